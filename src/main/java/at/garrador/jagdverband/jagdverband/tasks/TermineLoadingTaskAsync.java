/*
 * Subscribes to the "termine" node of the Firebase Realtime Database and turns each snapshot into
 * a filtered, sorted list of Termine. loadTermineTask registers a ValueEventListener, so
 * onDataChange runs on the first load and again on every later change under that node. Each run
 * builds a new list and drops events whose dates are already past. It then sorts the list, stores
 * it in the app data reader and hands it to the TermineCallback given to the constructor. A failed
 * read only logs the error code and never calls the callback.
 */
package at.garrador.jagdverband.jagdverband.tasks;

import android.content.Context;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.callbacks.TermineCallback;
import at.garrador.jagdverband.jagdverband.domain.Termine;
import at.garrador.jagdverband.jagdverband.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TermineLoadingTaskAsync {

    private final TermineCallback mCallback;
    private Context mContext;
    private List<Termine> termineList;

    public TermineLoadingTaskAsync(final Context context, final TermineCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void loadTermineTask() {
        //TERMINE
        DatabaseReference myRef = Utils.getDatabase().getReference("termine");
        // Keeps a local copy of this node synced, so the listener can also be served from the
        // device cache.
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A fresh list on each callback, so a later change replaces the earlier result
                // instead of appending to it.
                termineList = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Termine termine = postSnapshot.getValue(Termine.class);

                    // Copies the twelve listed fields into a new Termine; any other field of the
                    // deserialised object is not carried over.
                    Termine termin = new Termine();
                    termin.setId(termine.id);
                    termin.setTitel(termine.titel);
                    termin.setEinleitung(termine.einleitung);
                    termin.setText_detail(termine.text_detail);
                    termin.setBildname(termine.bildname);
                    termin.setBildname_detail(termine.bildname_detail);
                    termin.setCopyright(termine.copyright);
                    termin.setOrt(termine.ort);
                    termin.setDatum_von(termine.datum_von);
                    termin.setDatum_bis(termine.datum_bis);
                    termin.setUhrzeit_von_bis(termine.uhrzeit_von_bis);
                    termin.setWebadresse_anmeldung(termine.webadresse_anmeldung);


                    try {
                        Date date_von = new SimpleDateFormat("dd.MM.yyyy").parse(termine.datum_von);
                        // An event stays listed until its (end) day is over, so dates are compared with today's date.
                        Date today = new SimpleDateFormat("dd.MM.yyyy").parse(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
                        // An end date only counts when it has more than four characters; null or
                        // shorter values, such as a four-character string, fall back to the
                        // start-date rule below.
                        if (termine.datum_bis != null && termine.datum_bis.length() > 4){

                            Date date_bis = new SimpleDateFormat("dd.MM.yyyy").parse(termine.datum_bis);
                            // Dropped only when today is after both start and end; because today
                            // is cut to midnight, an event whose end day is today is still kept.
                            if (!(today.after(date_von) && today.after(date_bis))){
                                termineList.add(termin);
                            }
                        }else{
                            // Without an end date, the event stays listed while today is not after
                            // its start, so an event dated today is kept.
                            if (!today.after(date_von)){
                                termineList.add(termin);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An entry whose dates cannot be parsed is kept rather than dropped.
                        termineList.add(termin);
                    }
                }
                // Uses Termine's natural ordering; the stored list is set in the app data reader
                // before the callback runs.
                Collections.sort(termineList);
                //Termine in die AppDataReader setzen
                MainActivity.getAppDataReader().setTermineItems(termineList);
                mCallback.onTermineRetrieved(termineList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("POST", "The read failed: " + databaseError.getCode());
            }
        });
    }



}

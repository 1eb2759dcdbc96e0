/*
 * Loads the app's reference content from Firebase Realtime Database nodes into in-memory lists,
 * serves lookups over those lists, and reads and writes login reference entries. Each load method
 * attaches a value listener to one node. Every snapshot rebuilds that node's list from scratch and
 * assigns it to the field, so each field stays null until its first callback. The animal and
 * Jagdhundefibel data are chained: the types callback starts the category and details loaders,
 * which group types by category id and attach details to the same AnimalType objects. The login
 * checks query loginreferences once and report one of three strings through a LoginCallback.
 */
package at.garrador.jagdverband.jagdverband.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.callbacks.LoginCallback;
import at.garrador.jagdverband.jagdverband.domain.AnimalCategory;
import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.domain.AnimalType;
import at.garrador.jagdverband.jagdverband.domain.AnimalTypeDetails;
import at.garrador.jagdverband.jagdverband.domain.AnsprechhilfeQuestion;
import at.garrador.jagdverband.jagdverband.domain.CalculateDeerAgeQuestion;
import at.garrador.jagdverband.jagdverband.domain.CalendarEntry;
import at.garrador.jagdverband.jagdverband.domain.EmergencyNumber;
import at.garrador.jagdverband.jagdverband.domain.JagdhundefibelEinleitung;
import at.garrador.jagdverband.jagdverband.domain.MailAndJagdReference;
import at.garrador.jagdverband.jagdverband.domain.News;
import at.garrador.jagdverband.jagdverband.domain.OtherTextEntry;
import at.garrador.jagdverband.jagdverband.domain.QuizQuestion;
import at.garrador.jagdverband.jagdverband.domain.Termine;
import at.garrador.jagdverband.jagdverband.domain.WildunfallStrassen;
import at.garrador.jagdverband.jagdverband.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one list per content node. The getters return the field's current list object, and every
 * callback assigns a fresh list, so a caller holding an older reference keeps the old contents
 * after an update.
 */
public class AppDataReader {
    private static final String TAG="AppDataReader";
    private List<AnimalCategory> animalCategories;
    private List<AnimalCategory> jagdhundefibelCategories;
    private List<AnimalType> animalTypes;
    private List<AnimalType> jagdhundefibelTypes;
    private List<AnimalEntity> shootingTimes;
    private List<AnimalTypeDetails> animalTypeDetails;
    private List<AnimalTypeDetails> jagdhundefibelTypeDetails;
    private List<JagdhundefibelEinleitung> jagdhundefibelEinleitungEntries;
    private List<EmergencyNumber> numberEntries;
    private List<EmergencyNumber> rehwildNumberEntries;
    private List<EmergencyNumber> shootingrangesEntries;
    private List<CalendarEntry> calendarEntries;
    private List<News> newsItems;
    private List<Termine> termineItems;
    private List<QuizQuestion> quizQuestions;
    private List<AnsprechhilfeQuestion> ansprechhilfeQuestions;
    private List<CalculateDeerAgeQuestion> calculateDeerAgeQuestions;
    private List<OtherTextEntry> otherTextEntries;
    private ArrayList<WildunfallStrassen> wildunfallStrassen;
    /**
     * These counts come from the snapshot's child count, not from the size of the parsed list.
     */
    private int quizQuestionCount;
    private int ansprechhilfeQuestionCount;
    private int calculateDeerAgeQuestionCount;
    // The listeners the types callbacks register, kept so that the next call replaces them.
    private ValueEventListener animalCategoriesListener;
    private ValueEventListener animalTypeDetailsListener;
    private ValueEventListener jagdhundefibelCategoriesListener;
    private ValueEventListener jagdhundefibelTypeDetailsListener;

    /**
     * Every list starts null; nothing is read until a load method is called and its first callback
     * arrives.
     */
    public AppDataReader(){

    }


    /**
     * Fills shootingTimes from the shooting-time node. Unlike the category loaders, this method
     * keeps no reference to its listener, so nothing here removes it.
     */
    public void loadShootingTimes(Context context) {

        // The node is chosen once per call from SplashActivity.IS_KTN; changing the flag later
        // does not move a listener that is already attached.
        DatabaseReference myRef = Utils.getDatabase().getReference("Schusszeiten");
        if(SplashActivity.IS_KTN){
            myRef = Utils.getDatabase().getReference("Schusszeiten_neueVO");
        }
        // keepSynced makes the client keep this node's data current locally, even while no
        // listener is attached.
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                shootingTimes = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnimalEntity entity = new AnimalEntity();
                    // DetailsId is stored as a string. Integer.valueOf throws
                    // NumberFormatException when it is missing or not numeric, which ends this
                    // callback and leaves shootingTimes with only the entries added before it.
                    entity.setDetailsId(Integer.valueOf(ds.child("DetailsId").getValue(String.class)));
                    entity.setName(ds.child("Name").getValue(String.class));
                    entity.setStartHuntDate(ds.child("von").getValue(String.class));
                    // An absent bis child becomes an empty end date rather than null.
                    if(ds.hasChild("bis")){
                        entity.setEndHuntDate(ds.child("bis").getValue(String.class));
                    }else{
                        entity.setEndHuntDate("");
                    }

                    entity.setImageName(ds.child("Fotolinks").getValue(String.class));

                    shootingTimes.add(entity);
                }
            }

            // A cancelled read only logs the error code; the list keeps its last value, or stays
            // null if none arrived.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }

    /**
     * Builds the top-level categories and gives each one the subset of animalTypes whose category
     * id matches. Precondition: animalTypes must already be filled. That holds when this is called
     * from the loadAnimalTypes callback; an earlier direct call would hand null to
     * getMatchingAnimalTypes.
     */
    public void loadAnimalCategories(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("JagdbareTierarten_Oberkategorie");
        myRef.keepSynced(true);

        // Removing the previous listener before adding the new one leaves a single listener on the
        // node, so repeated calls from the types callback do not stack listeners.
        if (animalCategoriesListener != null) {
            myRef.removeEventListener(animalCategoriesListener);
        }
        animalCategoriesListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                animalCategories = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnimalCategory category = new AnimalCategory();
                    category.setName(ds.child("Wildart").getValue(String.class));
                    category.setId(Integer.valueOf(ds.child("id").getValue(String.class)));
                    category.setImageUrl(ds.child("Fotolinks").getValue(String.class));
                    // Matching uses whatever animalTypes holds when this snapshot arrives. A later
                    // types change updates the categories only because loadAnimalTypes calls this
                    // method again.
                    category.setAnimalTypes(getMatchingAnimalTypes(animalTypes, category.getId()));


                    animalCategories.add(category);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }

    /**
     * Same structure as loadAnimalCategories, applied to the Jagdhundefibel tree. It also reads an
     * einleitung text per category and groups jagdhundefibelTypes instead of animalTypes.
     */
    public void loadJagdhundefibelCategories(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("Jagdhundefibel_Oberkategorie_neu");
        myRef.keepSynced(true);

        if (jagdhundefibelCategoriesListener != null) {
            myRef.removeEventListener(jagdhundefibelCategoriesListener);
        }
        jagdhundefibelCategoriesListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                jagdhundefibelCategories = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnimalCategory category = new AnimalCategory();
                    category.setName(ds.child("Wildart").getValue(String.class));
                    category.setEinleitung(ds.child("einleitung").getValue(String.class));
                    category.setId(Integer.valueOf(ds.child("id").getValue(String.class)));
                    category.setImageUrl(ds.child("Fotolinks").getValue(String.class));
                    category.setAnimalTypes(getMatchingAnimalTypes(jagdhundefibelTypes, category.getId()));
                    jagdhundefibelCategories.add(category);

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }

    /**
     * Reads the Jagdhundefibel subcategories and starts their chain: once jagdhundefibelTypes is
     * filled, the callback starts the category and details loaders.
     */
    public void loadJagdhundefibelTypes(final Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("Jagdhundefibel_Unterkategorien");
        myRef.keepSynced(true);

        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                jagdhundefibelTypes = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnimalType animalType = new AnimalType();
                    animalType.setId(Integer.valueOf(ds.child("Unterkategorie_id").getValue(String.class)));
                    animalType.setName(ds.child("Name").getValue(String.class));
                    animalType.setImageUrl(ds.child("Fotolink").getValue(String.class));
                    // Oberkategorie_id links a type to its category. For example, a type with
                    // Oberkategorie_id "3" ends up in the category whose id is "3".
                    animalType.setAnimalCategoryId(Integer.valueOf(ds.child("Oberkategorie_id").getValue(String.class)));
                    jagdhundefibelTypes.add(animalType);

                }

                // The loaders are reached through MainActivity.getAppDataReader(), so the fields
                // they fill belong to that reader; they land in this instance only when it is the
                // same object.
                MainActivity.getAppDataReader().loadJagdhundefibelCategories(context);
                MainActivity.getAppDataReader().loadJagdhundefibelTypeDetails(context);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }


    /**
     * Reads the huntable-animal subcategories. On every snapshot it restarts the category and
     * details loaders, so calling this method is what starts the whole animal chain.
     */
    public void loadAnimalTypes(final Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("JagdbareTierart_Unterkategorien");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                animalTypes = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnimalType animalType = new AnimalType();
                    // Unterkategorie_id becomes the type's id, which the details callback and
                    // getAnimalTypeById match against.
                    animalType.setId(Integer.valueOf(ds.child("Unterkategorie_id").getValue(String.class)));
                    animalType.setName(ds.child("Name").getValue(String.class));
                    animalType.setImageUrl(ds.child("Fotolink").getValue(String.class));
                    animalType.setAnimalCategoryId(Integer.valueOf(ds.child("Oberkategorie_id").getValue(String.class)));
                    animalTypes.add(animalType);

                }

                // Every change to the types node calls these again, so categories and details are
                // rebuilt against the new AnimalType objects; each call replaces the listener the
                // previous one added. The new objects carry no details until the details callback
                // links them.
                MainActivity.getAppDataReader().loadAnimalCategories(context);
                MainActivity.getAppDataReader().loadAnimalTypeDetails(context);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });

    }


    /**
     * Reads the Details node, fills animalTypeDetails and attaches each detail to the AnimalType
     * objects with the same id. Categories hold those same objects, so the details also become
     * visible through animalCategories. Requires animalTypes to be non-null when the snapshot
     * arrives.
     */
    public void loadAnimalTypeDetails(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("Details");
        myRef.keepSynced(true);
        if (animalTypeDetailsListener != null) {
            myRef.removeEventListener(animalTypeDetailsListener);
        }
        animalTypeDetailsListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                animalTypeDetails = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnimalTypeDetails animalTypeDetail = new AnimalTypeDetails();
                    animalTypeDetail.setId(Integer.valueOf(ds.child("id").getValue(String.class)));
                    animalTypeDetail.setName(ds.child("Name").getValue(String.class));
                    animalTypeDetail.setLatName(ds.child("Lateinischer Name").getValue(String.class));
                    // Optional children are read only when present; otherwise the setter is
                    // skipped and the field keeps whatever AnimalTypeDetails starts with.
                    if(ds.hasChild("Männlich")){
                        animalTypeDetail.setMaleName(ds.child("Männlich").getValue(String.class));
                    }
                    if(ds.hasChild("Weiblich")){
                        animalTypeDetail.setFemaleName(ds.child("Weiblich").getValue(String.class));
                    }
                    if(ds.hasChild("Junge")){
                        animalTypeDetail.setOffspringName(ds.child("Junge").getValue(String.class));
                    }
                    animalTypeDetail.setDescription(ds.child("Beschreibung").getValue(String.class));
                    animalTypeDetail.setHabitat(ds.child("Lebensraum").getValue(String.class));
                    animalTypeDetail.setNutrition(ds.child("Nahrung").getValue(String.class));
                    if(ds.hasChild("Fortpflanzung")){
                        animalTypeDetail.setPropagation(ds.child("Fortpflanzung").getValue(String.class));
                    }
                    // Without a Hörprobe child, the sound label falls back to the Name value.
                    if(ds.hasChild("Hörprobe")){
                        animalTypeDetail.setSoundName(ds.child("Hörprobe").getValue(String.class));
                    }else{
                        animalTypeDetail.setSoundName(ds.child("Name").getValue(String.class));
                    }
                    if(ds.hasChild("Hörprobe Dateiname")){
                        animalTypeDetail.setSoundUrl(ds.child("Hörprobe Dateiname").getValue(String.class));
                    }

                    // Missing Verordnung fields become empty strings rather than null.
                    if(ds.hasChild("Verordnung_text")) {
                        animalTypeDetail.setVerordnung_text(ds.child("Verordnung_text").getValue(String.class));
                    }else{
                        animalTypeDetail.setVerordnung_text("");
                    }
                    if(ds.hasChild("Verordnung_link")) {
                        animalTypeDetail.setVerordnung_link(ds.child("Verordnung_link").getValue(String.class));
                    }else{
                        animalTypeDetail.setVerordnung_link("");
                    }
                    animalTypeDetail.setImageUrls(ds.child("Fotolinks").getValue(String.class));
                    // Unterkategorie_id is kept as a string here. The linking below compares the
                    // numeric id instead.
                    animalTypeDetail.setSubId(ds.child("Unterkategorie_id").getValue(String.class));
                    animalTypeDetails.add(animalTypeDetail);

                    // Every type whose id equals the detail id receives this detail, and a type
                    // without a match keeps none. If two details share an id, the later one in
                    // snapshot order wins. Example: the detail with id 12 attaches to the type
                    // read with Unterkategorie_id "12".
                    for(AnimalType animalType:animalTypes){
                        if(animalType.getId() == animalTypeDetail.getId()){
                            animalType.setDetails(animalTypeDetail);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });

    }

    /**
     * Mirrors loadAnimalTypeDetails for the Jagdhundefibel tree, without the Verordnung fields,
     * and links to jagdhundefibelTypes.
     */
    public void loadJagdhundefibelTypeDetails(final Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("Jagdhundefibel_Details");
        myRef.keepSynced(true);
        if (jagdhundefibelTypeDetailsListener != null) {
            myRef.removeEventListener(jagdhundefibelTypeDetailsListener);
        }
        jagdhundefibelTypeDetailsListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                jagdhundefibelTypeDetails = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnimalTypeDetails animalTypeDetail = new AnimalTypeDetails();
                    // Here a missing or non-numeric id does not end the loop. Both catches assign
                    // 1234, so such an entry is still added and would attach to a type whose id is
                    // 1234.
                    try{
                        animalTypeDetail.setId(Integer.valueOf(ds.child("id").getValue(String.class)));
                    } catch (NumberFormatException nfe) {
                        animalTypeDetail.setId(1234);
                    } catch (Exception e) {
                        animalTypeDetail.setId(1234);
                    }

                    animalTypeDetail.setName(ds.child("Name").getValue(String.class));
                    animalTypeDetail.setLatName(ds.child("Lateinischer Name").getValue(String.class));
                    if(ds.hasChild("Männlich")){
                        animalTypeDetail.setMaleName(ds.child("Männlich").getValue(String.class));
                    }
                    if(ds.hasChild("Weiblich")){
                        animalTypeDetail.setFemaleName(ds.child("Weiblich").getValue(String.class));
                    }
                    if(ds.hasChild("Junge")){
                        animalTypeDetail.setOffspringName(ds.child("Junge").getValue(String.class));
                    }
                    animalTypeDetail.setDescription(ds.child("Beschreibung").getValue(String.class));
                    animalTypeDetail.setHabitat(ds.child("Lebensraum").getValue(String.class));
                    animalTypeDetail.setNutrition(ds.child("Nahrung").getValue(String.class));
                    if(ds.hasChild("Fortpflanzung")){
                        animalTypeDetail.setPropagation(ds.child("Fortpflanzung").getValue(String.class));
                    }
                    if(ds.hasChild("Hörprobe")){
                        animalTypeDetail.setSoundName(ds.child("Hörprobe").getValue(String.class));
                    }else{
                        animalTypeDetail.setSoundName(ds.child("Name").getValue(String.class));
                    }
                    if(ds.hasChild("Hörprobe Dateiname")){
                        animalTypeDetail.setSoundUrl(ds.child("Hörprobe Dateiname").getValue(String.class));
                    }
                    animalTypeDetail.setImageUrls(ds.child("Fotolinks").getValue(String.class));
                    animalTypeDetail.setSubId(ds.child("Unterkategorie_id").getValue(String.class));
                    jagdhundefibelTypeDetails.add(animalTypeDetail);

                    for(AnimalType jagdhundefibelType:jagdhundefibelTypes){
                        if(jagdhundefibelType.getId() == animalTypeDetail.getId()){
                            jagdhundefibelType.setDetails(animalTypeDetail);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

                Log.e("POST", "The read failed: " + error.getCode());
            }
        });



    }


    /* SCHIESSPLATZKONTAKTE */
    public void loadShootingRanges(Context context) {

        // Fills shootingrangesEntries from contactranges and reuses EmergencyNumber as the entry
        // type.
        DatabaseReference myRef = Utils.getDatabase().getReference("contactranges");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                shootingrangesEntries = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    EmergencyNumber emergencyNumber = new EmergencyNumber();
                    emergencyNumber.setName(ds.child("name").getValue(String.class));
                    emergencyNumber.setNumber(ds.child("number").getValue(String.class));
                    emergencyNumber.setTitle(ds.child("title").getValue(String.class));
                    emergencyNumber.setMail(ds.child("mail").getValue(String.class));
                    // The raw value is cast to Boolean. A missing child gives null, while a stored
                    // non-boolean value throws ClassCastException.
                    emergencyNumber.setEmergency((Boolean) ds.child("isEmergency").getValue());
                    shootingrangesEntries.add(emergencyNumber);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });

    }


    /**
     * Same parsing as loadShootingRanges, filling numberEntries from the emergencynumbers node.
     */
    public void loadEmergencyNumbers(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("emergencynumbers");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                numberEntries = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    EmergencyNumber emergencyNumber = new EmergencyNumber();
                    emergencyNumber.setName(ds.child("name").getValue(String.class));
                    emergencyNumber.setNumber(ds.child("number").getValue(String.class));
                    emergencyNumber.setTitle(ds.child("title").getValue(String.class));
                    emergencyNumber.setMail(ds.child("mail").getValue(String.class));
                    emergencyNumber.setEmergency((Boolean) ds.child("isEmergency").getValue());
                    numberEntries.add(emergencyNumber);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }

    /**
     * Returns null until the first emergencynumbers snapshot arrives.
     */
    public List<EmergencyNumber> getNumberEntries(){
        return numberEntries;
    }

    public List<EmergencyNumber> getShootingrangesEntries(){
        return shootingrangesEntries;
    }

    /**
     * A list set here is replaced the next time the emergencynumbers listener fires; the same
     * holds for the other setters of loaded lists.
     */
    public void setNumberEntries(List<EmergencyNumber> numbers){
        this.numberEntries = numbers;
    }

    public void setShootingrangesEntries(List<EmergencyNumber> numbers){
        this.shootingrangesEntries = numbers;
    }



    /* REHWILD */

    public void loadRehwildNumbers(Context context) {

        // Fills rehwildNumberEntries from the numbers node.
        DatabaseReference myRef = Utils.getDatabase().getReference("numbers");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                rehwildNumberEntries = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    EmergencyNumber emergencyNumber = new EmergencyNumber();
                    emergencyNumber.setName(ds.child("name").getValue(String.class));
                    emergencyNumber.setNumber(ds.child("number").getValue(String.class));
                    emergencyNumber.setTitle(ds.child("title").getValue(String.class));
                    emergencyNumber.setMail(ds.child("mail").getValue(String.class));
                    // Unlike the other two contact loaders, the flag is read with
                    // getValue(Boolean.class), which lets the database client convert the value
                    // instead of applying a plain cast.
                    emergencyNumber.setEmergency(ds.child("isEmergency").getValue(Boolean.class));
                    rehwildNumberEntries.add(emergencyNumber);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }

    public List<EmergencyNumber> getRehwildEntries(){
        return rehwildNumberEntries;
    }

    public void setRehwildEntries(List<EmergencyNumber> numbers){
        this.rehwildNumberEntries = numbers;
    }

    /**
     * Maps each SonneMondKalender child onto CalendarEntry through the database client's bean
     * mapping, then copies the six fields into a fresh entry. The monthly getters later filter
     * these entries by getTagDate.
     */
    public void loadCalendar(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("SonneMondKalender");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                calendarEntries = new ArrayList<>();
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.GERMANY);
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    CalendarEntry snapshotEntry = ds.getValue(CalendarEntry.class);
                    CalendarEntry calendarEntry = new CalendarEntry();
                    calendarEntry.setTag(snapshotEntry.getTag());
                    calendarEntry.setMondphase(snapshotEntry.getMondphase());
                    calendarEntry.setMondaufgang(snapshotEntry.getMondaufgang());
                    calendarEntry.setMonduntergang(snapshotEntry.getMonduntergang());
                    calendarEntry.setSonnenaufgang(snapshotEntry.getSonnenaufgang());
                    calendarEntry.setSonnenuntergang(snapshotEntry.getSonnenuntergang());
                    calendarEntries.add(calendarEntry);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });

    }

    /**
     * Fills wildunfallStrassen with road name and road number pairs, both read as strings.
     */
    public void loadStrassenWildunfaelle(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("strassen_wildunfaelle");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                wildunfallStrassen = new ArrayList<>();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    WildunfallStrassen entry = new WildunfallStrassen();
                    entry.setStrassenName(ds.child("StrassenName").getValue(String.class));
                    entry.setStrassenNr(ds.child("StrassenNr").getValue(String.class));
                    wildunfallStrassen.add(entry);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });

    }




    /**
     * Parses the Ansprechhilfe node into questions, then hands image preloading for the first
     * questions to Glide.
     */
    public void loadAnsprechhilfeQuestions(final Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("Ansprechhilfe");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ansprechhilfeQuestions = new ArrayList<>();
                // This child count is what getAnsprechhilfeQuestionCountTotal returns.
                ansprechhilfeQuestionCount = (int)dataSnapshot.getChildrenCount();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    AnsprechhilfeQuestion entry = new AnsprechhilfeQuestion();
                    // The id may be stored as a number or as a string. getValue(Integer.class)
                    // throws DatabaseException for a string, and the catch parses it instead, so
                    // "7" becomes 7.
                    try{
                        entry.setId(ds.child("id").getValue(Integer.class));
                    }catch (DatabaseException dbe){
                        entry.setId(Integer.valueOf(ds.child("id").getValue(String.class)));
                    }
                    if(ds.hasChild("gender")){
                        String genderTest = ds.child("gender").getValue(String.class);
                        // The null and emptiness checks keep empty values away from
                        // Integer.valueOf. Non-numeric text would still throw and end the
                        // callback.
                        if(genderTest != null && !genderTest.equalsIgnoreCase("") && genderTest.length()>0){
                            entry.setGender(Integer.valueOf(genderTest));
                        }
                    }

                    if(ds.hasChild("age_range")){
                        String ageTest2 = ds.child("age_range").getValue(String.class);
                        if(ageTest2 != null && !ageTest2.equalsIgnoreCase("") && ageTest2.length()>0){
                            entry.setAnswerAgeRange(Integer.valueOf(ageTest2));
                        }
                    }

                    if(ds.hasChild("age")){
                        String ageTest = ds.child("age").getValue(String.class);
                        if(ageTest != null && !ageTest.equalsIgnoreCase("") && ageTest.length()>0){
                            entry.setAge(ageTest);
                        }
                    }

                    if(ds.hasChild("answer_image")){
                        String aImage = ds.child("answer_image").getValue(String.class);
                        if(aImage != null && !aImage.equalsIgnoreCase("") && aImage.length()>0){
                            entry.setAnswerImage(aImage);
                        }
                    }
                    if(ds.hasChild("answer_description")){
                        String aDesc = ds.child("answer_description").getValue(String.class);
                        if(aDesc != null && !aDesc.equalsIgnoreCase("") && aDesc.length()>0){
                            entry.setDescription(aDesc);
                        }
                    }



                    // Only the image keys "0", "1" and "2" are read, in that order. Empty ones are
                    // left out, so the list holds 0 to 3 entries without gaps.
                    ArrayList<String> imageList = new ArrayList<>();
                    for(int i=0; i<3; i++){
                        String imageKey =String.valueOf(i);
                        if(ds.hasChild("images") && ds.child("images").hasChild(imageKey)){
                            String image = ds.child("images").child(imageKey).getValue(String.class);
                            if(image != null && !image.equalsIgnoreCase("") && image.length()>0){
                                imageList.add(image);
                            }

                        }
                    }
                    entry.setImageList(imageList);

                    ansprechhilfeQuestions.add(entry);
                }
                Log.e("Count Ansprechhilfe ", "Count Ansprechhilfe " + ansprechhilfeQuestions.size());


                // The executor only posts a task to the main looper through the Handler, so the
                // Glide calls themselves run on the main thread.
                try {
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Preloads at most the first 15 questions in their current
                                    // order: the answer image plus each listed image, at 665 by
                                    // 500 pixels. DATA disk caching stores the source bytes. Each
                                    // access goes through MainActivity's reader with needsShuffle
                                    // false, so the order is not changed.
                                    for(int m=0;m<MainActivity.getAppDataReader().getAnsprechhilfeQuestions(false).size();m++){
                                        if(m >= 15){
                                            break;
                                        }
                                        Glide.with(context.getApplicationContext()).load(MainActivity.getAppDataReader().getAnsprechhilfeQuestions(false).get(m).getAnswerImage()).diskCacheStrategy(DiskCacheStrategy.DATA).preload(665, 500);
                                        for(int k=0; k<MainActivity.getAppDataReader().getAnsprechhilfeQuestions(false).get(m).getImageList().size(); k++){
                                            Glide.with(context.getApplicationContext()).load(MainActivity.getAppDataReader().getAnsprechhilfeQuestions(false).get(m).getImageList().get(k)).diskCacheStrategy(DiskCacheStrategy.DATA).preload(665, 500);
                                            Log.e("Loaded", "Loaded " + MainActivity.getAppDataReader().getAnsprechhilfeQuestions(false).get(m).getImageList().get(k));
                                        }
                                    }
                                }
                            });

                        }
                    });
                    // Its one task is queued; the worker thread ends once that has run.
                    executorService.shutdown();
                }catch (Exception e){

                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

                Log.e("POST", "The read failed: " + error.getCode());
            }
        });

    }

    /**
     * Parses the Quiz node into questions and shuffles them. It also publishes the question count
     * to SplashActivity.NUMERSQUESTIONS, overridden to 50 when IS_KTN is set, which matches
     * getQuizQuestionCount.
     */
    public void loadQuizQuestions(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("Quiz");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                quizQuestions = new ArrayList<>();
                quizQuestionCount = (int)dataSnapshot.getChildrenCount();
                SplashActivity.NUMERSQUESTIONS = quizQuestionCount;
                if(SplashActivity.IS_KTN){
                    SplashActivity.NUMERSQUESTIONS = 50;
                }
                Log.e("Count Quiz ", "Count Quiz " + quizQuestionCount);
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    QuizQuestion entry = new QuizQuestion();
                    try{
                        // The same number-or-string id fallback as for the Ansprechhilfe
                        // questions.
                        entry.setId(ds.child("id").getValue(Integer.class));
                    }catch (DatabaseException dbe){
                        entry.setId(Integer.valueOf(ds.child("id").getValue(String.class)));
                    }


                    entry.setQuestion(ds.child("Frage").getValue(String.class));


                    // Answers A to H are appended in letter order and blank ones are dropped, so
                    // positions close up. For example, with A, C and D filled, C sits at index 1
                    // and D at index 2.
                    List<String> answers = new ArrayList<>();
                    if(ds.hasChild("Antwort A")){
                        String a_a = ds.child("Antwort A").getValue(String.class);
                        if(a_a != null && !a_a.equalsIgnoreCase("") && a_a.length()>0){
                            answers.add(a_a);
                        }
                    }
                    if(ds.hasChild("Antwort B")){
                        String a_b = ds.child("Antwort B").getValue(String.class);
                        if(a_b != null && !a_b.equalsIgnoreCase("") && a_b.length()>0){
                            answers.add(a_b);
                        }
                    }
                    if(ds.hasChild("Antwort C")){
                        String a_c = ds.child("Antwort C").getValue(String.class);
                        if(a_c != null && !a_c.equalsIgnoreCase("") && a_c.length()>0){
                            answers.add(a_c);
                        }
                    }
                    if(ds.hasChild("Antwort D")){
                        String a_d = ds.child("Antwort D").getValue(String.class);
                        if(a_d != null && !a_d.equalsIgnoreCase("") && a_d.length()>0){
                            answers.add(a_d);
                        }
                    }
                    if(ds.hasChild("Antwort E")){
                        String a_e = ds.child("Antwort E").getValue(String.class);
                        if(a_e != null && !a_e.equalsIgnoreCase("") && a_e.length()>0){
                            answers.add(a_e);
                        }
                    }
                    if(ds.hasChild("Antwort F")){
                        String a_f = ds.child("Antwort F").getValue(String.class);
                        if(a_f != null && !a_f.equalsIgnoreCase("") && a_f.length()>0){
                            answers.add(a_f);
                        }
                    }
                    if(ds.hasChild("Antwort G")){
                        String a_g = ds.child("Antwort G").getValue(String.class);
                        if(a_g != null && !a_g.equalsIgnoreCase("") && a_g.length()>0){
                            answers.add(a_g);
                        }
                    }
                    if(ds.hasChild("Antwort H")){
                        String a_h = ds.child("Antwort H").getValue(String.class);
                        if(a_h != null && !a_h.equalsIgnoreCase("") && a_h.length()>0){
                            answers.add(a_h);
                        }
                    }


                    entry.setAnswers(answers);
                    // The solution text is stored as given; without a Lösung child, setSolutions
                    // is not called.
                    if(ds.hasChild("Lösung")){
                        entry.setSolutions(ds.child("Lösung").getValue(String.class));
                    }

                    if(ds.hasChild("Erklärung")){
                        String descr = ds.child("Erklärung").getValue(String.class);
                        if(descr != null && !descr.equalsIgnoreCase("") && descr.length()>0){
                            entry.setDescription(descr);
                        }
                    }

                    quizQuestions.add(entry);
                }
                Log.e("Count Quiz ", "Count Quiz " + quizQuestions.size());
                // The list is shuffled in place once per snapshot, and getQuizQuestions shuffles
                // it again on every call.
                Collections.shuffle(quizQuestions);


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });

    }

    /**
     * Parses the deer-age questions. The answerImageNames child must be present, because split is
     * called directly on its value.
     */
    public void loadCalculateDeerAgeQuestions(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("Hirschalter_Bewertung_Fragen");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                calculateDeerAgeQuestions = new ArrayList<>();

                calculateDeerAgeQuestionCount = (int)dataSnapshot.getChildrenCount();

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    CalculateDeerAgeQuestion entry = new CalculateDeerAgeQuestion();
                    try{
                        entry.setId(ds.child("id").getValue(Integer.class));
                    }catch (DatabaseException dbe){
                        entry.setId(Integer.valueOf(ds.child("id").getValue(String.class)));
                    }
                    entry.setText(ds.child("text").getValue(String.class));
                    entry.setImageName(ds.child("imageName").getValue(String.class));
                    // The comma-separated value is split without trimming. "a.png,b.png" gives two
                    // names, while "a.png, b.png" keeps a leading space on the second.
                    // Arrays.asList yields a fixed-size list.
                    entry.setAnswerImageNames(Arrays.asList(ds.child("answerImageNames").getValue(String.class).split(",")));

                    calculateDeerAgeQuestions.add(entry);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }

    /**
     * Reads the Jagdhundefibel introduction texts. The outer try covers only the setup of the
     * listener, not the callback, which runs later.
     */
    public void loadJagdhundefibelEinleitung(Context context) {

        try{
            DatabaseReference myRef = Utils.getDatabase().getReference("Jagdhundefibel_Einleitungstext");
            myRef.keepSynced(true);
            myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    jagdhundefibelEinleitungEntries = new ArrayList<>();

                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        JagdhundefibelEinleitung entry = new JagdhundefibelEinleitung();
                        try{
                            // An id that cannot be read as a String becomes "0".
                            // getJagdhundefibelEinleitungById compares against this string form.
                            entry.setId(ds.child("id").getValue(String.class));
                        }catch (DatabaseException dbe) {
                            entry.setId("0");
                        }
                        entry.setHtml_text(ds.child("html_text").getValue(String.class));
                        entry.setHtml_leistungen(ds.child("html_leistungen").getValue(String.class));
                        entry.setHtml_kontakt(ds.child("html_kontakt").getValue(String.class));
                        Log.e("TEXT","TEXT " + entry.getHtml_text());
                        jagdhundefibelEinleitungEntries.add(entry);

                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value

                    Log.e("POST", "The read failed: " + error.getCode());
                }
            });
        }catch (Exception e){

        }


    }

    /**
     * Maps each sonstigetexte child to OtherTextEntry through bean mapping, in snapshot order;
     * getOtherTextByMenue searches this list.
     */
    public void loadOtherTexts(Context context) {

        DatabaseReference myRef = Utils.getDatabase().getReference("sonstigetexte");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                otherTextEntries = new ArrayList<>();
                // Counts children from 0 in snapshot order, which without a query is key order, so
                // the keys decide which child is left out.
                int lfdI=0;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // the eighth entry is skipped
                    if(lfdI != 7) {
                        otherTextEntries.add(ds.getValue(OtherTextEntry.class));
                    }
                    lfdI++;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("POST", "The read failed: " + error.getCode());
            }
        });
    }


    /**
     * Filters allAnimalTypes by category id and keeps their order. The result holds the same
     * AnimalType objects, so details linked later show through it. An empty input gives an empty
     * list; a null input throws.
     */
    private static List<AnimalType> getMatchingAnimalTypes(List<AnimalType> allAnimalTypes, int animalCategoryId) {
        List<AnimalType> matchingAnimalTypes = new ArrayList<>();
        for (AnimalType animalType : allAnimalTypes) {
            if (animalType.getAnimalCategoryId() == animalCategoryId) {
                matchingAnimalTypes.add(animalType);
            }
        }

        return matchingAnimalTypes;
    }

    /**
     * Returns the first category with the id. When none matches, it falls back to the first
     * category, so callers never get null, but an empty or not yet loaded list throws.
     */
    public AnimalCategory getJagdhundefibelCategoryById(int id) {
        for (AnimalCategory animalCategory : jagdhundefibelCategories) {
            if (animalCategory.getId() == id) {

                return animalCategory;
            }
        }
        return jagdhundefibelCategories.get(0);
    }

    /**
     * Matches on the string form of id, so 2 matches an entry whose id is "2". Without a match it
     * returns the first entry, with the same empty-list rule as the category lookup.
     */
    public JagdhundefibelEinleitung getJagdhundefibelEinleitungById(int id) {
        for (JagdhundefibelEinleitung entry : jagdhundefibelEinleitungEntries) {
            if (String.valueOf(id).equals(entry.getId())) {

                return entry;
            }
        }
        return jagdhundefibelEinleitungEntries.get(0);
    }

    /**
     * Same lookup with fallback as getJagdhundefibelCategoryById, over animalCategories.
     */
    public AnimalCategory getAnimalCategoryById(int id) {
        for (AnimalCategory animalCategory : animalCategories) {
            if (animalCategory.getId() == id) {
                return animalCategory;
            }
        }
        return animalCategories.get(0);
    }

    public List<AnimalEntity> getShootingTimes(){
        return shootingTimes;
    }


    public List<AnimalCategory> getAnimalCategories() {
        return animalCategories;
    }

    public List<AnimalCategory> getJagdhundefibelCategories() {
        return jagdhundefibelCategories;
    }
    /**
     * Returns null both when the types are not loaded yet and when no type has the id, unlike the
     * category lookups, which fall back to the first entry.
     */
    public AnimalType getJagdhundefibelTypeById(int id){
        if( jagdhundefibelTypes!=null) {
            for (AnimalType animalType : jagdhundefibelTypes) {
                if (animalType.getId() == id) {
                    return animalType;
                }
            }
        }
        return null;
    }

    /**
     * Follows the same null rules over animalTypes. The returned type carries details only after
     * the Details snapshot has linked them.
     */
    public AnimalType getAnimalTypeById(int id){
        if( animalTypes!=null) {
            for (AnimalType animalType : animalTypes) {
                if (animalType.getId() == id) {
                    return animalType;
                }
            }
        }
        return null;
    }



    public List<CalendarEntry> getCalendarEntries() {
        return calendarEntries;
    }

    /**
     * Keeps the entries whose date falls in the device's current month and year. Both are compared
     * because Calendar.MONTH is 0-based and repeats every year; for example, March gives 2 in any
     * year.
     */
    public List<CalendarEntry> getMonthlyCalendarEntries() {
        List<CalendarEntry> entries = new ArrayList<>();
        Calendar cal = Calendar.getInstance(Locale.GERMANY);

        int month_entered = cal.get(Calendar.MONTH);
        int year_entered = cal.get(Calendar.YEAR);

        // month_entered and year_entered are read before this loop, so reusing cal for each entry
        // does not change the target. Needs calendarEntries to be loaded; a null list throws here.
        for(CalendarEntry e:calendarEntries){
            cal.setTimeInMillis(e.getTagDate().getTime());
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            if(month == month_entered && year == year_entered){
                entries.add(e);
            }
        }
        return entries;
    }


    /**
     * Applies the same filter for the month and year of the given Calendar, using a separate
     * Calendar so the caller's object is not modified. Any exception, such as calendarEntries
     * still being null or getTagDate failing, returns null instead of a list.
     */
    public List<CalendarEntry> getMonthlyCalendarEntriesByMonth(Calendar cal) {
        try{
            List<CalendarEntry> entries = new ArrayList<>();
            Calendar entryCalendar = Calendar.getInstance(Locale.GERMANY);

            int month_entered = cal.get(Calendar.MONTH);
            int year_entered = cal.get(Calendar.YEAR);

            for(CalendarEntry e:calendarEntries){
                entryCalendar.setTimeInMillis(e.getTagDate().getTime());
                int month = entryCalendar.get(Calendar.MONTH);
                int year = entryCalendar.get(Calendar.YEAR);
                if(month == month_entered && year == year_entered){
                    entries.add(e);
                }
            }
            return entries;
        }catch (Exception e){
            return null;
        }

    }

    public ArrayList<WildunfallStrassen> getWildunfallStrassen() {
        return wildunfallStrassen;
    }

    /**
     * Shuffles the shared list in place before returning it, so each call reorders it, and
     * index-based results from getQuizQuestionById change with it.
     */
    public List<QuizQuestion> getQuizQuestions() {
        Collections.shuffle(quizQuestions);
        return quizQuestions;
    }

    /**
     * Shuffles in place only when asked and only once loaded; with false, the stored order is
     * kept, which the preload loop depends on.
     */
    public List<AnsprechhilfeQuestion> getAnsprechhilfeQuestions(boolean needsShuffle) {
        if(needsShuffle && ansprechhilfeQuestions!=null){
            Collections.shuffle(ansprechhilfeQuestions);
        }
        return ansprechhilfeQuestions;
    }



    /**
     * Sorts the stored list in place by ascending id on every call and returns it. The raw
     * Comparator casts each element, and Integer.compareTo avoids the overflow that subtracting
     * ids could cause.
     */
    public List<CalculateDeerAgeQuestion> getCalculateDeerAgeQuestions() {
        Collections.sort(calculateDeerAgeQuestions, new Comparator() {
            public int compare(Object o1, Object o2) {
                CalculateDeerAgeQuestion p1 = (CalculateDeerAgeQuestion) o1;
                CalculateDeerAgeQuestion p2 = (CalculateDeerAgeQuestion) o2;
                return Integer.valueOf( p1.getId()).compareTo( Integer.valueOf(p2.getId()));
            }
        });
        return calculateDeerAgeQuestions;
    }

    /**
     * Treats id as a list position, not as the question's id field. Because the list is shuffled,
     * the same position can return a different question after getQuizQuestions.
     */
    public QuizQuestion getQuizQuestionById(int id) {
        return quizQuestions.get(id);
    }

    /**
     * Also positional; values out of range throw IndexOutOfBoundsException.
     */
    public AnsprechhilfeQuestion getAnsprechhilfeQuestionById(int id) {
        return ansprechhilfeQuestions.get(id);
    }

    /**
     * Positional into the list as last sorted by getCalculateDeerAgeQuestions, or in snapshot
     * order if it has not been sorted yet.
     */
    public CalculateDeerAgeQuestion getCalculateDeerAgeQuestionById(int id) {
        return calculateDeerAgeQuestions.get(id);
    }

    /**
     * With IS_KTN set, this reports 50 regardless of the node's size. Otherwise it returns the
     * child count from the last Quiz snapshot, which is 0 before one arrives.
     */
    public int getQuizQuestionCount() {
        if(SplashActivity.IS_KTN){
            return 50;
        }
        return quizQuestionCount;
    }

    /**
     * The child count of the last Ansprechhilfe snapshot, as opposed to
     * getAnsprechhilfeQuestionCount below.
     */
    public int getAnsprechhilfeQuestionCountTotal() {
        return ansprechhilfeQuestionCount;
    }

    public int getCalculateDeerAgeQuestionCount() {
        return calculateDeerAgeQuestionCount;
    }

    /**
     * News and Termine are not loaded by this class; these lists hold only what a caller sets.
     */
    public void setNewsItems(List<News> newsItems) {
        this.newsItems = newsItems;
    }

    public List<News> getNewsItems() {
        return newsItems;
    }

    public void setTermineItems(List<Termine> termineItems) {
        this.termineItems = termineItems;
    }

    public List<Termine> getTermineItems() {
        return termineItems;
    }


    /**
     * Returns null when the list is not set or when no item has the id.
     */
    public News getNewsById(int id) {
        if( newsItems!=null) {
            for (News news : newsItems) {
                if (news.getId() == id) {
                    return news;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getNewsById, this iterates without a null check, so termineItems must have been set
     * first; no match returns null.
     */
    public Termine getTermineById(int id) {
        for (Termine termin : termineItems) {
            if (termin.id == id) {
                return termin;
            }
        }

        return null;
    }


    public void loadLatestNews(){

    }

    /**
     * Returns the text of the first entry whose menue equals menueText exactly. No match gives "".
     * Any exception while searching, such as the list not being loaded or an entry without a
     * menue, is caught and also gives "".
     */
    public String getOtherTextByMenue(String menueText){
        String otherText = "";
        try{
            for (OtherTextEntry e:otherTextEntries){
                if(e.getMenue().equals(menueText)){
                    otherText =  e.getText();
                    break;
                }
            }
        }catch (Exception e){}
        return otherText;
    }

    /**
     * Returns a fixed 2, independent of the loaded data.
     */
    public int getAnsprechhilfeQuestionCount() {
        return 2;
    }

    /**
     * Writes the mail and jagdnr pair under loginreferences, keyed by the signed-in user's uid,
     * and replaces whatever that key held. Requires a current user, since getUid is called on it.
     */
    public void uploadUserAndJagdNr(String mail, String jagdnr) {

        FirebaseUser currentUser = Utils.getAuth().getCurrentUser();
        MailAndJagdReference entry = new MailAndJagdReference(mail, jagdnr);
        DatabaseReference myRef = Utils.getDatabase().getReference().child("loginreferences").child(currentUser.getUid());
        myRef.setValue(entry);
    }

    /**
     * Removes the whole loginreferences entry stored under the given key.
     */
    public void deleteUserAndJagdNr(String oldtokenid) {

        DatabaseReference myRef = Utils.getDatabase().getReference().child("loginreferences").child(oldtokenid);
        myRef.removeValue();
    }

    /**
     * Decides registration in up to two single reads. If entries carry this jagdnr, the first one
     * decides: "true" when its mail equals searchMail_md5 ignoring case, else "false". If none
     * does, checkMail reports "false" when the mail is already stored, else "nr nicht vorhanden".
     * A cancelled read only logs and never calls back.
     */
    public void loadUserAndJagdNr(final LoginCallback myCallback, Context context, final String searchMail_md5, String jagdnr_md5) {
        DatabaseReference mFirebaseDatabaseReference = Utils.getDatabase().getReference();
        Query query = mFirebaseDatabaseReference.child("loginreferences")
                .orderByChild("jagdnr")
                .equalTo(jagdnr_md5);
        // The single-value listener fires once with the query result; keepSynced keeps that result
        // cached locally.
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    checkMail(myCallback, context, searchMail_md5, jagdnr_md5);
                } else {
                    Iterator<DataSnapshot> dataSnapshotIterator = dataSnapshot.getChildren().iterator();
                    while (dataSnapshotIterator.hasNext()) {
                        DataSnapshot dataSnapshotChild = dataSnapshotIterator.next();
                        // toString requires the mail child to exist. Only the first matching child
                        // is examined, because of the return below.
                        String mail = dataSnapshotChild.child("mail").getValue().toString();
                        if (mail.equalsIgnoreCase(searchMail_md5)) {
                            // Register allowed
                            myCallback.onCallback("true");
                        } else {
                            // Register not allowed
                            myCallback.onCallback("false");
                        }

                        return;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("POST", "The read failed: " + databaseError.getCode());
            }
        });

    }

    /**
     * Second step of loadUserAndJagdNr, run when no entry has the number: it looks for any entry
     * whose mail equals the given value.
     */
    private void checkMail(LoginCallback myCallback, Context context, String mail, String jagdNr) {
        DatabaseReference mFirebaseDatabaseReference = Utils.getDatabase().getReference();
        Query query = mFirebaseDatabaseReference.child("loginreferences")
                .orderByChild("mail")
                .equalTo(mail);
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    myCallback.onCallback("nr nicht vorhanden");
                } else {
                    // Email-Adresse vorhanden

                    myCallback.onCallback("false");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("POST", "The read failed: " + databaseError.getCode());
            }
        });

    }
}

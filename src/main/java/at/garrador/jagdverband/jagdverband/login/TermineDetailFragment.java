package at.garrador.jagdverband.jagdverband.login;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.domain.Termine;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A fragment representing a single Termine detail screen.
 * This fragment is contained in a {@link TermineDetailActivity}.
 */
public class TermineDetailFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    /**
     * Sentinel that TermineDetailActivity passes when its intent carries no id; onCreate then
     * skips the lookup, so mItem stays null and the screen shows only the bare layout.
     */
    public static final int ARG_ITEM_DEFAULT_ID = -1000;
    private static final String TAG = TermineDetailFragment.class.getName();
    @BindView(R.id.termine_detail_header)
    TextView txt_termine_detail_header;
    @BindView(R.id.termine_detail_image)
    ImageView img_termine_detail_image;
    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.button_export)
    ImageView button_export;
    @BindView(R.id.button_sendmail)
    ImageView button_sendmail;
    @BindView(R.id.view)
    View view;
    /**
     * The appointment this fragment is presenting.
     */
    private Termine mItem;
    /**
     * Read from the arguments in onCreate and used there only to decide whether to look up the
     * item.
     */
    private int mEntityId;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TermineDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created with setArguments as
        // TermineDetailActivity does; a bundle without the key yields 0, not the sentinel.
        mEntityId = getArguments().getInt(ARG_ITEM_ID);
        if (mEntityId != ARG_ITEM_DEFAULT_ID) {
            // If the reader returns null for this id, mItem stays null and onCreateView returns
            // the layout without content.
            mItem = MainActivity.getAppDataReader().getTermineById(mEntityId);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.termine_detail, container, false);
        ButterKnife.bind(this, rootView);
        // Without an item, no header, buttons, web text or image are set up, and the views keep
        // their layout defaults.
        if (mItem == null) {
            return rootView;
        }
        txt_termine_detail_header.setText(mItem.titel);

        // Registration is switched off when the sign-up address equals "keine Anmeldung" in any
        // letter case; the divider view is hidden together with the mail button.
        if (mItem.webadresse_anmeldung != null && mItem.webadresse_anmeldung.equalsIgnoreCase("keine Anmeldung")) {
            button_sendmail.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        // time keeps the date line for the calendar event title and stays empty when there is no
        // start date.
        String time = "";
        String headertext;
        // A field counts as present only if it is longer than one character. Example: von "X", bis
        // "Y", uhrzeit "Z" gives "X bis Y, Z"; with bis of length 1 it gives "X, Z".
        if (mItem.datum_von != null && mItem.datum_von.length() > 1) {
            String datum = mItem.datum_von;
            if (mItem.datum_bis != null && mItem.datum_bis.length() > 1) {
                datum = datum + " bis " + mItem.datum_bis;
            }
            if (mItem.uhrzeit_von_bis != null && mItem.uhrzeit_von_bis.length() > 1) {
                datum = datum + ", " + mItem.uhrzeit_von_bis;
            }
            time = datum;
            headertext = datum + "<br/>"
                    + mItem.ort + "<br/>"
                    + "<br/>"
                    + mItem.einleitung + "<br/>"
                    + mItem.text_detail + "<br/>"
                    + mItem.copyright;
        } else {
            headertext = mItem.ort + "<br/>"
                    + "<br/>"
                    + mItem.einleitung + "<br/>"
                    + mItem.text_detail + "<br/>"
                    + mItem.copyright;
        }

        if (mItem != null && button_export.getVisibility() == View.VISIBLE) {
            final User user = LoginPreferences.getUser(getContext());
            // user is read once when the view is created, so a login change afterwards only shows
            // up after the view is rebuilt.
            button_sendmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link_url = mItem.webadresse_anmeldung;
                    // A registration address longer than one character is opened with ACTION_VIEW,
                    // and nothing happens if no app can handle it; otherwise a registration e-mail
                    // is composed.
                    if (link_url != null && link_url.length() > 1) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(link_url));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // no app handles this link
                        }
                    } else {
                        // The mail body repeats the date line but joins the time with " von "
                        // instead of ", ", and adds name and card number only when a user is
                        // stored.
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.setType("plain/text");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mailadress)});
                        i.putExtra(Intent.EXTRA_SUBJECT, "Seminar Anmeldung (aus App)");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("\n").append("Ich melde mich für folgendes Seminar an:").append("\n");
                        stringBuilder.append(mItem.titel).append("\n");
                        if (mItem.datum_von != null && mItem.datum_von.length() > 1) {
                            String datum = mItem.datum_von;
                            if (mItem.datum_bis != null && mItem.datum_bis.length() > 1) {
                                datum = datum + " bis " + mItem.datum_bis;
                            }
                            if (mItem.uhrzeit_von_bis != null && mItem.uhrzeit_von_bis.length() > 1) {
                                datum = datum + " von " + mItem.uhrzeit_von_bis;
                            }
                            stringBuilder.append("\n").append(datum).append("\n");
                        }
                        if (user != null) {
                            String familiennname = user.getLastName();
                            String vorname = user.getFirstName();
                            String kartennummer = user.getCardNumber();
                            stringBuilder.append("\n").append(familiennname + " " + vorname).append("\n");
                            stringBuilder.append(kartennummer).append("\n");
                        }
                        stringBuilder.append("\n").append("Bitte senden Sie mir noch eine Bestätigung dieser Anmeldung.");
                        // The footer lists device brand, model and Android release plus a fixed
                        // version label.
                        stringBuilder.append("\n").append("-----------------").append("\n").append(Build.BRAND).append(", ").append(Build.MODEL).append(", ").append(Build.VERSION.RELEASE).append(", ").append("2.0.0-ktn").append("\n");
                        i.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                        startActivity(i);
                    }
                }
            });
            // Effectively-final copy so the anonymous listener can capture the date line.
            final String finalTime = time;
            button_export.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onClick(View view) {

                    // Dates must be in day.month.year form; text that does not parse throws
                    // ParseException and shows the invalid-date toast instead of opening the
                    // calendar.
                    SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");

                    try {
                        Intent calIntent = new Intent(Intent.ACTION_EDIT);
                        calIntent.setType("vnd.android.cursor.item/event");
                        calIntent.putExtra(CalendarContract.Events.TITLE, mItem.titel + " " + finalTime);
                        if (mItem.datum_von != null && mItem.datum_von.length() > 1) {
                            // getTime gives the start of that day in the device's default time
                            // zone, in epoch milliseconds.
                            long von = df.parse(mItem.datum_von).getTime();
                            calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, von);
                            if (mItem.datum_bis != null && mItem.datum_bis.length() > 1) {
                                // end of the last day (23 hours after its start)
                                long bis = df.parse(mItem.datum_bis).getTime() + 82800000L;
                                calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, bis);
                            } else {
                                // Without an end date, begin and end are the same instant and the
                                // event is flagged all-day.
                                calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, von);
                                calIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                            }
                            startActivity(calIntent);
                        } else {
                            // A missing start date shows the same toast as an unparsable one.
                            Toast.makeText(getActivity(), getResources().getString(R.string.invalid_date), Toast.LENGTH_LONG).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getResources().getString(R.string.invalid_date), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // When SplashActivity.IS_KTN is set, the header is wrapped in a full HTML page whose
            // CSS loads a font from the app's assets and sets size and colour; otherwise the bare
            // fragment is loaded.
            if (SplashActivity.IS_KTN) {
                String text = "<html><head>"
                        + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/NunitoSans_Regular.ttf\")}body {font-family: MyFont;text-align: left; font-size: 16px; color: #605a57}</style>"
                        + "</head><body>"
                        + headertext
                        + "</body></html>";
                wv.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
            } else {
                wv.loadDataWithBaseURL("", headertext, "text/html", "UTF-8", "");
            }
            // A transparent background lets the layout behind the WebView show through.
            wv.setBackgroundColor(Color.TRANSPARENT);
            wv.getSettings().setJavaScriptEnabled(true);


            // The detail image is loaded only if its name is longer than one character; Glide ties
            // the request to this fragment's lifecycle and cross-fades the image in.
            if (mItem.getBildname_detail() != null && mItem.getBildname_detail().length() > 1) {
                Glide.with(this)
                        .load(mItem.getBildname_detail())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(img_termine_detail_image);
            }
        }

        return rootView;
    }


}

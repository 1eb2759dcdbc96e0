/*
 * Shows the logged-in user's hunting card from values cached in LoginPreferences, and lets the
 * user re-check the card against a regional backend or request a payment confirmation or payment
 * slip by mail. onCreate binds the views with ButterKnife and, depending on the SplashActivity
 * region flags, fills either the OOE card layout (initHuntingCard) or the NOE/KTN layout
 * (initHuntingCard_NOE). Each button first reloads the current auth user and then calls checkCard,
 * which hashes the card data into a lookup for HuntingCardTask and hands this activity over as its
 * result callback. The boolean flags and restartAfterCheck carry the button's intent across that
 * asynchronous round trip. On a positive answer, onCardResultSuccess stores the new values,
 * redraws the status text, sends a flagged mail request through serverrequest and restarts the
 * activity after an update; a negative answer logs the user out.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.callbacks.OnCardTestResult;
import at.garrador.jagdverband.jagdverband.callbacks.VersicherungsbestaetigungCallback;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.tasks.HuntingCardTask;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;
import at.garrador.jagdverband.jagdverband.util.LoginRegisterSkipActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the click handler for its three buttons and the two callback interfaces, so
 * card-check and mail results come back into this activity and update its views.
 */
public class HuntingCardActivity extends AppCompatActivity implements View.OnClickListener, OnCardTestResult, VersicherungsbestaetigungCallback {

    @BindView(R.id.txt_valid) TextView txt_valid;
    @BindView(R.id.btn_updateCard) Button btn_updateCard;
    @BindView(R.id.txt_lastCardUpdate) TextView txt_lastCardUpdate;
    @BindView(R.id.img_intro) ImageView img_profileView;

    @BindView(R.id.btn_bestaetigung) Button btn_bestaetigung;
    @BindView(R.id.progressBar_noe) ProgressBar progressBar2;

    @Nullable @BindView(R.id.txt_lastname) TextView txt_lastname;
    @Nullable @BindView(R.id.txt_lastname_jagdkarte) TextView txt_lastname_jagdkarte;
    @Nullable @BindView(R.id.txt_firstname) TextView txt_firstname;
    @Nullable @BindView(R.id.txt_firstname_jagdkarte) TextView txt_firstname_jagdkarte;
    @Nullable @BindView(R.id.txt_title) TextView txt_title;
    @Nullable @BindView(R.id.txt_birthday) TextView txt_birthday;
    @Nullable @BindView(R.id.txt_birthday_jagdkarte) TextView txt_birthday_jagdkarte;
    @Nullable @BindView(R.id.txt_card_number) TextView txt_card_number;
    @Nullable @BindView(R.id.txt_card_number_jagdkarte) TextView txt_card_number_jagdkarte;

    /**
     * NOE/KTN detail lines filled from the matching User getters in initHuntingCard_NOE, which
     * hides each one whose text ends up shorter than two characters.
     */
    @Nullable @BindView(R.id.tv_betrag) TextView tv_betrag;
    @Nullable @BindView(R.id.txt_vb) TextView txt_vb;
    @Nullable @BindView(R.id.txt_jkabg) TextView txt_jkabg;
    @Nullable @BindView(R.id.txt_mitglied) TextView txt_mitglied;
    @Nullable @BindView(R.id.txt_schFFW) TextView txt_schFFW;
    @Nullable @BindView(R.id.txt_schB) TextView txt_schB;
    @Nullable @BindView(R.id.txt_schF) TextView txt_schF;
    @Nullable @BindView(R.id.ll_jagdkartenansicht) LinearLayout ll_jagdkartenansicht;
    @Nullable @BindView(R.id.tv_verwendungszweck) TextView tv_verwendungszweck;
    @Nullable @BindView(R.id.add_noe_layout) LinearLayout add_noe_layout;

    @BindView(R.id.btn_zahlschein) Button btn_zahlschein;

    /**
     * Loaded when the activity object is constructed. initHuntingCard reads it,
     * initHuntingCard_NOE reloads it from LoginPreferences, and serverrequest builds its POST
     * parameters from it, while checkCard reads its own fresh copy.
     */
    private User user = LoginPreferences.getUser(HuntingCardActivity.this);
    /**
     * Set by the confirmation button just before checkCard and consumed in onCardResultSuccess,
     * which then sends the confirmation mail request; a negative check result clears it.
     */
    private boolean sendMailWithConfirmation = false;
    /**
     * Same hand-off for the payment-slip button, but onCardResultSuccess acts on it only when the
     * OOE flag is set.
     */
    private boolean sendMailWithZahlschein = false;
    /**
     * Non-null only between an update-button check and its result; onCardResultSuccess posts it
     * once and clears it, and onCardResultFailure just clears it.
     */
    private Runnable restartAfterCheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunting_card);
        ButterKnife.bind(this);
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        BitmapFactory.decodeResource(getResources(), R.drawable.jagdkarte_ljv_logo);

        btn_updateCard.setOnClickListener(this);
        btn_bestaetigung.setOnClickListener(this);
        btn_zahlschein.setOnClickListener(this);
        btn_zahlschein.setVisibility(View.GONE);

        // The payment-slip button is shown only if the configured text for "zahlscheinloggedin"
        // contains "true" in any letter case, e.g. "TRUE" or "true;"; every other value keeps it
        // hidden.
        if(MainActivity.getAppDataReader().getOtherTextByMenue("zahlscheinloggedin").toLowerCase().contains("true")){
            btn_zahlschein.setVisibility(View.VISIBLE);
        } else {
            btn_zahlschein.setVisibility(View.GONE);
        }

        // The region flags are checked independently: OOE uses the full card layout, NOE and KTN
        // share initHuntingCard_NOE, and KTN hides the confirmation button.
        if(SplashActivity.IS_OOE){
            btn_bestaetigung.setVisibility(View.VISIBLE);
            initHuntingCard();
        }
        if(SplashActivity.IS_NOE){
            btn_bestaetigung.setVisibility(View.VISIBLE);
            initHuntingCard_NOE();
        }
        if(SplashActivity.IS_KTN){
            btn_bestaetigung.setVisibility(View.GONE);
            initHuntingCard_NOE();
        }
    }

    /**
     * Fills the OOE card view from the cached user: a validity line built from the paid
     * hunting-year string, then names, title, birthday, card number and photo, and finally the
     * last-update time. With no cached user, only the last-update line is set.
     */
    private void initHuntingCard(){
        ll_jagdkartenansicht.setVisibility(View.VISIBLE);
        tv_verwendungszweck.setVisibility(View.VISIBLE);
        add_noe_layout.setVisibility(View.GONE);
        BitmapFactory.decodeResource(getResources(), R.drawable.jagdkarte_ljv_logo);
        if (user != null){
            if(user.isValid()){
                try {

                    // The paid-year string is read as comma-separated four-digit years. A string
                    // with a comma and at most 14 characters is split into two or three years;
                    // anything else is parsed as one number.
                    String bezahltesJahr = user.getBezahltesJagdjahr().trim();
                    if(bezahltesJahr.contains(",") && bezahltesJahr.trim().length() <=14) {
                        String jahr1 = bezahltesJahr.substring(0, bezahltesJahr.indexOf(",")).trim();
                        // jahr2 takes the four characters after the first comma, so it expects no
                        // space there. For "2023,2024" (9 characters), year1 = 2023 and year2 =
                        // 2024, and the two-year text gets 2023, 2024, 2024, 2025. If fewer than
                        // four characters follow the comma, as in "2023,24", substring throws and
                        // the catch shows the raw string.
                        String jahr2 = bezahltesJahr.substring(bezahltesJahr.indexOf(",") + 1, bezahltesJahr.indexOf(",") + 5).trim();
                        int year1 = Integer.parseInt(jahr1.replaceAll("[\\D]", ""));
                        int year2 = Integer.parseInt(jahr2.replaceAll("[\\D]", ""));
                        if (bezahltesJahr.contains(",") && bezahltesJahr.trim().length() <=9) {
                            txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_two, year1, year1 + 1, year2, year2 + 1));
                        } else {
                            // Reached for comma strings of 10 to 14 characters. For
                            // "2023,2024,2025", the third year is what follows the last comma,
                            // 2025, and the text gets each year followed by its successor.
                            int year3 = Integer.parseInt(bezahltesJahr.substring(bezahltesJahr.lastIndexOf(",") + 1).trim().replaceAll("[\\D]", ""));
                            txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_three, year1, year1 + 1, year2, year2 + 1, year3, year3 + 1));
                        }
                    }
                    else {
                        // All non-digits are stripped before parsing, so "2023" gives 2023 and
                        // 2024 for the text. A longer comma string such as "2022,2023,2024,2025"
                        // becomes "2022202320242025", which overflows int and throws, so the catch
                        // shows the raw value.
                        int jahr =  Integer.parseInt(user.getBezahltesJagdjahr().trim().replaceAll("[\\D]", ""));
                        txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_one, jahr, jahr + 1));
                    }
                } catch (Exception e){
                    // Any exception from the parsing above, including a digit-free value that
                    // strips to an empty string, falls back to showing the stored string
                    // unformatted.
                    txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_one_string, user.getBezahltesJagdjahr()));
                }
                // For KTN the paid-year text is replaced. The card counts as paid only if the
                // jkabg field contains the current calendar year as text, e.g. "2024" in 2024;
                // otherwise a red notice is shown.
                if(SplashActivity.IS_KTN){
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    Log.e("currentYear", String.valueOf(year));
                    if (user.getJkabg().contains(String.valueOf(year))) {
                        txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt));
                        txt_valid.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        txt_valid.setText("Nicht bezahlt für aktuelles Jagdjahr");
                        txt_valid.setTextColor(getResources().getColor(R.color.textColorRed));
                    }
                    txt_valid.invalidate();
                }
            } else {
                txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_no));
            }
            txt_lastname.setText(user.getLastName());
            txt_lastname_jagdkarte.setText(user.getLastName());
            txt_firstname.setText(user.getFirstName());
            txt_firstname_jagdkarte.setText(user.getFirstName());
            // The title line is written only for titles longer than one character; otherwise the
            // layout's own text stays.
            if(user.getTitle()!= null && user.getTitle().length() > 1){
                txt_title.setText(user.getTitle());
            }
            txt_birthday.setText(user.getBirtday());
            txt_birthday_jagdkarte.setText(user.getBirtday());
            // Html.fromHtml turns the leading "<br/>" into a line break, so the number starts on a
            // new line in this view.
            txt_card_number.setText(Html.fromHtml("<br/>" + user.getCardNumber()));
            txt_card_number_jagdkarte.setText(user.getCardNumber());
            String profileImageString = user.getPhoto();
            // An empty or missing photo shows the bundled avatar. Otherwise the string is
            // Base64-decoded and then decoded as an image; decodeByteArray returns null for bytes
            // that are not an image, leaving the view without a picture.
            if (profileImageString == null || profileImageString.equalsIgnoreCase("")){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
                img_profileView.setImageBitmap(bitmap);
            } else {
                byte[] imageAsBytes = Base64.decode(profileImageString, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                img_profileView.setImageBitmap(bitmap);
            }
        }
        txt_lastCardUpdate.setText(getResources().getString(R.string.text_zahlungsbest_zuletzt, LoginPreferences.getLastUpdate(HuntingCardActivity.this)));
    }

    /**
     * Fills the NOE/KTN layout. It hides the OOE card block, reloads the user from
     * LoginPreferences and sets validity, name with title, birthday, the detail lines and a
     * formatted card number.
     */
    private void initHuntingCard_NOE(){
        ll_jagdkartenansicht.setVisibility(View.GONE);
        tv_verwendungszweck.setVisibility(View.GONE);
        user = LoginPreferences.getUser(HuntingCardActivity.this);
        if (user != null){
            if(user.isValid()){
                String bezahltesJahr = user.getBezahltesJagdjahr().trim();
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);

                // Only the current calendar year is checked, by substring. In 2024, "2024" gives
                // the single-year text with 2024; "2024,2025" also contains 2025, so the next
                // check replaces it with "2024, 2025". If the current year is absent, txt_valid is
                // left unchanged.
                if(bezahltesJahr.contains(String.valueOf(year))){
                    txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt) + " " + year);
                }
                if (bezahltesJahr.contains(String.valueOf(year)) && bezahltesJahr.contains(String.valueOf(year + 1))){
                    txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_mehrere) + " " + year + ", " + (year + 1));
                }
                // KTN overrides that result with the same jkabg rule used in initHuntingCard and
                // onCardResultSuccess.
                if(SplashActivity.IS_KTN){
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    Log.e("currentYear", String.valueOf(currentYear));
                    if (user.getJkabg().contains(String.valueOf(currentYear))) {
                        txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt));
                        txt_valid.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        txt_valid.setText("Nicht bezahlt für aktuelles Jagdjahr");
                        txt_valid.setTextColor(getResources().getColor(R.color.textColorRed));
                    }
                }
            } else {
                txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_no));
            }
            txt_lastname.setText(user.getLastName());
            //Titel der NOE Jagdkarte
            if(user.getTitel()!= null && user.getTitel().length() > 1){
                txt_firstname.setText(user.getTitel() + " " + user.getFirstName());
            } else {
                txt_firstname.setText(user.getFirstName());
            }
            txt_birthday.setText(user.getBirtday());
            tv_betrag.setText(user.getBetrag());
            txt_vb.setText(user.getVb());
            txt_jkabg.setText(user.getJkabg());
            txt_mitglied.setText(user.getMitglied());
            txt_schB.setText(user.getSchB());
            txt_schF.setText(user.getSchF());
            txt_schFFW.setText(user.getSchFFW());
            // Detail lines whose value is empty or a single character are hidden so no blank rows
            // remain. jkabg is always hidden for KTN, where it only drives the validity text.
            if(txt_vb.getText().length() < 2){
                txt_vb.setVisibility(View.GONE);
            }
            if(txt_jkabg.getText().length() < 2 || SplashActivity.IS_KTN){
                txt_jkabg.setVisibility(View.GONE);
            }
            if(txt_mitglied.getText().length() < 2){
                txt_mitglied.setVisibility(View.GONE);
            }
            if(txt_schB.getText().length() < 2){
                txt_schB.setVisibility(View.GONE);
            }
            if(txt_schF.getText().length() < 2){
                txt_schF.setVisibility(View.GONE);
            }
            if(txt_schFFW.getText().length() < 2){
                txt_schFFW.setVisibility(View.GONE);
            }
            // For NOE the card number gets a dot before its last three digits: 4 characters "1234"
            // gives "1.234", 5 gives "12.345" and 6 gives "123.456". Other lengths, and all other
            // regions, show it unchanged.
            String jagdnumer_alt = user.getCardNumber();
            //noe
            if(SplashActivity.IS_NOE){
                if (jagdnumer_alt.length() == 5){
                    txt_card_number.setText(Html.fromHtml("<br/>" + jagdnumer_alt.substring(0,2) + "." + jagdnumer_alt.substring(2,jagdnumer_alt.length())));
                } else if (jagdnumer_alt.length() == 6){
                    txt_card_number.setText(Html.fromHtml("<br/>" + jagdnumer_alt.substring(0,3) + "." + jagdnumer_alt.substring(3,jagdnumer_alt.length())));
                } else if (jagdnumer_alt.length() == 4){
                    txt_card_number.setText(Html.fromHtml("<br/>" + jagdnumer_alt.substring(0,1) + "." + jagdnumer_alt.substring(1,jagdnumer_alt.length())));
                } else {
                    txt_card_number.setText(Html.fromHtml("<br/>" + jagdnumer_alt));
                }
            } else {
                txt_card_number.setText(Html.fromHtml("<br/>" + jagdnumer_alt));
            }
        }
        txt_lastCardUpdate.setText(getResources().getString(R.string.text_zahlungsbest_zuletzt, LoginPreferences.getLastUpdate(HuntingCardActivity.this)));
    }

    /**
     * Every button follows the same steps. Without network a dialog is shown; otherwise the
     * current auth user is reloaded, checkCard runs only after a successful reload, and a failed
     * reload sends the user to the login screen via startApp.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bestaetigung:
                if (BackgroundUtil.isNetworkAvailable(HuntingCardActivity.this)) {


                    Utils.getAuth().getCurrentUser().reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // The flag must be set before checkCard so that
                                // onCardResultSuccess knows to request the confirmation mail once
                                // the card has been re-validated.
                                sendMailWithConfirmation = true;
                                checkCard();

                            } else {
                                startApp();
                            }
                        }
                    });
                } else {
                    showLoginFailedDialog(getResources().getString(R.string.check_internet));
                }
                break;
            case R.id.btn_updateCard:
                if (BackgroundUtil.isNetworkAvailable(HuntingCardActivity.this)) {
                    Utils.getAuth().getCurrentUser().reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                checkCard();
                                // Restarts this activity 2000 ms after the card check has
                                // succeeded (posted from onCardResultSuccess) so that the views
                                // are rebuilt from the values it stored in LoginPreferences.
                                restartAfterCheck = new Runnable() {
                                    @Override
                                    public void run(){
                                        Intent intent = new Intent(getApplicationContext(), HuntingCardActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                                        finish();
                                    }
                                };
                            } else {
                                startApp();
                            }
                        }
                    });
                } else {
                    showLoginFailedDialog(getResources().getString(R.string.check_internet));
                }
                break;
            case R.id.btn_zahlschein:
                if (BackgroundUtil.isNetworkAvailable(HuntingCardActivity.this)) {
                    Utils.getAuth().getCurrentUser().reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // The payment-slip button can be visible in any region, but
                                // onCardResultSuccess sends the slip request only for OOE.
                                sendMailWithZahlschein = true;
                                checkCard();
                            } else {
                                startApp();
                            }
                        }
                    });
                } else {
                    showLoginFailedDialog(getResources().getString(R.string.check_internet));
                }
                break;
        }
    }

    /**
     * Opens LoginRegisterSkipActivity after a one-second delay. The TimerTask runs on the Timer's
     * own thread, and cancel stops that thread after this single run.
     */
    private void startApp(){
        final Intent intent = new Intent(HuntingCardActivity.this, LoginRegisterSkipActivity.class);
        Timer timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
                timer.cancel();
            }
        };
        timer.schedule(tt, 1000);
    }

    /**
     * Builds the region-specific lookup for HuntingCardTask from the stored user. A string of card
     * number, birthday, first name and last name is hashed: its SHA1 goes into the URL and its
     * SHA256 is passed alongside. The answer comes back through this activity's
     * onCardResultSuccess or onCardResultFailure.
     */
    private void checkCard(){
        User user = LoginPreferences.getUser(HuntingCardActivity.this);
        // A logged-out state is reported through onCardResultFailure with a fixed text. Since that
        // text differs from the invalid-card message, it lands in the generic server-error dialog.
        if(LoginPreferences.isLoggedIn(HuntingCardActivity.this)){
            if (SplashActivity.IS_OOE) {
                try {
                    // OOE hashes the fields exactly as stored, without normalization, so spacing,
                    // dots and letter case all change the hash.
                    String postData = user.getCardNumber() + user.getBirtday() + user.getFirstName() + user.getLastName();
                    HuntingCardTask.checkUntingCardStatus(user, HuntingCardActivity.this, HuntingCardActivity.this, "https://services.hunting-association.example/appdata.php/getjnr/"+ BackgroundUtil.SHA1(postData), BackgroundUtil.SHA256(postData), null, null);

                } catch (NoSuchAlgorithmException e) {
                    // If hashing or encoding fails, the exception is only printed and
                    // HuntingCardTask is not called, so no result callback follows; the NOE and
                    // KTN branches handle it the same way.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (SplashActivity.IS_NOE){
                try {
                    // NOE removes every "J" or "j" from the card number, then removes dots and
                    // spaces and lowercases the joined string. Card "J12345", birthday
                    // "01.02.1970" and names "A" and "B C" give "1234501021970abc", which is then
                    // hashed.
                    String jagdnr_neu = user.getCardNumber().replace("J","");
                    jagdnr_neu = jagdnr_neu.replace("j","");
                    String postData = jagdnr_neu + user.getBirtday() + user.getFirstName() + user.getLastName();
                    postData = postData.trim().replace(".", "").replace(" ", "").toLowerCase();
                    HuntingCardTask.checkUntingCardStatus(user, HuntingCardActivity.this, HuntingCardActivity.this, "https://noe.app-backend.example/appdata.php?f=getjnr&id="+ BackgroundUtil.SHA1(postData), BackgroundUtil.SHA256(postData), null, null);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(SplashActivity.IS_KTN){
                try {
                    String jagdnr_neu = user.getCardNumber().replace("J","");
                    jagdnr_neu = jagdnr_neu.replace("j","");
                    String postData = jagdnr_neu + user.getBirtday() + user.getFirstName() + user.getLastName();
                    postData = postData.trim().replace(".", "").replace(" ", "").toLowerCase();
                    // KTN uses the same normalization as NOE. The stripped card number is also
                    // sent unhashed and URL-encoded as "mgl", next to the SHA1 id.
                    String url = "https://ktn.app-backend.example/appdata.php?f=getjnr&mgl="+ URLEncoder.encode(jagdnr_neu, "UTF-8") + "&id="+BackgroundUtil.SHA1(postData);
                    Log.e("SHA", "SHA"+url);
                    HuntingCardTask.checkUntingCardStatus(user, HuntingCardActivity.this, HuntingCardActivity.this, url, BackgroundUtil.SHA256(postData), null, null);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            onCardResultFailure("Bitte loggen sie sich neu ein!");
        }
    }

    /**
     * With result true, the returned fields are stored in LoginPreferences, the validity text is
     * redrawn for the region, pending mail requests are sent and a pending restart is scheduled.
     * With false, the user is logged out and sent to the login screen.
     */
    @Override
    public void onCardResultSuccess(Boolean result, String photoBase64, String bezahltesJahr, String betrag, String vb, String jkabg, String mitglied, String schB, String schF, String schFFW, String titel, String zDatum) {
        if (result) {
            // These stored values are what initHuntingCard and initHuntingCard_NOE read, so the
            // restarted activity shows the new card data.
            LoginPreferences.setValid(HuntingCardActivity.this, true);
            LoginPreferences.setImageUserPhoto(HuntingCardActivity.this, photoBase64);
            LoginPreferences.setBezahltesJahr(HuntingCardActivity.this, bezahltesJahr);
            LoginPreferences.setOthers(HuntingCardActivity.this, betrag, vb, jkabg, mitglied, schB, schF, schFFW, titel, zDatum);

            Log.e("Bezahlt", "Bezahlt " + bezahltesJahr);
            if(SplashActivity.IS_OOE) {
                // Same year parsing as initHuntingCard; as there, a parse or substring exception
                // shows the raw string.
                try {
                    if (bezahltesJahr.contains(",") && bezahltesJahr.trim().length() <=14) {
                        String jahr1 = bezahltesJahr.substring(0, bezahltesJahr.indexOf(",")).trim();
                        String jahr2 = bezahltesJahr.substring(bezahltesJahr.indexOf(",") + 1, bezahltesJahr.indexOf(",") + 5).trim();
                        Log.e("Jahr1" + jahr1, "Jahr2" + jahr2);
                        int year1 = Integer.parseInt(jahr1.replaceAll("[\\D]", ""));
                        int year2 = Integer.parseInt(jahr2.replaceAll("[\\D]", ""));
                        if (bezahltesJahr.contains(",") && bezahltesJahr.trim().length() <= 9) {
                            txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_two, year1, year1 + 1, year2, year2 + 1));
                        } else {
                            String jahr3 = bezahltesJahr.substring(bezahltesJahr.lastIndexOf(",") + 1).trim();
                            Log.e("Jahr1" + jahr3, "Jahr2" + jahr2);
                            int year3 = Integer.parseInt(jahr3.replaceAll("[\\D]", ""));
                            txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_three, year1, year1 + 1, year2, year2 + 1, year3, year3 + 1));
                        }
                    } else {
                        int jahr = Integer.parseInt(bezahltesJahr.trim().replaceAll("[\\D]", ""));
                        txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_one, jahr, jahr + 1));
                    }
                } catch (Exception e) {
                    txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_one_string, bezahltesJahr));
                }
            }
            // NOE and KTN repeat the current-year substring check of initHuntingCard_NOE on the
            // returned string; KTN then overrides it with the jkabg rule, using the returned jkabg
            // value.
            if(SplashActivity.IS_NOE || SplashActivity.IS_KTN) {
                String bezahltesJahr_noe = bezahltesJahr.trim();
                Log.e("BEZAHLT", "BEZAHLT " + bezahltesJahr);
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                if(bezahltesJahr_noe.contains(String.valueOf(year))){
                    txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt) + " " + year);
                }
                if (bezahltesJahr_noe.contains(String.valueOf(year)) && bezahltesJahr_noe.contains(String.valueOf(year + 1))){
                    txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt_mehrere) + " " + year + ", " + (year + 1));
                }
                if(SplashActivity.IS_KTN){
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    Log.e("currentYear", String.valueOf(currentYear) + "  " + jkabg);
                    if (jkabg.contains(String.valueOf(currentYear))) {
                        txt_valid.setText(getResources().getString(R.string.text_zahlungsbest_bezahlt));
                        txt_valid.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        txt_valid.setText("Nicht bezahlt für aktuelles Jagdjahr");
                        txt_valid.setTextColor(getResources().getColor(R.color.textColorRed));
                    }
                }
            }
            // Each mail request is sent only after a positive check, and its flag is cleared so a
            // later update check does not send it again.
            if(sendMailWithConfirmation){
                requestBestaetigung();
                sendMailWithConfirmation = false;
            }
            if(sendMailWithZahlschein && SplashActivity.IS_OOE){
                requestZahlschein();
                sendMailWithZahlschein = false;
            }
            // The restart is posted on the main looper 2000 ms after the new values were stored;
            // clearing the field keeps a later check from posting it a second time.
            if (restartAfterCheck != null) {
                new Handler(Looper.getMainLooper()).postDelayed(restartAfterCheck, 2000);
                restartAfterCheck = null;
            }
        } else {
            // A negative answer drops any pending mail request, marks the card invalid, clears the
            // paid year and logs out before opening the login screen.
            sendMailWithConfirmation = false;
            sendMailWithZahlschein = false;
            LoginPreferences.setValid(HuntingCardActivity.this, false);
            LoginPreferences.setBezahltesJahr(HuntingCardActivity.this, "");
            LoginPreferences.logout(HuntingCardActivity.this);
            Intent intent = new Intent(HuntingCardActivity.this, LoginRegisterSkipActivity.class);
            startActivity(intent);
            finish();
        }

        // Runs for both answers; the value returned by the second lastUpdate call fills the
        // timestamp text.
        LoginPreferences.lastUpdate(HuntingCardActivity.this);
        txt_lastCardUpdate.setText(getResources().getString(R.string.text_zahlungsbest_zuletzt, LoginPreferences.lastUpdate(HuntingCardActivity.this)));
    }

    /**
     * Clearing restartAfterCheck keeps a failed update from restarting the activity on a later
     * success. Only the exact invalid-card text logs the user out, and only once OK is tapped in
     * the non-cancelable dialog; any other message is shown after the server-error prefix.
     */
    @Override
    public void onCardResultFailure(String message) {
        restartAfterCheck = null;
        if (message.equals(getResources().getString(R.string.jagdkarte_invalid))) {
            new AlertDialog.Builder(HuntingCardActivity.this)
                    .setTitle(getResources().getString(R.string.jagdkarte_überprüfung))
                    .setMessage(getResources().getString(R.string.jagdkarte_invalid))
                    .setCancelable(false)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            LoginPreferences.setValid(HuntingCardActivity.this, false);
                            LoginPreferences.setBezahltesJahr(HuntingCardActivity.this, "");
                            LoginPreferences.logout(HuntingCardActivity.this);
                            Intent intent = new Intent(HuntingCardActivity.this, LoginRegisterSkipActivity.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }
                    }).show();
        }else {
            showLoginFailedDialog(getResources().getString(R.string.server_error) + " " + message);
        }
    }

    private void showLoginFailedDialog(String message) {
        new AlertDialog.Builder(HuntingCardActivity.this)
                .setTitle(getResources().getString(R.string.check_failed))
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button navigates to this same activity class.
                navigateUpTo(new Intent(HuntingCardActivity.this, HuntingCardActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Disables only the payment-slip button and shows the progress bar while the request runs;
     * serverrequest re-enables both buttons and hides the bar when the response or error arrives.
     * The title becomes the start of the success dialog, which appends the account email.
     */
    private void requestZahlschein(){
        btn_zahlschein.setEnabled(false);
        progressBar2.setVisibility(View.VISIBLE);
        String title = "Zahlschein wurde angefordert und Ihnen nach Fertigstellung per Mail gesendet an: ";
        String url = "https://www.hunting-association.example/app/best/getZahlschein.php";
        serverrequest(url, title);
    }

    /**
     * Same pattern for the payment confirmation, with its own endpoint and message prefix.
     */
    private void requestBestaetigung(){
        btn_bestaetigung.setEnabled(false);
        progressBar2.setVisibility(View.VISIBLE);
        String title = "Zahlungsbestätigung wird per Mail gesendet an: ";
        String url = "https://www.hunting-association.example/app/best/getbestaetigung_zahlung.php";
        serverrequest(url, title);
    }

    /**
     * Sends one form POST for a confirmation or a payment slip; nothing is sent when user is null.
     * The server must reply exactly "Mail sent", ignoring case, for the success dialog. Any other
     * body, and the message of a network error, is shown in the error dialog.
     */
    private void serverrequest(final String url, final String title){
        if(user != null){
            // A new request queue is created on every call and stopped once its request has finished.
            RequestQueue queue = Volley.newRequestQueue(HuntingCardActivity.this);
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
            });
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("Response ", "Response " +response);
                    if (response.equalsIgnoreCase("Mail sent")) {
                        onBestaetigungResultSuccess(null, title);
                    }  else {
                        onBestaetigungFailure(response);
                    }
                    btn_bestaetigung.setEnabled(true);
                    btn_zahlschein.setEnabled(true);
                    progressBar2.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Response Error ", "Response Error" + error.getMessage());
                    onBestaetigungFailure(error.getMessage());
                    btn_bestaetigung.setEnabled(true);
                    btn_zahlschein.setEnabled(true);
                    progressBar2.setVisibility(View.GONE);
                }
            }) {
                @Override
                protected Map<String,String> getParams() {
                    String titel = user.getTitel();
                    String titelSuffix = "";
                    // The title is appended after a comma, e.g. "A B, Dr."; here even a
                    // one-character title counts, unlike the display rules above.
                    if(titel != null && titel.length() >= 1){
                        titelSuffix = ", " + titel;
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        // Card number and birthday are sent Base64-encoded from their UTF-8 bytes;
                        // with Base64.DEFAULT the encoded text ends in a line break.
                        params.put("jagdnr", Base64.encodeToString(user.getCardNumber().getBytes("UTF-8"), Base64.DEFAULT));
                        params.put("gebdatum", Base64.encodeToString(user.getBirtday().getBytes("UTF-8"), Base64.DEFAULT));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.put("name", user.getFirstName() + " " + user.getLastName() + titelSuffix);
                    // The "jahr" field is formatted only for OOE, via getBezahltesJagdjahrString,
                    // while NOE and KTN send the stored string as it is. Each region also sets its
                    // own "bundesland" code, and NOE adds three more fields.
                    if (SplashActivity.IS_OOE) {
                        params.put("jahr", getBezahltesJagdjahrString(user));
                    }
                    if(SplashActivity.IS_NOE){
                        params.put("jahr", user.getBezahltesJagdjahr());
                        Log.e("JAHRJAGD", "JAHRJAGD " + user.getBezahltesJagdjahr());
                    }
                    if(SplashActivity.IS_KTN){
                        params.put("jahr", user.getBezahltesJagdjahr());
                    }
                    // The mail address is taken from the current auth user, not from the stored
                    // card data.
                    params.put("mail", Utils.getAuth().getCurrentUser().getEmail());
                    params.put("betrag", user.getBetrag());
                    params.put("zDatum", user.getzDatum());
                    if (SplashActivity.IS_OOE) {
                        params.put("bundesland", "ooe");
                    }
                    if(SplashActivity.IS_NOE){
                        params.put("bundesland", "noe");
                        params.put("vb", user.getVb());
                        params.put("jkabg", user.getJkabg());
                        params.put("mitglied", user.getMitglied());
                    }
                    if(SplashActivity.IS_KTN){
                        params.put("bundesland", "ktn");
                    }
                    Log.e(params.toString(), "Params : " +  params.toString());

                    return params;
                }
            };
            int socketTimeout = 10000;
            // No retries, fixed timeout
            RetryPolicy policy = new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return socketTimeout;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 0;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    // Rethrowing the error ends the request after the first timeout or failure, so
                    // the error listener gets it directly and no second attempt is made.
                    throw error;
                }
            };
            sr.setRetryPolicy(policy);
            queue.add(sr);
        }
    }

    @Override
    public void onBestaetigungResultSuccess(String success, String title) {
        // The title prefix passed from requestBestaetigung or requestZahlschein is completed with
        // the account email and a fixed note about delivery time.
        showInfoDialog(getResources().getString(R.string.zahlungsbestaetigung_popup), title + Utils.getAuth().getCurrentUser().getEmail() + ". Dies kann einige Stunden in Anspruch nehmen - bitte überprüfen Sie auch Ihren Spam Ordner.");
    }

    @Override
    public void onBestaetigungFailure(String message) {
        // Appends the server reply or the error message to a fixed error text.
        showInfoDialog("FEHLER", "Beim Versenden der Bestätigung ist ein Fehler aufgetreten. Bitte versuchen Sie es später erneut. " + message);
    }

    private void showInfoDialog(String title, String message) {
        new AlertDialog.Builder(HuntingCardActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    // Formats the paid hunting year(s) as "yyyy/yyyy", falling back to the raw value
    private String getBezahltesJagdjahrString(User user) {
        // A single year such as "2023" takes the else branch and yields "2023/2024". A string
        // without digits, or one that overflows int, throws and returns the trimmed raw value.
        String bezahltesJahr = user.getBezahltesJagdjahr().trim();
        try {
            if (bezahltesJahr.contains(",") && bezahltesJahr.trim().length() <= 14) {
                String jahr1 = bezahltesJahr.substring(0, bezahltesJahr.indexOf(",")).trim();
                String jahr2 = bezahltesJahr.substring(bezahltesJahr.indexOf(",") + 1, bezahltesJahr.indexOf(",") + 5).trim();
                int year1 = Integer.parseInt(jahr1.replaceAll("[\\D]", ""));
                int year2 = Integer.parseInt(jahr2.replaceAll("[\\D]", ""));
                // "2023,2024" gives consecutive years, so the result is "2023/2024 & 2024/2025";
                // the post-increment prints 2024 before year2 becomes 2025. "2021,2023" is not
                // consecutive and yields only "2021/2022". "2023,2024,2025" yields the same as
                // "2023,2024", since the third year is never read here.
                if (year1 + 1 == year2) {
                    return year1 + "/" + (year1 + 1) + " & " + (year2++) + "/" + (year2);
                }
                return year1 + "/" + (year1 + 1);
            } else {
                int jahr = Integer.parseInt(user.getBezahltesJagdjahr().trim().replaceAll("[\\D]", ""));
                return jahr + "/" + (jahr + 1);
            }
        }catch (Exception e){
            return bezahltesJahr;
        }
    }
}

/*
 * Shows the splash screen, reads an optional newsid from a deep link and sets the region flags
 * from a string resource. It then loads all app data on a background thread. If the network is up
 * and a user is signed in, it refreshes that user and checks the hunting card by region.
 * HuntingCardTask reports back through the OnCardTestResult callbacks, which update
 * LoginPreferences. Every successful path ends in startApp, which opens the main or login screen
 * after 2.5 seconds and finishes this activity.
 */
package at.garrador.jagdverband.jagdverband;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.callbacks.OnCardTestResult;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.tasks.HuntingCardTask;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;
import at.garrador.jagdverband.jagdverband.util.LoginRegisterSkipActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity implements OnCardTestResult {

    /**
     * The region flags are static and set in onCreate. Other classes such as Utils read them, so
     * they hold their default false until this activity has run.
     */
    public static boolean IS_OOE;
    public static boolean IS_NOE;
    public static boolean IS_KTN;
    public static int NUMERSQUESTIONS = 120;
    public static long TIMESTART;
    /**
     * Stays empty unless a VIEW intent carries data. Uri.getQueryParameter returns null when
     * newsid is absent, so startApp checks for null as well as empty.
     */
    private String paramNewsID = "";

    private ImageView bmImage;
    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked on every API level except 26 (O), where the requested orientation is
        // left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Read deep link paramter from splashscreen
        Intent intent = getIntent();
        String action = intent.getAction();
        intent.getScheme();
        Uri data = intent.getData();
        if (data != null) {
            data.getPath();
        }
        // Only ACTION_VIEW intents are read for the newsid query parameter.
        if (Intent.ACTION_VIEW.equals(action)) {

            data = intent.getData();
            if (data != null) {
                paramNewsID = data.getQueryParameter("newsid");
            }
        }


        // The values "0", "1" and "2" select exactly one region; any other value leaves all three
        // flags as they were.
        String region = getString(R.string.layout);
        if (region.equalsIgnoreCase("0")) {
            IS_OOE = true;
            IS_NOE = false;
            IS_KTN = false;
        }

        if (region.equalsIgnoreCase("1")) {
            IS_OOE = false;
            IS_NOE = true;
            IS_KTN = false;

        }

        if (region.equalsIgnoreCase("2")) {
            IS_OOE = false;
            IS_NOE = false;
            IS_KTN = true;

        }

        // Kept for HuntingCardTask, which is called from checkCard after the user reload finishes.
        ctx = this;
        setContentView(R.layout.activity_splash);

        bmImage = findViewById(R.id.iv_back);
        bmImage.setAlpha(1.0f);
        bmImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // Despite the name, no timer starts here; the only delay is the 2500 ms schedule in
        // startApp.
        startTimer();
    }

    private void startTimer() {
        fadeOutAndHideImage();
    }

    /**
     * Runs on the AsyncTask executor thread that fadeOutAndHideImage starts. All data sets are
     * loaded through the shared reader before any navigation decision is made.
     */
    private void loadConfigurations() {
        try {
            MainActivity.getAppDataReader().loadAnimalTypes(getApplicationContext());
            MainActivity.getAppDataReader().loadJagdhundefibelTypes(getApplicationContext());
            MainActivity.getAppDataReader().loadShootingTimes(getApplicationContext());
            MainActivity.getAppDataReader().loadCalendar(getApplicationContext());
            MainActivity.getAppDataReader().loadQuizQuestions(getApplicationContext());
            MainActivity.getAppDataReader().loadJagdhundefibelEinleitung(getApplicationContext());
            MainActivity.getAppDataReader().loadAnsprechhilfeQuestions(getApplicationContext());
            MainActivity.getAppDataReader().loadEmergencyNumbers(getApplicationContext());
            MainActivity.getAppDataReader().loadShootingRanges(getApplicationContext());
            MainActivity.getAppDataReader().loadRehwildNumbers(getApplicationContext());
            MainActivity.getAppDataReader().loadOtherTexts(getApplicationContext());
            MainActivity.getAppDataReader().loadCalculateDeerAgeQuestions(getApplicationContext());


            // Road wildlife accident data is loaded only for the region flagged by IS_OOE.
            if (SplashActivity.IS_OOE)
                MainActivity.getAppDataReader().loadStrassenWildunfaelle(getApplicationContext());


            // Without network or a signed-in user, the card check is skipped and startApp(false)
            // lets the network and login state decide the next screen.
            if (BackgroundUtil.isNetworkAvailable(SplashActivity.this) && Utils.getAuth().getCurrentUser() != null)
                Utils.getAuth().getCurrentUser().reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Play services runs this listener on the main thread. Only a successful
                        // reload goes on to the card check; a failed reload falls back to
                        // startApp(false).
                        if (task.isSuccessful()) {
                            checkCard();
                        } else startApp(false);

                    }
                });
            else
                startApp(false);
        } catch (Exception e) {
        }
    }


    /**
     * Swaps in the logo image and starts the background data load, which drives the rest of the
     * splash flow.
     */
    private void fadeOutAndHideImage() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        bmImage.startAnimation(fadeOut);

        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        bmImage.startAnimation(fadeIn);
        bmImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bmImage.setImageResource(R.drawable.splashscreen_logo_text_image);


        // AsyncTask.execute keeps the data loading and the network calls off the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                loadConfigurations();


            }
        });


    }


    /**
     * Builds an identity key from card number, birthday and names. The key is sent to
     * HuntingCardTask as a SHA-1 inside the request URL and as a SHA-256 in a separate argument,
     * with this activity as the result callback. When no one is logged in, the check is skipped
     * and startApp(true) runs.
     */
    private void checkCard() {
        User user = LoginPreferences.getUser(this);
        if (LoginPreferences.isLoggedIn(this)) {
            if (IS_OOE) {
                try {

                    // The OOE key is a plain concatenation with no normalisation, so case, dots
                    // and spaces all affect both hashes.
                    String huntingCardHashId = user.getCardNumber() + user.getBirtday() + user.getFirstName() + user.getLastName();

                    HuntingCardTask.checkUntingCardStatus(user, ctx, SplashActivity.this, "https://services-one.example/appdata.php/getjnr/" + BackgroundUtil.SHA1(huntingCardHashId), BackgroundUtil.SHA256(huntingCardHashId), null, null);

                } catch (NoSuchAlgorithmException e) {
                    // If hashing cannot run, the app still continues, as if the check had
                    // finished.
                    startApp(true);
                } catch (UnsupportedEncodingException e) {
                    startApp(true);
                }
            } else if (IS_NOE) {
                try {

                    // For the region flagged by IS_NOE, J and j are removed from the card number.
                    // After the concatenation, dots and spaces are stripped and the key is
                    // lowercased. Example: card "J123", birthday "01.02.1970" and names "Anna" and
                    // "Berg" give "12301.02.1970AnnaBerg", which becomes "12301021970annaberg".
                    String huntingCardHashId = user.getCardNumber().replace("J", "").replace("j", "") + user.getBirtday() + user.getFirstName() + user.getLastName();
                    huntingCardHashId = huntingCardHashId.trim().replace(".", "").replace(" ", "").toLowerCase();

                    HuntingCardTask.checkUntingCardStatus(user, ctx, SplashActivity.this, "https://services-two.example/appdata.php?f=getjnr&id=" + BackgroundUtil.SHA1(huntingCardHashId), BackgroundUtil.SHA256(huntingCardHashId), null, null);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (IS_KTN) {
                try {
                    String mitgliedsnummer = user.getCardNumber().replace("J", "").replace("j", "");
                    // The normalisation is the same as for the NOE key, so equal inputs give equal
                    // hashes in both regions.
                    String huntingCardHashId = mitgliedsnummer + user.getBirtday() + user.getFirstName() + user.getLastName();
                    huntingCardHashId = huntingCardHashId.trim().replace(".", "").replace(" ", "").toLowerCase();

                    // mgl carries the member number with only J/j removed. Its dots, spaces and
                    // case are kept, URL-encoded.
                    HuntingCardTask.checkUntingCardStatus(user, ctx, SplashActivity.this, "https://services-three.example/appdata.php?f=getjnr&mgl=" + URLEncoder.encode(mitgliedsnummer, "UTF-8") + "&id=" + BackgroundUtil.SHA1(huntingCardHashId), BackgroundUtil.SHA256(huntingCardHashId), null, null);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            startApp(true);
        }

    }

    /**
     * A paid card stores its validity, paid year, photo and the remaining fields. An unpaid card
     * marks the login invalid, clears the year and logs out. Both paths record the update time and
     * continue with startApp(true), which then works from the login state left behind. A null
     * bezahlt throws when it is unboxed.
     */
    @Override
    public void onCardResultSuccess(Boolean bezahlt, String photo, String bezahltesJahr, String betrag, String vb, String jkabg, String mitglied, String schB, String schF, String schFFW, String titel, String zDatum) {

        if (bezahlt) {
            LoginPreferences.setValid(this, true);
            LoginPreferences.setBezahltesJahr(this, bezahltesJahr);
            LoginPreferences.setImageUserPhoto(this, photo);

            LoginPreferences.setOthers(this, betrag, vb, jkabg, mitglied, schB, schF, schFFW, titel, zDatum);


        } else {
            LoginPreferences.setValid(this, false);
            LoginPreferences.setBezahltesJahr(this, "");
            LoginPreferences.logout(this);

        }
        LoginPreferences.lastUpdate(this);
        startApp(true);
    }

    @Override
    public void onCardResultFailure(String message) {
        // Messages are matched by their exact localised resource text, so a null message throws
        // here. An invalid card opens the login screen directly, without finishing this activity
        // or calling startApp.
        if (message.equals(getResources().getString(R.string.jagdkarte_invalid))) {
            Intent intent = new Intent(this, LoginRegisterSkipActivity.class);
            startActivity(intent);
        } else if (message.equals(getResources().getString(R.string.check_input_firebase)) || message.equals(getResources().getString(R.string.check_input_firebase_mail)) || message.equals(getResources().getString(R.string.check_input_firebase_mail_hunting))) {
            // These input-mismatch messages drop the stored login before continuing, so startApp
            // sees the logged-out state.
            LoginPreferences.setValid(this, false);
            LoginPreferences.setBezahltesJahr(this, "");
            LoginPreferences.logout(this);
            startApp(true);
        } else {
            // Any other failure, such as a network error, keeps the stored card data and
            // continues.
            startApp(true);
        }


    }

    /**
     * skiptimer is true once the card check has finished. Example: logged in with skiptimer false
     * and the network up leads to the else branch; there a newsid opens MainActivity, and without
     * one the login screen opens. Each route waits 2500 ms on a new Timer, whose thread then calls
     * startActivity and finish.
     */
    private void startApp(boolean skiptimer) {
        if (LoginPreferences.isLoggedIn(this) && (skiptimer || !BackgroundUtil.isNetworkAvailable(SplashActivity.this))) {
            final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("newsid", paramNewsID);
            Timer buttonTimer = new Timer();
            buttonTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                }
            }, 2500);

        } else {
            // A deep-link newsid opens MainActivity even when no user is logged in.
            if (paramNewsID != null && paramNewsID.length() > 0) {
                final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("newsid", paramNewsID);
                Timer buttonTimer = new Timer();
                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }, 2500);

            } else {
                final Intent intent = new Intent(SplashActivity.this, LoginRegisterSkipActivity.class);
                Timer buttonTimer = new Timer();
                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }, 2500);

            }
        }

    }

    /**
     * doInBackground returns null. When the task runs, onPostExecute calls fadeOutAndHideImage
     * again, which also starts another loadConfigurations.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {


            return null;
        }

        protected void onPostExecute(Bitmap result) {
            fadeOutAndHideImage();
        }
    }
}

/*
 * Shows a proof-of-insurance screen and, on request, has the confirmation sent to the signed-in
 * user's mail address. onCreate fills the HTML template text_versbest with the stored user's data
 * and the current date, then fills the language spinner. Which variant runs depends on the static
 * SplashActivity flags IS_OOE, IS_NOE and IS_KTN. A button click refreshes the Firebase user and
 * starts a card check through HuntingCardTask. That check answers through onCardResultSuccess or
 * onCardResultFailure, and success leads on to requestBestaetigung and serverrequest.
 * serverrequest either opens a mail app (IS_KTN) or POSTs to a server whose reply opens an info
 * dialog.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.firebase.auth.FirebaseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VersicherungsbestaetigungActivity extends AppCompatActivity implements View.OnClickListener, VersicherungsbestaetigungCallback, OnCardTestResult {
    /**
     * Loaded in onCreate and read later, when the POST body is built in serverrequest. checkCard
     * and the IS_KTN mail branch each load their own copy from LoginPreferences instead.
     */
    private User user = null;

    /**
     * Spinner labels with a parallel array of language keys sent to the server. Index i of one
     * array must match index i of the other, because requestBestaetigung maps label to key and
     * onBestaetigungResultSuccess maps key back to label by that shared index.
     */
    private String[] items = {"Deutsch", "Englisch", "Rum\u00e4nisch", "Tschechisch", "Ungarisch", "Slowakisch"};
    private String[] items_key = {"de", "en", "ro", "cz", "hu", "sk"};

    /**
     * Label list used when IS_NOE is set, 21 labels with 21 keys in the same order. "Deutsch" sits
     * at index 1, which onCreate preselects.
     */
    private String[] items_noe = {"Bulgarisch", "Deutsch", "D\u00e4nisch", "Englisch", "Finnisch", "Franz\u00f6sisch", "Griechisch", "Kroatisch", "Italienisch", "Polnisch", "Portugiesisch", "Rum\u00e4nisch", "Russisch", "Schwedisch", "Serbisch", "Slowakisch", "Slowenisch", "Spanisch", "Tschechisch", "Ukrainisch", "Ungarisch"};
    private String[] items_noe_key = {"bg", "de", "dk", "en", "fi", "fr", "gr", "hr", "it", "pl", "prt", "ro", "rus", "swe", "srb", "sk", "slo", "es", "cz", "ua", "hu"};

    /**
     * IS_KTN offers one language only, so its spinner has a single entry at index 0.
     */
    private String[] items_ktn = {"Deutsch"};
    private String[] items_ktn_key = {"de"};

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.dropdown_language)
    Spinner dropdown_language;
    @BindView(R.id.tv_headline)
    TextView tv_headline;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.btn_bestaetigung)
    Button btn_bestaetigung;
    /**
     * Made visible only under IS_OOE and hidden under IS_NOE and IS_KTN.
     */
    @BindView(R.id.ll_ooe)
    LinearLayout ll_ooe;

    /**
     * Hidden only under IS_KTN.
     */
    @BindView(R.id.imageView2)
    ImageView imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versicherungsbestaetigung);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. Both the toolbar setup and the click listener rely on it.
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        btn_bestaetigung.setOnClickListener(this);

        user = LoginPreferences.getUser(this);

        // For a user that is not valid, the method stops here, so the template text and the
        // spinner adapter are never set. The click listener set above is already active.
        if(!user.isValid())
            return;

        // Calendar.MONTH is zero-based, hence the +1. Day and month are not zero-padded, so the
        // fifth day of March prints as "5.3." followed by the year.
        Calendar calendar = Calendar.getInstance();
        String versbest = getString(R.string.text_versbest)
                .replace("**Datum**", calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.YEAR))
                .replace("**JNR**", user.getCardNumber())
                .replace("**NAME**", user.getFirstName() + " " + user.getLastName())
                .replace("**GEBDATUM**", user.getBirtday());

        if(SplashActivity.IS_OOE) {
            // The paid year is reformatted into hunting-year ranges here, whereas IS_NOE and
            // IS_KTN insert the stored string unchanged.
            versbest = versbest.replace("**JAGDJAHR**", getBezahltesJagdjahrString(user));
            ll_ooe.setVisibility(View.VISIBLE);
        }
        if(SplashActivity.IS_NOE) {
            versbest = versbest.replace("**JAGDJAHR**", user.getBezahltesJagdjahr());
            versbest = versbest.replace("**POLIZZENNR**", "2261/000549-2 (de)");
            // These are substring checks on the stored paid-year text. If it holds the current
            // year Y and also Y+1, the header reads "Y & Y+1". If it holds only Y, all three year
            // placeholders become Y. Without Y, all three read "UNGÜLTIG".
            if(user.getBezahltesJagdjahr().contains(""+calendar.get(Calendar.YEAR))) {
                versbest = versbest.replace("**CURRENTYEAR**", ""+calendar.get(Calendar.YEAR));
                if (user.getBezahltesJagdjahr().contains(""+(calendar.get(Calendar.YEAR) + 1)))
                    versbest = versbest.replace("**NEXTYEAR**", ""+(calendar.get(Calendar.YEAR) + 1)).replace("**HEADERYEAR**", calendar.get(Calendar.YEAR)+" & "+(calendar.get(Calendar.YEAR) + 1));
                else
                    versbest = versbest.replace("**NEXTYEAR**", ""+calendar.get(Calendar.YEAR)).replace("**HEADERYEAR**", ""+calendar.get(Calendar.YEAR));
            }
            else {
                versbest = versbest.replace("**CURRENTYEAR**", "UNG\u00dcLTIG").replace("**NEXTYEAR**", "UNG\u00dcLTIG").replace("**HEADERYEAR**", "UNG\u00dcLTIG");
            }

            ll_ooe.setVisibility(View.GONE);
        }
        if(SplashActivity.IS_KTN) {
            versbest = versbest.replace("**JAGDJAHR**", user.getBezahltesJagdjahr());
            // Unlike IS_NOE, the next year is never considered here. A paid string containing Y
            // sets all three placeholders to Y.
            if(user.getBezahltesJagdjahr().contains(""+calendar.get(Calendar.YEAR)))
                versbest = versbest.replace("**CURRENTYEAR**", ""+calendar.get(Calendar.YEAR)).replace("**NEXTYEAR**", ""+calendar.get(Calendar.YEAR)).replace("**HEADERYEAR**", ""+calendar.get(Calendar.YEAR));
            else
                versbest = versbest.replace("**CURRENTYEAR**", "UNG\u00dcLTIG").replace("**NEXTYEAR**", "UNG\u00dcLTIG").replace("**HEADERYEAR**", "UNG\u00dcLTIG");

            imageView2.setVisibility(View.GONE);
            ll_ooe.setVisibility(View.GONE);
        }

        // Html.FROM_HTML_MODE_COMPACT exists only from API 24 (N). Older devices use the
        // one-argument fromHtml. The template is parsed as HTML in both cases.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tv_text.setText(Html.fromHtml(versbest, Html.FROM_HTML_MODE_COMPACT));
        else
            tv_text.setText(Html.fromHtml(versbest));

        // Starts from the default list so the spinner has an adapter even if no flag is set. Each
        // matching flag then replaces it, and the last true flag wins.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        if(SplashActivity.IS_OOE)
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        if(SplashActivity.IS_NOE)
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_noe);
        if(SplashActivity.IS_KTN)
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_ktn);

        dropdown_language.setAdapter(adapter);

        // Both indices point at "Deutsch" in the list chosen above, which is index 1 in items_noe
        // and index 0 elsewhere.
        if (SplashActivity.IS_OOE)
            dropdown_language.setSelection(0);
        if (SplashActivity.IS_NOE)
            dropdown_language.setSelection(1);
        if (SplashActivity.IS_KTN)
            dropdown_language.setSelection(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_bestaetigung:
                // Without a network only a dialog is shown. With one, reload() refreshes the
                // Firebase account before anything else. A successful reload starts the card
                // check, and a failed one sends the user to the login screen through startApp.
                if(BackgroundUtil.isNetworkAvailable(this))
                {
                    FirebaseUser firebaseuser = Utils.getAuth().getCurrentUser();
                    firebaseuser.reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                checkCard();
                            } else {
                                startApp();
                            }
                        }
                    });
                }
                else
                {
                    showLoginFailedDialog(getResources().getString(R.string.check_internet));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used when the account reload fails.
     */
    private void startApp() {
        Intent intent = new Intent(this, LoginRegisterSkipActivity.class);

        // wait for 1 second, then open the login screen
        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                startActivity(intent);
                finish();
                // A java.util.Timer keeps its own thread alive until it is cancelled. Cancelling
                // after the single run lets that thread end.
                timer.cancel();
            }
        }, 1000);

    }

    /**
     * Receives the language key chosen in requestBestaetigung. IS_KTN does not contact the server
     * at all: it hands a prepared request mail to whatever app handles ACTION_SEND.
     */
    private void serverrequest(String sprache) {
        if(SplashActivity.IS_KTN) {
            String email_text = "";
            final String mailadress = getString(R.string.mailadress_stammdaten);

            try {
                User user = LoginPreferences.getUser(this);
                email_text = user.getCardNumber() +", Geb.Datum: " + user.getBirtday() + ", Name: " + user.getFirstName() + " " + user.getLastName();
            } catch (Exception e){};

            Intent Email = new Intent(Intent.ACTION_SEND);
            Email.setType("text/plain");
            Email.putExtra(Intent.EXTRA_EMAIL, new String[] { mailadress });
            Email.putExtra(Intent.EXTRA_SUBJECT, "Anforderung Versicherungsbestätigung");
            Email.putExtra(Intent.EXTRA_TEXT, "\n" +
                    "Bitte um Zusendung meiner Versicherungsbestätigung als Dokument per E-Mail: \n" + email_text+ "\n");
            // No reply will come for this path, so the button and progress bar are restored right
            // away rather than in a callback.
            btn_bestaetigung.setEnabled(true);
            progressBar2.setVisibility(View.GONE);
            startActivity(Email);
        }
        else
        {
            if(this.user != null)
            {
                // A new queue is made for each request. The event listener stops it once that
                // request finishes, so its dispatcher threads do not stay running.
                RequestQueue queue = Volley.newRequestQueue(this);
                queue.addRequestEventListener((request, event) -> {
                    if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop();
                });
                String url = "https://www.hunting-association.example/app/best/getbestaetigung.php";
                StringRequest request = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Only a body equal to "Mail sent", ignoring case, counts as
                                // success. Any other body, including an empty one, is shown as the
                                // failure text. Both outcomes undo the disabled button and the
                                // visible progress bar set in requestBestaetigung.
                                if (response.equalsIgnoreCase("Mail sent")) {
                                    VersicherungsbestaetigungActivity.this.onBestaetigungResultSuccess(sprache, "");
                                } else {
                                    VersicherungsbestaetigungActivity.this.onBestaetigungFailure(response);
                                }
                                btn_bestaetigung.setEnabled(true);
                                progressBar2.setVisibility(View.GONE);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        at.garrador.jagdverband.jagdverband.util.Log.e("Response Error ", "Response Error" + error.getMessage());
                        VersicherungsbestaetigungActivity.this.onBestaetigungFailure(error.getMessage());
                        btn_bestaetigung.setEnabled(true);
                        progressBar2.setVisibility(View.GONE);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {

                        String titel = VersicherungsbestaetigungActivity.this.user.getTitel();
                        // A non-empty title is appended after a comma, so "First Last" with title
                        // "Dr." is sent as "First Last, Dr.".
                        if (titel != null && titel.length() >= 1) {
                            titel = ", " + titel;
                        } else {
                            titel = "";
                        }
                        Map<String, String> MyData = new HashMap<>();
                        MyData.put("lang", sprache);
                        try {
                            // Card number and birthday are Base64-encoded from their UTF-8 bytes.
                            // Base64.DEFAULT appends a line break to the output. If the encoding
                            // exception were thrown, both keys would be absent from the body.
                            MyData.put("jagdnr", Base64.encodeToString(VersicherungsbestaetigungActivity.this.user.getCardNumber().getBytes("UTF-8"), Base64.DEFAULT));
                            MyData.put("gebdatum", Base64.encodeToString(VersicherungsbestaetigungActivity.this.user.getBirtday().getBytes("UTF-8"), Base64.DEFAULT));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MyData.put("name", VersicherungsbestaetigungActivity.this.user.getFirstName() + " " + VersicherungsbestaetigungActivity.this.user.getLastName() + titel);
                        // Only IS_OOE sends the reformatted year range. The other flags send the
                        // stored string unchanged, matching what onCreate shows.
                        if (SplashActivity.IS_OOE)
                            MyData.put("jahr", getBezahltesJagdjahrString(VersicherungsbestaetigungActivity.this.user));
                        if (SplashActivity.IS_NOE)
                            MyData.put("jahr", VersicherungsbestaetigungActivity.this.user.getBezahltesJagdjahr());
                        if (SplashActivity.IS_KTN)
                            MyData.put("jahr", VersicherungsbestaetigungActivity.this.user.getBezahltesJagdjahr());
                        MyData.put("mail", Utils.getAuth().getCurrentUser().getEmail());
                        if (SplashActivity.IS_OOE)
                            MyData.put("bundesland", "ooe");
                        if (SplashActivity.IS_NOE)
                            MyData.put("bundesland", "noe");
                        if (SplashActivity.IS_KTN)
                            MyData.put("bundesland", "ktn");
                        return MyData;
                    }
                };

                // Allows one try with a 10 s timeout. retry rethrows at once, so a timeout goes
                // straight to the error listener. Volley's default policy would resend once, and
                // with it this POST.
                request.setRetryPolicy(new RetryPolicy() {
                    @Override
                    public int getCurrentTimeout() {
                        return 10000;
                    }

                    @Override
                    public int getCurrentRetryCount() {
                        return 0;
                    }

                    @Override
                    public void retry(VolleyError error) throws VolleyError {
                        throw error;
                    }
                });
                queue.add(request);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button builds its parent intent for this same activity class and passes it to
        // navigateUpTo. Other items fall through to the superclass.
        if (id == android.R.id.home) {
            Intent upIntent = new Intent(this, VersicherungsbestaetigungActivity.class);
            navigateUpTo(upIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the stored paid year into hunting-year ranges, for example "Y" into "Y/Y+1". Any parse
     * or substring failure is swallowed, and the trimmed raw string is returned.
     */
    private String getBezahltesJagdjahrString(User user) {
        String tmp = user.getBezahltesJagdjahr().trim();
        try {
            // A comma in a string of at most 14 characters is read as two years. The second year
            // is taken from the four characters right after the comma. So "Y,Y+1" gives "Y/Y+1 &
            // Y+1/Y+2", and a non-consecutive second year keeps only "Y/Y+1".
            if (tmp.contains(",") && tmp.trim().length() <= 14) {
                String year_first = tmp.substring(0, tmp.indexOf(",")).trim();
                String year_second = tmp.substring(tmp.indexOf(",") + 1, tmp.indexOf(",") + 5).trim();
                int year_first_u = Integer.parseInt(year_first.replaceAll("[\\D]", ""));
                int year_second_u = Integer.parseInt(year_second.replaceAll("[\\D]", ""));

                if ((year_first_u + 1) == year_second_u)
                    tmp = year_first_u + "/" + (year_first_u + 1) + " & " + year_second_u + "/" + (year_second_u + 1);
                else
                    tmp = year_first_u + "/" + (year_first_u + 1);
            } else {
                // All non-digits are stripped first, so "Y " or "JJ Y" both parse as Y.
                int year_first_u = Integer.parseInt(user.getBezahltesJagdjahr().trim().replaceAll("[\\D]", ""));
                tmp = year_first_u + "/" + (year_first_u + 1);
            }
        } catch (Exception e) {
        }

        return tmp;
    }

    private void showInfoDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Turns the language key back into its spinner label using the arrays of the active flag. A
     * key with no match is shown as the key itself. The text names the Firebase account's mail
     * address as the recipient.
     */
    @Override
    public void onBestaetigungResultSuccess(String languagekey, String message) {
        String languageout = languagekey;

        if(SplashActivity.IS_OOE)
            for (int i = 0; i < items_key.length; i++) {
                if(items_key[i].equalsIgnoreCase(languagekey))
                    languageout = items[i];

            }

        if(SplashActivity.IS_NOE)
            for (int i = 0; i < items_noe_key.length; i++) {
                if(items_noe_key[i].equalsIgnoreCase(languagekey))
                    languageout = items_noe[i];
            }

        if(SplashActivity.IS_KTN)
            for (int i = 0; i < items_ktn_key.length; i++) {
                if(items_ktn_key[i].equalsIgnoreCase(languagekey))
                    languageout = items_ktn[i];
            }

        if(SplashActivity.IS_KTN)
            showInfoDialog(getResources().getString(R.string.versicherungsbestaetigung_popup), "Versicherungsbestätigung (" + languageout + ") wird von einem Mitarbeiter des Kärntner Jagdverbandes vorbereitet und Ihnen per Mail an " + Utils.getAuth().getCurrentUser().getEmail() + " gesendet. Dies kann ein paar Tage in Anspruch nehmen - bitte überprüfen Sie auch Ihren Spam Ordner.");
        else
            showInfoDialog(getResources().getString(R.string.versicherungsbestaetigung_popup), "Versicherungsbestätigung (" + languageout + ") wird per Mail an " + Utils.getAuth().getCurrentUser().getEmail() + " gesendet. Dies kann einige Stunden in Anspruch nehmen - bitte überprüfen Sie auch Ihren Spam Ordner.");
    }

    @Override
    public void onBestaetigungFailure(String message) {
        // The server reply or Volley error message is appended to the fixed text as it is.
        showInfoDialog("FEHLER", "Beim Versenden der Bestätigung ist ein Fehler aufgetreten. Bitte versuchen Sie es später erneut. " + message);
    }

    /**
     * Builds an identity string from card number, birthday and names, and hashes it. The SHA-1
     * goes into the lookup URL and the SHA-256 is passed to HuntingCardTask. This activity is
     * passed as the OnCardTestResult, so the result comes back through onCardResultSuccess or
     * onCardResultFailure.
     */
    private void checkCard()
    {
        User user = LoginPreferences.getUser(this);
        if (LoginPreferences.isLoggedIn(this))
        {
            if(SplashActivity.IS_OOE) {
                try {
                    String id = user.getCardNumber() + user.getBirtday() + user.getFirstName() + user.getLastName();
                    String id_sha1 = BackgroundUtil.SHA1(id);
                    String url = "https://services.hunting-association.example/appdata.php/getjnr/" + id_sha1;
                    HuntingCardTask.checkUntingCardStatus(user, this, this, url, BackgroundUtil.SHA256(id), null, null);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if(SplashActivity.IS_NOE) {
                try {
                    // Removes every J or j from the card number, then every dot and space, and
                    // lowercases the result. Card "J12", birthday "1.2.3" and names "Ab" "Cd" give
                    // "12123abcd".
                    String id = (user.getCardNumber().replace("J", "").replace("j", "")+user.getBirtday() + user.getFirstName() + user.getLastName()).trim().replace(".", "").replace(" ", "").toLowerCase();
                    String id_sha1 = BackgroundUtil.SHA1(id);
                    String url = "https://service-b.app-maker.example/appdata.php?f=getjnr&id=" + id_sha1;
                    HuntingCardTask.checkUntingCardStatus(user, this, this, url, BackgroundUtil.SHA256(id), null, null);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if(SplashActivity.IS_KTN) {
                try {
                    String mgl = user.getCardNumber().replace("J", "").replace("j", "");
                    String id = (mgl + user.getBirtday() + user.getFirstName() + user.getLastName()).trim().replace(".", "").replace(" ", "").toLowerCase();
                    String id_sha1 = BackgroundUtil.SHA1(id);
                    // KTN also sends the stripped card number in clear, URL-encoded, as mgl, next to
                    // the hash.
                    String url = "https://service-c.app-maker.example/appdata.php?f=getjnr&mgl="+URLEncoder.encode(mgl, "UTF-8")+"&id=" + id_sha1;
                    HuntingCardTask.checkUntingCardStatus(user, this, this, url, BackgroundUtil.SHA256(id), null, null);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            // This text shows the notpaid dialog only if it equals the jagdkarte_invalid resource.
            // Otherwise it shows the generic server_error dialog.
            onCardResultFailure("Bitte loggen sie sich neu ein!");
        }
    }

    /**
     * Of all the card values, only versichert, image and bezahltesJahr are used. A positive result
     * stores them and goes on to request the confirmation. A negative one clears the stored state,
     * logs out and returns to the login screen.
     */
    @Override
    public void onCardResultSuccess(Boolean versichert, String image, String bezahltesJahr, String betrag, String vb, String jkabg, String mitglied, String schB, String schF, String schFFW, String titel, String zDatum) {
        if (versichert) {
            LoginPreferences.setValid(this, true);
            LoginPreferences.setImageUserPhoto(this, image);
            LoginPreferences.setBezahltesJahr(this, bezahltesJahr);
            Log.e("Bezahlt", "Bezahlt "+ bezahltesJahr);
            requestBestaetigung();
        }
        else
        {
            LoginPreferences.setValid(this, false);
            LoginPreferences.setBezahltesJahr(this, "");
            LoginPreferences.logout(this);
            Intent intent = new Intent(this, LoginRegisterSkipActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The button stays disabled until serverrequest restores it in its reply, error or mail
     * branch.
     */
    private void requestBestaetigung() {

        btn_bestaetigung.setEnabled(false);
        progressBar2.setVisibility(View.VISIBLE);

        // The displayed label is matched case-insensitively against the active flag's labels. The
        // first match sends the key at the same index.
        String item = dropdown_language.getSelectedItem().toString();

        if(SplashActivity.IS_OOE)
            for (int i = 0; i < items.length; i++) {
                if(item.equalsIgnoreCase(items[i])) {
                    serverrequest(items_key[i]);
                    break;
                }
            }

        if(SplashActivity.IS_NOE) {
            for (int i = 0; i < items_noe.length; i++) {
                if (item.equalsIgnoreCase(items_noe[i])) {
                    Log.e("request1", "request2");
                    serverrequest(items_noe_key[i]);
                    break;
                }
            }
        }

        if(SplashActivity.IS_KTN)
            for (int i = 0; i < items_ktn.length; i++) {
                if(item.equalsIgnoreCase(items_ktn[i])) {
                    Log.e("request1", "request2");
                    serverrequest(items_ktn_key[i]);
                    break;
                }
            }
    }

    /**
     * Only an exact match with the jagdkarte_invalid text counts as an unpaid card. That case gets
     * a dialog that cannot be cancelled, whose OK logs out and opens the login screen. Any other
     * message is replaced by the generic server_error text.
     */
    @Override
    public void onCardResultFailure(String message) {
        String notpaidmessage = getResources().getString(R.string.jagdkarte_invalid);
        String overviewmessage = getResources().getString(R.string.server_error);

        if (message.equals(notpaidmessage)) {
            AlertDialog errorDialog = new AlertDialog.Builder(this).create();
            errorDialog.setTitle(getResources().getString(R.string.jagdkarte_überprüfung));
            errorDialog.setMessage(notpaidmessage);
            errorDialog.setCancelable(false);

            errorDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginPreferences.setValid(VersicherungsbestaetigungActivity.this, false);
                    LoginPreferences.setBezahltesJahr(VersicherungsbestaetigungActivity.this, "");
                    LoginPreferences.logout(VersicherungsbestaetigungActivity.this);
                    Intent intent = new Intent(VersicherungsbestaetigungActivity.this, LoginRegisterSkipActivity.class);
                    startActivity(intent);
                    finish();

                    dialog.dismiss();
                }
            });
            errorDialog.show();
        } else {
            showLoginFailedDialog(overviewmessage);
        }
    }

    /**
     * Titled with check_failed. OK only dismisses, so the user stays on this screen.
     */
    private void showLoginFailedDialog(String message) {
        AlertDialog errorDialog = new AlertDialog.Builder(this).create();
        errorDialog.setTitle(getResources().getString(R.string.check_failed));
        errorDialog.setMessage(message);

        errorDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        errorDialog.show();
    }

}

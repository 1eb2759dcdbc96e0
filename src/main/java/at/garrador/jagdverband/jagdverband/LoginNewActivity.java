/*
 * Runs a two-stage sign-in. The user first signs in to Firebase with email and password, and only
 * a verified account goes on to a check of name, birthday and card number. onClick tests the check
 * boxes and the Firebase input, and loginFirebase signs in. login then normalizes the card fields
 * into firstName, lastName, birthday and cardNumber, checkReferenceMailJagdNr asks the data reader
 * whether the mail and card hashes belong together, and checkValidJagdkarte starts
 * HuntingCardTask. The task reports back through onCardResultSuccess or onCardResultFailure, which
 * store the outcome in LoginPreferences or show a dialog. The SplashActivity flags IS_OOE, IS_NOE
 * and IS_KTN choose the normalization and the lookup address, and most failures end in dialogs
 * that can forward the typed email and password to FirebaseRegisterActivity.
 */
package at.garrador.jagdverband.jagdverband;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.callbacks.LoginCallback;
import at.garrador.jagdverband.jagdverband.callbacks.OnCardTestResult;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.login.AGBActivity;
import at.garrador.jagdverband.jagdverband.tasks.HuntingCardTask;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

/**
 * Acts as its own click listener for the login button, the terms text and the forgot-password
 * button. It is also the OnCardTestResult that HuntingCardTask reports to, and checkValidJagdkarte
 * passes this instance in twice.
 */
public class LoginNewActivity extends AppCompatActivity implements View.OnClickListener, OnCardTestResult {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and must not be used before
     * that call.
     */
    @BindView(R.id.txt_login_firstname) EditText txt_login_firstname;
    @BindView(R.id.txt_login_lastname) EditText txt_login_lastname;
    @BindView(R.id.txt_login_birthday) EditText txt_login_birthday;
    @BindView(R.id.txt_login_cardnumber) EditText txt_login_cardnumber;
    @BindView(R.id.btn_login) Button btn_login;
    @BindView(R.id.cbx_login_agb) CheckBox cbx_login_agb;
    @BindView(R.id.cbx_login_mailjagdkarte) CheckBox cbx_login_mailjagdkarte;
    /**
     * Made visible only by setVisibleOfCardData, from the OK of
     * showLoginFailedDialogForwardRegister.
     */
    @BindView(R.id.ll_carddata) LinearLayout ll_carddata;
    @BindView(R.id.txt_version) TextView txt_version;
    @BindView(R.id.txt_login_agb) TextView txt_login_agb;
    @BindView(R.id.btn_forgotpassword) Button btn_forgotpassword;
    @BindView(R.id.txt_firebase_login_email) EditText txt_firebase_login_email;
    @BindView(R.id.txt_firebase_login_password) EditText txt_firebase_login_password;
    @BindView(R.id.pb_firebase_login) ProgressBar pb_firebase_login;


    /**
     * The four card fields are written by login after normalization and read again later, from
     * asynchronous callbacks, by checkValidJagdkarte and onCardResultSuccess. cardNumber is set
     * only when one of the SplashActivity region flags is true; otherwise it keeps its earlier
     * value, which is null on first use.
     */
    private String firstName;
    private String lastName;
    private String birthday;
    private String cardNumber;
    private String betrag = "";
    private String vb = "";
    private String jkabg = "";
    private String mitglied = "";
    private String schB = "";
    private String schF = "";
    private String titel = "";
    /**
     * Assigned the SHA-256 of the combined card string in the same expression that passes it to
     * HuntingCardTask, so it holds the hash of the latest check.
     */
    private String sha256Test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        BackgroundUtil.setBackgroundTitelAndFont(this,this.getSupportActionBar(), true,getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this,this.getSupportActionBar());
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        btn_login.setOnClickListener(this);
        txt_login_agb.setOnClickListener(this);
        btn_forgotpassword.setOnClickListener(this);

        // Prefills every field from the launching intent, so a caller can hand over values already
        // typed; an absent extra gives null.
        Intent i = getIntent();
        String cardnumber = i.getStringExtra("cardNumber");
        String mail = i.getStringExtra("mail");
        String pwd = i.getStringExtra("password");
        String vorname = i.getStringExtra("vorname");
        String nachname = i.getStringExtra("nachname");
        String geburtstag = i.getStringExtra("geburtsdatum");

        txt_login_birthday.setText(geburtstag);
        txt_login_firstname.setText(vorname);
        txt_login_lastname.setText(nachname);
        txt_login_cardnumber.setText(cardnumber);
        txt_firebase_login_email.setText(mail);
        txt_firebase_login_password.setText(pwd, TextView.BufferType.EDITABLE);

        setVersionNumber();
    }

    /**
     * Shows versionName and versionCode; for example, name 2.1 with code 21 gives "Version 2.1
     * (21)". If the app's own package is not found, the label is emptied instead.
     */
    private void setVersionNumber() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            txt_version.setText("Version " + version + " (" +verCode +")");
        } catch (PackageManager.NameNotFoundException e) {
            txt_version.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                // checkInput returns true here, so the branch below depends only on the two check
                // boxes.
                boolean success = checkInput();

                // Firebase sign-in is tried only when both the terms box and the mail/card box are
                // checked. Otherwise the else branch reports the first missing box, checking the
                // terms box first.
                if (cbx_login_agb.isChecked() && cbx_login_mailjagdkarte.isChecked() && success) {
                    Log.e("btn click", "");

                    // First check login to firebase - if success then check login to jagdkarte
                    String firebaseCheckInputError = checkInputFirebase();
                    // An empty string is how checkInputFirebase signals valid input.
                    if (firebaseCheckInputError.equalsIgnoreCase("")) {
                        loginFirebase();
                    }
                    else {
                        // Compared with the same resource strings that checkInputFirebase returns
                        // after setting them as field errors.
                        if (firebaseCheckInputError.equalsIgnoreCase(getResources().getString(R.string.email_format_error)) || firebaseCheckInputError.equalsIgnoreCase(getResources().getString(R.string.password_length_error))) {
                            // error is already shown on the input field
                        }
                        else {
                            showLoginFailedDialogForwardRegister(getResources().getString(R.string.check_input_firebase));
                        }
                    }



                }
                else {
                    if (!cbx_login_agb.isChecked()) {
                        showLoginFailedDialog(getResources().getString(R.string.check_input_agb_must_accept),false);
                    }
                    else if (!cbx_login_mailjagdkarte.isChecked()) {
                        showLoginFailedDialog(getResources().getString(R.string.check_input_mgl_must_accept),false);
                    } else {
                        // Reached only when both boxes are checked but checkInput fails.
                        showLoginFailedDialogWeiterleitung();
                    }
                }

                break;
            case R.id.txt_login_agb:
                // Opens the terms screen on top without finishing this one.
                Intent intent = new Intent(this, AGBActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_forgotpassword:
                showAlertToEnterPassword();
                break;

        }
    }


    /**
     * Used when checkInput fails or the card number is too short. Its OK always leads to
     * registration with the typed credentials.
     */
    private void showLoginFailedDialogWeiterleitung() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.datanotfound_header))
                .setMessage(getResources().getString(R.string.datanotfound))
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        forwardToRegister();
                    }
                })
                .show();
    }


    /**
     * Hands the current email and password to FirebaseRegisterActivity under the keys email and
     * pwd. Unlike the no-argument startActivity, it does not finish this screen, so Back returns
     * here.
     */
    private void forwardToRegister() {
        Intent intent = new Intent(this, FirebaseRegisterActivity.class);
        intent.putExtra("email", txt_firebase_login_email.getText().toString());
        intent.putExtra("pwd", txt_firebase_login_password.getText().toString());
        startActivity(intent);
    }

    /**
     * Shown when checkInputFirebase or the sign-in fails for a reason with no dedicated message.
     * Its OK reveals ll_carddata and then dismisses.
     */
    private void showLoginFailedDialogForwardRegister(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.login_failed))
                .setMessage(msg)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setVisibleOfCardData();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void setVisibleOfCardData() {
        ll_carddata.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when the loader answers false, meaning mail and card number are not linked. Its only
     * button opens registration.
     */
    private void showLoginFailedDialogSecondButton(String msg) {
        AlertDialog dialog1 = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.login_failed))
                .setMessage(msg)
                .setNeutralButton(R.string.firebase_register_register_new, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       forwardToRegister();
                    }
                })
                .show();
    }

    /**
     * With startIntent true, OK goes to registration; this is used when Firebase knows no user for
     * the email. With false, OK just closes the dialog.
     */
    private void showLoginFailedDialog(String msg, boolean startIntent) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.login_failed))
                .setMessage(msg)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (startIntent) {
                            forwardToRegister();
                        }
                        else {
                            dialog.dismiss();
                        }

                    }
                })
                .show();
    }

    private void login () {
        // normalize hyphens with surrounding blanks in first and last name
        firstName = txt_login_firstname.getText().toString().trim();
        lastName = txt_login_lastname.getText().toString().trim();
        // Each pattern is replaced in this order. For example, " Anna - Maria " trims to "Anna -
        // Maria" and becomes "Anna-Maria", while "Anna  -Maria", with two blanks before the
        // hyphen, keeps one blank.
        if (firstName.contains(" - ")) {firstName = firstName.replace(" - ", "-");}
        if (firstName.contains("- ")) {firstName = firstName.replace("- ", "-");}
        if (firstName.contains(" -")) {firstName = firstName.replace(" -", "-");}

        if (lastName.contains(" - ")) {lastName = lastName.replace(" - ", "-");}
        if (lastName.contains("- ")) {lastName = lastName.replace("- ", "-");}
        if (lastName.contains(" -")) {lastName = lastName.replace(" -", "-");}


        // The birthday is only trimmed here. For IS_NOE and IS_KTN its dots are removed later in
        // checkValidJagdkarte; for IS_OOE it is hashed as typed.
        birthday = txt_login_birthday.getText().toString().trim();


        // The flags are tested one after another, not as else-if, so if several are true the last
        // one decides cardNumber. For IS_OOE, a lowercase j becomes J, and J is prefixed when none
        // appears anywhere: "12345" and "j12345" both give "J12345".
        if (SplashActivity.IS_OOE) {
            cardNumber = txt_login_cardnumber.getText().toString().trim();
            cardNumber = cardNumber.replace("j", "J");
            if (!cardNumber.contains("J")) {
                cardNumber = String.format("J%s", cardNumber);
            }
        }

        // Removes all dots and then only the first leading zero: "0.123.456" becomes "0123456" and
        // then "123456", while "00123" becomes "0123". Apostrophes in the names are dropped
        // entirely, not replaced by a blank.
        if (SplashActivity.IS_NOE) {
            cardNumber = txt_login_cardnumber.getText().toString().trim();
            if (cardNumber.contains(".")) {
                cardNumber = cardNumber.replace(".", "");
            }
            if (cardNumber.startsWith("0")) {
                cardNumber = cardNumber.replaceFirst("0", "");
            }
                firstName = firstName.replace("'", "");
                lastName = lastName.replace("'", "");
        }

        // Applies the same card number and name cleanup as IS_NOE.
        if (SplashActivity.IS_KTN) {
            cardNumber = txt_login_cardnumber.getText().toString().trim();
            if (cardNumber.contains(".")) {
                cardNumber = cardNumber.replace(".", "");
            }
            if (cardNumber.startsWith("0")) {
                cardNumber = cardNumber.replaceFirst("0", "");
            }
            firstName = firstName.replace("'", "");
            lastName = lastName.replace("'", "");
        }

        // The fields set above are read again by checkValidJagdkarte and onCardResultSuccess once
        // the asynchronous lookups answer.
        checkReferenceMailJagdNr(cardNumber, this);
    }

    private void checkReferenceMailJagdNr(final String cardNumber, final LoginNewActivity loginActivity) {
        // A card number of zero or one characters stops here. For example, an empty field under
        // IS_OOE becomes "J", of length 1. A null card number, which occurs when no region flag is
        // set, skips this test and goes on to the loader.
        if (cardNumber != null && cardNumber.length() <= 1) {
            showLoginFailedDialogWeiterleitung();
        }
        else {
            // login is reached only from updateUIFirebase after a verified sign-in, so this reads
            // that signed-in user. The loader receives SHA-1 hashes of the user's email and of the
            // card number.
            FirebaseUser user = Utils.getAuth().getCurrentUser();
            MainActivity.getAppDataReader().loadUserAndJagdNr(new LoginCallback() {
                @Override
                public void onCallback(String exist) {
                    // The loader answers with a string, compared without regard to case. "true"
                    // goes to the card check, "false" offers registration, and "nr nicht
                    // vorhanden" runs the card check with mailNotRefer set, which binds the mail to
                    // the card. Any other answer forwards to registration.
                    if (exist.equalsIgnoreCase("true")) {
                        // valid Login
                        checkValidJagdkarte(loginActivity,false);
                    }
                    else if (exist.equalsIgnoreCase("false")) {
                        // show Dialog
                        showLoginFailedDialogSecondButton(getResources().getString(R.string.mailandcardnumbernotrefer));
                    }
                    else if (exist.equalsIgnoreCase("nr nicht vorhanden")) {
                        checkValidJagdkarte(loginActivity, true);
                    }
                    else {
                        forwardToRegister();
                    }
                }
            }, getApplicationContext(), sha1_mailadress(user.getEmail()), sha1_mailadress(cardNumber));
        }
    }



    /**
     * Builds the user from the normalized fields that login() set. mailHash holds the SHA-1 mail
     * hash from sha1_mailadress and stays null unless mailNotRefer is true.
     */
    private void checkValidJagdkarte(LoginNewActivity loginAcvitiy, boolean mailNotRefer) {

        User userIn = new User();
        userIn.setCardNumber(this.cardNumber);
        userIn.setFirstName(this.firstName);
        userIn.setLastName(this.lastName);
        userIn.setBirtday(birthday);

        String mailHash = null;
        FirebaseUser user;
        if (mailNotRefer) {
            user = Utils.getAuth().getCurrentUser();
            if (user != null) {mailHash = sha1_mailadress(user.getEmail());}
        }



        // If none of the three flags is set, nothing is started and this path produces no card
        // result. For IS_OOE the parts are joined exactly as login left them: J12345 + 01.02.1980
        // + Anna + Muster gives J1234501.02.1980AnnaMuster. The SHA-1 of that string becomes the
        // last path segment of the lookup address.
        if (SplashActivity.IS_OOE) {

            try {
                String idAll = cardNumber + birthday + firstName + lastName;
                // The arguments are evaluated before the call, so if hashing throws, the task
                // never starts and the catches below only write a log entry, leaving the screen as
                // it is. The SHA-1 of the card number is passed as the last argument.
                HuntingCardTask.checkUntingCardStatus(userIn, loginAcvitiy, loginAcvitiy, "https://hunt-portal-one.example/" +
                        "appdata.php/getjnr/" + BackgroundUtil.SHA1(idAll), sha256Test = BackgroundUtil.SHA256(idAll), mailHash, sha1_mailadress(cardNumber));

            } catch (NoSuchAlgorithmException e) {
                Log.e("checkValidJagdkarte1","checkValidJagdkarte " +e.getMessage());
            } catch (UnsupportedEncodingException e) {
                Log.e("checkValidJagdkarte2","checkValidJagdkarte " +e.getMessage());
            }

        }
        else if(SplashActivity.IS_NOE) {
            try {
                String idAll = cardNumber + birthday + firstName + lastName;
                // Unlike IS_OOE, dots and blanks are dropped and the string is lowercased before
                // hashing: 123456 + 01.02.1980 + Anna-Maria + Muster gives
                // 12345601021980anna-mariamuster.
                idAll = idAll.trim().replace(".","")
                        .replace(" ", "")
                        .toLowerCase();

                // The SHA-1 goes into the id query parameter, and the SHA-256 of the same string
                // is passed separately.
                HuntingCardTask.checkUntingCardStatus(userIn, loginAcvitiy, loginAcvitiy,
                        "https://hunt-portal-two.example/appdata.php?f=getjnr&id=" + BackgroundUtil.SHA1(idAll),
                        sha256Test = BackgroundUtil.SHA256(idAll), mailHash, sha1_mailadress(cardNumber));

            } catch (NoSuchAlgorithmException e) {
                Log.e("checkValidJagdkarte3","checkValidJagdkarte " +e.getMessage());
            } catch (UnsupportedEncodingException e) {
                Log.e("checkValidJagdkarte4","checkValidJagdkarte " +e.getMessage());
            }

        }
        else if(SplashActivity.IS_KTN) {
            try {
                String idAll = cardNumber + birthday + firstName + lastName;
                idAll = idAll.trim().replace(".","")
                        .replace(" ", "")
                        .toLowerCase();

                String shaToCompare = BackgroundUtil.SHA1(idAll);

                // Besides the SHA-1 id, this address carries the plain card number in the mgl
                // parameter, URL-encoded as UTF-8. URLEncoder.encode can raise
                // UnsupportedEncodingException here as well.
                HuntingCardTask.checkUntingCardStatus(userIn, loginAcvitiy, loginAcvitiy,
                        "https://hunt-portal-three.example/appdata.php?f=getjnr&mgl=" + URLEncoder.encode(this.cardNumber, "UTF-8") + "&id=" + shaToCompare, sha256Test = BackgroundUtil.SHA256(idAll), mailHash, sha1_mailadress(cardNumber));


            } catch (NoSuchAlgorithmException e) {
                Log.e("checkValidJagdkarte3","checkValidJagdkarte " +e.getMessage());
            } catch (UnsupportedEncodingException e) {
                Log.e("checkValidJagdkarte4","checkValidJagdkarte " +e.getMessage());
            }
        }
    }


    /**
     * Opens MainActivity and finishes this screen, so Back does not return to the login.
     */
    private void startActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * On a valid card, the result values are saved together with the normalized fields from login.
     * The parameters betrag, vb, jkabg, mitglied, schB, schF and titel shadow the fields of the
     * same name, so the stored values come from the result. An invalid card clears the paid year
     * and logs out. In both cases the update time is recorded and MainActivity opens, so an
     * invalid result also leaves this screen.
     */
    @Override
    public void onCardResultSuccess(Boolean isValid, String photo, String bezahltesJahr, String betrag, String vb, String jkabg, String mitglied, String schB, String schF, String schFFW, String titel, String zDatum) {

        if (isValid ) {
            LoginPreferences.setValid(this,true);
            LoginPreferences.setBezahltesJahr(this,bezahltesJahr);
            LoginPreferences.saveLoginPreferences(this,firstName,lastName,this.cardNumber,birthday,photo,betrag,vb,jkabg,mitglied,schB,schF,schFFW,titel,zDatum);
        }
        else {
            LoginPreferences.setValid(this,false);
            LoginPreferences.setBezahltesJahr(this,"");
            LoginPreferences.logout(this);
        }

        // setting last update
        LoginPreferences.lastUpdate(this);

        startActivity();
    }

    /**
     * Shows the task's message with a plain OK that only closes the dialog.
     */
    @Override
    public void onCardResultFailure(String input) {
        showLoginFailedDialog(input,false);
    }


    /**
     * The card fields are not validated here. Of them, only the card number is tested later, for
     * length, in checkReferenceMailJagdNr.
     */
    private boolean checkInput() {
        return true;
    }

    /**
     * Hashes any string with SHA-1 through BackgroundUtil. The loader in checkReferenceMailJagdNr
     * receives these hashes rather than the plain email and number.
     */
    private String sha1_mailadress(String eMailAdress) {
        return BackgroundUtil.SHA1(eMailAdress);
    }


    /**
     * Checks the trimmed email against the platform email pattern first, then the password length.
     * The first failure is set as the field error and its message is returned; the empty string
     * means both checks passed. The length is measured on the untrimmed text, so "abc12 " counts
     * as six characters.
     */
    private String checkInputFirebase() {
        boolean emailsuccess = Patterns.EMAIL_ADDRESS.matcher(txt_firebase_login_email.getText().toString().trim()).matches();

        if (!emailsuccess) {
            txt_firebase_login_email.setError(getResources().getString(R.string.email_format_error));
            return getResources().getString(R.string.email_format_error);
        }

        if (txt_firebase_login_password.getText().toString().length() < 6 ) {
            txt_firebase_login_password.setError(getResources().getString(R.string.password_length_error));
            return getResources().getString(R.string.password_length_error);
        }

        return "";
    }


    /**
     * The progress bar stays visible until the completion listener runs. Tying the listener to
     * this activity lets the Tasks API drop it when the activity stops. A sign-in with verified
     * mail goes on to updateUIFirebase and the card check, an unverified one offers to resend the
     * mail, and failures are mapped by exception type to dialogs or a password field error.
     */
    private void loginFirebase() {
        String email = txt_firebase_login_email.getText().toString().trim();
        String password = txt_firebase_login_password.getText().toString().trim();
        pb_firebase_login.setVisibility(View.VISIBLE);
        Utils.getAuth().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = Utils.getAuth().getCurrentUser();
                            // A sign-in without a verified email stops here, so the card check
                            // runs only for verified accounts.
                            if (user != null && user.isEmailVerified()) {
                                 updateUIFirebase(user);
                            }
                            else {
                                showMailVerificationDialog(getResources().getString(R.string.login_confirm_mail),
                                                          getResources().getString(R.string.confirm_mail));
                            }
                        }
                        else {
                            // If sign in fails, display a message to the user.
                            if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                                // Unknown user: OK forwards to registration with the typed
                                // credentials.
                                showLoginFailedDialog(getResources().getString(R.string.no_user_found), true);
                            }
                            else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // Wrong password: the error is shown on the password field, with
                                // no dialog.
                                txt_firebase_login_password.setError(getResources().getString(R.string.wrong_password));
                            }
                            else if (task.getException() instanceof FirebaseNetworkException) {
                                showLoginFailedDialog(getResources().getString(R.string.check_internet), false);
                            }
                            else {
                                showLoginFailedDialogForwardRegister(getResources().getString(R.string.check_input_firebase));
                            }

                        }
                        // Runs after every branch, hiding the progress bar once a result arrives.
                        pb_firebase_login.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Repeats the checks from loginFirebase, so login runs only for a non-null, verified user.
     */
    private void updateUIFirebase(FirebaseUser user) {
        if (user != null && user.isEmailVerified()) {
            login();
        }
    }

    /**
     * OK only closes the dialog. The resend button asks Firebase to send the verification mail
     * again to the current user; any exception from that, such as having no current user, is
     * swallowed. Like any AlertDialog button, both buttons close the dialog.
     */
    private void showMailVerificationDialog(String title, String message) {
        DialogInterface.OnClickListener onClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

        DialogInterface.OnClickListener neutralButtonListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Utils.getAuth().getCurrentUser().sendEmailVerification();
                        }
                        catch (Exception e) {

                        }
                    }
                };


        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, onClickListener)
                .setNegativeButton("Erneut senden",neutralButtonListener)
                .show();
    }


    /**
     * The input is prefilled with the trimmed login email. OK with more than one character asks
     * Firebase for a reset mail, then reports either success with the address or the error
     * message. An entry of zero or one character just closes the dialog.
     */
    private void showAlertToEnterPassword() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(getResources().getString(R.string.password_forgot));
        alert.setMessage(getResources().getString(R.string.login_mail_eingeben));
        final EditText input = new EditText(this);
        input.setText(txt_firebase_login_email.getText().toString().trim());
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        alert.setView(input);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String mail = input.getText().toString().trim();

                if (mail.length() > 1) {
                    Utils.getAuth().sendPasswordResetEmail(mail.trim())
                            .addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    showRegisterConfirmDialog(getResources().getString(R.string.login_reset_pw), getResources().getString(R.string.login_reset_pw2) + " " + mail);
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    showRegisterConfirmDialog("Fehler", e.getMessage());
                                }
                            });
                }
                else {
                    dialog.dismiss();
                }
            }

        });

        alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * A plain information dialog whose OK only closes it; it shows the password reset result.
     */
    private void showRegisterConfirmDialog(String title, String message) {
        DialogInterface.OnClickListener onClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };


        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, onClickListener)
                .show();

    }
}

/*
 * Lets a signed-in Firebase user change their login email, request a password-reset mail, delete
 * their account, or draft an email asking for address, phone or name changes. onCreate binds the
 * views, caches the current email in user_current and routes all four buttons to onClick, which
 * dispatches by view id. Email change and deletion each use two dialogs: one collects input, a
 * second confirms, then the user is reauthenticated with the typed password before updateEmail or
 * delete runs. On success both paths update remote app data through
 * MainActivity.getAppDataReader() and show a dialog whose OK logs out and opens
 * LoginRegisterSkipActivity. Task failures go to showErrorMessages.
 */
package at.garrador.jagdverband.jagdverband.login;

import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextView;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener, so one onClick serves every button and tells them apart
 * by view id.
 */
public class StammdatenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The view fields are package-visible so that StammdatenActivity_ViewBinding can assign them
     * during ButterKnife.bind. They stay null until then.
     */
    @BindView(R.id.btn_save)
    CustomButton btn_save;

    @BindView(R.id.btn_changeadress)
    CustomButton btn_changeadress;

    @BindView(R.id.btn_resetpwd)
    CustomButton btn_resetpwd;

    @BindView(R.id.btn_deleteaccount)
    CustomButton btn_deleteaccount;

    @BindView(R.id.tv_currentMail)
    CustomTextView tv_currentMail;

    @BindView(R.id.progressBarLoad)
    ProgressBar progressBarLoad;

    /**
     * Holds the trimmed email of the signed-in user, set once in onCreate. It is shown in dialogs,
     * passed as the old address to sendChangeInfoToLJV, and handed to
     * alertDialogSureDeleteAccount.
     */
    private String user_current = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up required
        // views by id and throws if they are not yet present.
        setContentView(R.layout.activity_stammdaten);
        ButterKnife.bind(this);

        // These two helpers apply the shared action-bar background, title text and font, using the
        // activity title as the caption.
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        // Listeners are attached only after bind, since the button fields are null before it.
        btn_save.setOnClickListener(this);
        btn_resetpwd.setOnClickListener(this);
        btn_changeadress.setOnClickListener(this);
        btn_deleteaccount.setOnClickListener(this);

        // Assumes a signed-in user who has an email. A null current user or null email would throw
        // here, before anything is shown.
        user_current = Utils.getAuth().getCurrentUser().getEmail().trim();
        tv_currentMail.setText("(Aktuelle Mail: " + user_current + ")");

        // The progress bar starts hidden. The email-change and delete flows make it visible when
        // their first dialog opens.
        progressBarLoad.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each check compares against a different button id, so one click runs at most one branch.
        if (v.getId() == R.id.btn_save) {
            changeMailadress();
        }
        if (v.getId() == R.id.btn_resetpwd) {
            resetPassword();
        }
        if (v.getId() == R.id.btn_deleteaccount) {
            deleteAccount();
        }
        // Rather than editing data in the app, this branch composes a plain-text email to the
        // address in R.string.mailadress_stammdaten. The email carries a fill-in template for
        // address, phone and name changes.
        if (v.getId() == R.id.btn_changeadress) {
            final String emailSubject = "Daten Änderung";
            String userDetails = "";
            // If the stored user or any of its getters throws, the exception is swallowed.
            // userDetails then stays empty, and the email is still composed without the
            // identification line.
            try {
                User storedUser = LoginPreferences.getUser(this);
                // The identification line joins the card number, birth date and full name. For
                // example, card number "123" makes it start with "123, Geb.Datum: ".
                userDetails = storedUser.getCardNumber() + ", Geb.Datum: " + storedUser.getBirtday() + ", Name: " + storedUser.getFirstName() + " " + storedUser.getLastName();
            } catch (Exception e) {
            }
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            // EXTRA_EMAIL must be a String array of recipients, even for a single address.
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mailadress_stammdaten)});
            email.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append(userDetails);
            sb.append("\n");
            sb.append("\n");
            sb.append("Bitte folgende Daten ändern (Daten im gewünschten Bereich eintragen): ");
            sb.append("\n");
            sb.append("Alte Adresse: ");
            sb.append("\n");
            // The region flag picks the address section. With IS_KTN set, it asks for the new
            // address plus a registry extract. Otherwise it asks for the old and new address, each
            // followed by a district line.
            if (SplashActivity.IS_KTN) {
                sb.append("\n");
                sb.append("NEUE Adresse (WICHTIG: Bitte Auszug aus dem ZMR - Zentralen Melderegister mitsenden): ");
                sb.append("\n");
            } else {
                sb.append("Bezirk (alte Adresse): ");
                sb.append("\n");
                sb.append("\n");
                sb.append("NEUE Adresse: ");
                sb.append("\n");
                sb.append("Bezirk (neue Adresse): ");
                sb.append("\n");
            }
            sb.append("\n");
            sb.append("-----------------");
            sb.append("\n");
            sb.append("\n");
            sb.append("Alte Telefonnummer: ");
            sb.append("\n");
            sb.append("\n");
            sb.append("NEUE Telefonnummer: ");
            sb.append("\n");
            sb.append("\n");
            sb.append("-----------------");
            sb.append("\n");
            sb.append("\n");
            sb.append("Namensänderung beantragen (Bitte Bestätigung mitsenden zB Heiratsurkunde udgl.): ");
            sb.append("\n");
            sb.append("\n");
            sb.append("-----------------");
            sb.append("\n");
            sb.append("\n");
            sb.append("Bitte senden Sie mir noch eine Bestätigung sobald die Änderungen durchgeführt wurden.");
            // The whole template becomes the email body. Starting ACTION_SEND leaves the choice of
            // mail app to the system.
            email.putExtra(Intent.EXTRA_TEXT, sb.toString());
            startActivity(email);
        }
    }

    /**
     * The first step of the email change shows a dialog with the new-address and current-password
     * fields stacked vertically. Its positive button validates them and opens the confirmation in
     * alertDialogSureChangeMail.
     */
    private void changeMailadress() {
        progressBarLoad.setVisibility(View.VISIBLE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StammdatenActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.change_mail));
        alertDialogBuilder.setMessage("Aktuelle Mail: " + user_current);

        LinearLayout layout = new LinearLayout(StammdatenActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        final EditText input = new EditText(StammdatenActivity.this);
        input.setHint("Neue Mailadresse eingeben");
        input.setLayoutParams(params);
        layout.addView(input);

        final EditText inputpwd = new EditText(StammdatenActivity.this);
        // Combining these flags makes the field mask the characters as they are typed.
        inputpwd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
        inputpwd.setHint("Aktuelles Passwort eingeben");
        inputpwd.setLayoutParams(params);
        layout.addView(inputpwd);

        alertDialogBuilder.setView(layout);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.saveChangedMailadress),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String mail = input.getText().toString().trim();
                        String pwd = inputpwd.getText().toString().trim();
                        if (mail.length() > 1 && pwd.length() > 5) {
                            alertDialogSureChangeMail(mail, pwd);
                        } else {
                            progressBarLoad.setVisibility(View.GONE);
                            // false means the error dialog's OK only dismisses it and does not log
                            // the user out.
                            showInfoDialogTwoButtons("FEHLER","Bitte alle Daten korrekt eingeben",false);
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        progressBarLoad.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();

    }

    /**
     * The confirmation step repeats the new address. On confirm, it reauthenticates with the
     * current Firebase email and the typed password, and only then calls updateEmail. The progress
     * bar is hidden as soon as this dialog is shown.
     */
    private void alertDialogSureChangeMail(final String mail, final String password) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StammdatenActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.change_mail_confirm));
        alertDialogBuilder.setMessage(getResources().getString(R.string.change_mail_confirm_sure) + " Neue Mailadresse: " + mail);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.saveChangedMailadress),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The credential uses the email Firebase currently holds, not
                        // user_current. Firebase rejects sensitive changes such as an email update
                        // without a recent sign-in, which is why reauthentication comes first.
                        AuthCredential credential = EmailAuthProvider.getCredential(Utils.getAuth().getCurrentUser().getEmail(), password);
                        Utils.getAuth().getCurrentUser().reauthenticateAndRetrieveData(credential)
                                .addOnSuccessListener(new OnSuccessListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        Log.e("STAMMDATEN", "User re-authenticated.");
                                        // Nesting the listeners enforces the order: updateEmail
                                        // runs only after reauthentication has succeeded.
                                        Utils.getAuth().getCurrentUser().updateEmail(mail)
                                                .addOnSuccessListener(new OnSuccessListener() {
                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        Log.e("STAMMDATEN", "User email address updated.");
                                                        // Passing true makes OK log out and return to the
                                                        // login screen. The statements after this line run
                                                        // right away and do not wait for OK.
                                                        showInfoDialogTwoButtons("Erfolgreich","E-Mail Adresse aktualisiert. Sie müssen sich neu einloggen.",true);
                                                        // The verification mail goes to the user object now
                                                        // carrying the new address. The task result is not
                                                        // observed.
                                                        Utils.getAuth().getCurrentUser().sendEmailVerification();
                                                        // The new email and the stored card number are each
                                                        // hashed with BackgroundUtil.SHA1, and only the
                                                        // hashes are uploaded as the user/number pair.
                                                        String mailSha = BackgroundUtil.SHA1(mail);
                                                        String currentUsercard = LoginPreferences.getUser(getApplicationContext()).getCardNumber();
                                                        String jagdnrsha = BackgroundUtil.SHA1(currentUsercard);
                                                        MainActivity.getAppDataReader().uploadUserAndJagdNr(mailSha, jagdnrsha);
                                                        // user_current still holds the address from before
                                                        // the change at this point, so it is sent as the old
                                                        // value and mail as the new one.
                                                        sendChangeInfoToLJV(user_current, mail);
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                        showErrorMessages(e);
                                                    }
                                                });
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        showErrorMessages(e);
                                    }
                                });
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        progressBarLoad.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
        progressBarLoad.setVisibility(View.GONE);
    }

    /**
     * Opens a dialog prefilled with the current email, which the user may edit, and requests a
     * Firebase password-reset mail to it. This flow does not make the progress bar visible itself.
     */
    private void resetPassword() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(StammdatenActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.password_forgot));
        alertDialogBuilder.setMessage("Link zum Zurücksetzen das Passworts anfordern. " + getResources().getString(R.string.login_mail_eingeben));
        final EditText input = new EditText(StammdatenActivity.this);
        input.setText(Utils.getAuth().getCurrentUser().getEmail().trim());
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        alertDialogBuilder.setView(input);
        alertDialogBuilder.setPositiveButton("Link anfordern", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String mailAddress = input.getText().toString();
                Log.e("MAIL", "MAIL " + mailAddress);
                // Only length is checked, so any text of 2 or more characters is sent after
                // trimming. Empty or 1-character input just closes the dialog.
                if (mailAddress.length() > 1) {
                    Utils.getAuth().sendPasswordResetEmail(mailAddress.trim())
                            .addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    progressBarLoad.setVisibility(View.GONE);
                                    // false keeps the user logged in after this confirmation,
                                    // because a reset link changes nothing until it is used.
                                    showInfoDialogTwoButtons(getResources().getString(R.string.login_reset_pw), getResources().getString(R.string.login_reset_pw2), false);
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    showErrorMessages(e);
                                }
                            });
                } else {
                    progressBarLoad.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        progressBarLoad.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * The first step of deletion shows a dialog with a single password field. It uses the same
     * six-character minimum as the email change before moving to the confirmation step.
     */
    private void deleteAccount() {
        progressBarLoad.setVisibility(View.VISIBLE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StammdatenActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.delete_account));
        alertDialogBuilder.setMessage("Aktuelle Mail: " + user_current);

        LinearLayout layout = new LinearLayout(StammdatenActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        final EditText inputpwd = new EditText(StammdatenActivity.this);
        inputpwd.setInputType(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
        inputpwd.setHint("Passwort eingeben");
        inputpwd.setLayoutParams(params);
        layout.addView(inputpwd);

        alertDialogBuilder.setView(layout);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.delete_account),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String pwd = inputpwd.getText().toString().trim();
                        if (pwd.length() > 5) {
                            alertDialogSureDeleteAccount(user_current, pwd);
                        } else {
                            // The short-password message is the same text showErrorMessages shows
                            // for a wrong password.
                            showInfoDialogTwoButtons("FEHLER","Das Passwort ist ungültig! Bitte versuchen Sie es nocheinmal und geben Sie Ihr aktuelles Passwort ein.",false);
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        progressBarLoad.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();

    }

    /**
     * The confirmation step for deletion reauthenticates with the typed password, deletes the
     * Firebase user, and then removes the user's remote app data by uid.
     */
    private void alertDialogSureDeleteAccount(final String currentMail, final String password) {
        progressBarLoad.setVisibility(View.VISIBLE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StammdatenActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.delete_account));
        alertDialogBuilder.setMessage(getResources().getString(R.string.change_mail_confirm_delte_sure));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.delete_account),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final FirebaseUser fb_user = Utils.getAuth().getCurrentUser();
                        // The uid is read before deletion so that the cleanup call still has it
                        // once the account is gone.
                        final String uid = Utils.getAuth().getCurrentUser().getUid();
                        AuthCredential credential = EmailAuthProvider.getCredential(Utils.getAuth().getCurrentUser().getEmail(), password);
                        fb_user.reauthenticateAndRetrieveData(credential)
                                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                                    @Override
                                    public void onSuccess(AuthResult authResult) {
                                        // Deletion runs only inside the reauthentication success
                                        // listener, so a wrong password never reaches delete.
                                        fb_user.delete()
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        Log.e("Deleted", "User account deleted.");
                                                        // Remote data is removed only after Firebase
                                                        // confirms the deletion. If delete fails, the error
                                                        // dialog appears and this cleanup is skipped.
                                                        MainActivity.getAppDataReader().deleteUserAndJagdNr(uid);
                                                        showInfoDialogTwoButtons("Erfolgreich","Der App-Benutzer wurde gelöscht. Sie müssen sich neu registrieren.",true);
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                        showErrorMessages(e);
                                                    }
                                                });
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        showErrorMessages(e);
                                    }
                                });
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        progressBarLoad.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();

    }

    /**
     * Maps a Firebase task failure to a dialog. A message containing "The password is invalid"
     * gets the localized wrong-password text, and any other message is shown as it is. Both
     * branches end with the progress bar hidden, because showInfoDialogTwoButtons hides it.
     */
    private void showErrorMessages(Exception e) {
        String errormsg = e.getMessage();
        if (errormsg.contains("The password is invalid")) {
            progressBarLoad.setVisibility(View.GONE);
            showInfoDialogTwoButtons("FEHLER","Das Passwort ist ungültig! Bitte versuchen Sie es nocheinmal und geben Sie Ihr aktuelles Passwort ein.",false);
        } else {
            showInfoDialogTwoButtons("FEHLER",errormsg,false);
        }
    }

    /**
     * Posts the old and new address, plus encoded card number, birth date and region, to the
     * association's server as form parameters. The response and any error are only logged, and
     * nothing in the UI depends on them.
     */
    private void sendChangeInfoToLJV(final String old_user, final String new_user) {
        StringRequest myReq = new StringRequest(Request.Method.POST,
                "https://www.state-hunting.example/app/best/mailchanged_info.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response ", "Response " + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Response Error ", "Response Error" + error.getMessage());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("new", new_user);
                MyData.put("old", old_user);
                at.garrador.jagdverband.jagdverband.domain.User user = LoginPreferences.getUser(getApplicationContext());
                try {
                    // Values are Base64 of their UTF-8 bytes with DEFAULT flags, which add a
                    // trailing newline. For example, "123" becomes "MTIz" followed by a newline.
                    MyData.put("jagdnr", Base64.encodeToString(user.getCardNumber().getBytes("UTF-8"), Base64.DEFAULT));
                    MyData.put("gebdatum", Base64.encodeToString(user.getBirtday().getBytes("UTF-8"), Base64.DEFAULT));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                MyData.put("mail", "info@developer.example");
                // The checks run in the order OOE, NOE, KTN, each writing the same key. If several
                // flags were true, the last one wins. If none is true, "bundesland" is not sent.
                if (SplashActivity.IS_OOE) {
                    MyData.put("bundesland", "ooe");
                }
                if (SplashActivity.IS_NOE) {
                    MyData.put("bundesland", "noe");
                }
                if (SplashActivity.IS_KTN) {
                    MyData.put("bundesland", "ktn");
                }
                Log.e(MyData.toString(), "Params : " + MyData.toString());
                return MyData;
            }
        };

        // A fixed 10-second timeout, and retry rethrows the error at once, so the request is
        // attempted exactly once and a timeout goes straight to the error listener.
        RetryPolicy policy = new RetryPolicy() {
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
        };
        myReq.setRetryPolicy(policy);
        // Each call creates its own queue. The listener stops the queue once its single request
        // finishes, so its worker threads do not stay alive.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });
        requestQueue.add(myReq);
    }

    /**
     * Shows a titled message with one OK button and hides the progress bar as soon as the dialog
     * appears. When logoutAfterOk is true, OK clears the stored login, opens
     * LoginRegisterSkipActivity and finishes this activity.
     */
    private void showInfoDialogTwoButtons(String title, String message, final boolean logoutAfterOk){
        new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(logoutAfterOk){
                            LoginPreferences.logout(getApplicationContext());
                            Intent newIntent = new Intent(getApplicationContext(), LoginRegisterSkipActivity.class);
                            startActivity(newIntent);
                            finish();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
        progressBarLoad.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The home button builds an intent for this same activity class and passes it to
                // navigateUpTo. Returning true marks the event as handled, so it does not reach
                // the superclass.
                Intent upIntent = new Intent(this, StammdatenActivity.class);
                navigateUpTo(upIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

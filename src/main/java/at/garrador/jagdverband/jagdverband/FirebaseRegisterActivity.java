/*
 * Registers a new account: onCreate prefills the form from intent extras, onClick validates it
 * with checkInput, and register creates the account through Utils.getAuth(). A new, unverified
 * user is sent a verification mail and signed out. Once the confirmation dialog is acknowledged,
 * LoginNewActivity starts in a fresh task; an already verified user goes there directly through
 * updateUI. The fields email and password carry the credentials that each route to
 * LoginNewActivity passes on. onStart skips the screen for a signed-in, verified user unless the
 * intent marks it as opened for registration.
 */
package at.garrador.jagdverband.jagdverband;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/**
 * Registration screen. It creates an account with email and password, sends a verification mail
 * and then hands over to LoginNewActivity.
 */
public class FirebaseRegisterActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The view fields are assigned by ButterKnife.bind in onCreate, through
     * FirebaseRegisterActivity_ViewBinding, and stay null before that call.
     */
    @BindView(R.id.btn_firebase_register)
    Button btn_firebase_register;
    @BindView(R.id.txt_firebase_register_email)
    EditText txt_firebase_register_email; // mail
    @BindView(R.id.txt_firebase_register_password)
    EditText txt_firebase_register_password; //pw
    @BindView(R.id.txt_firebase_register_repeat_password)
    EditText txt_firebase_register_repeat_password;
    @BindView(R.id.pb_firebase_register)
    ProgressBar pb_firebase_register;

    /**
     * Credentials handed to LoginNewActivity by startActivity and startActivityLogin. They start
     * as the intent extras "email" and "pwd" (null when there are no extras) and become the
     * trimmed input once register runs.
     */
    private String email = "";
    private String password = "";
    /**
     * Read from the "registerbutton" extra; when true, onStart does not forward an already
     * verified user, so the form stays open.
     */
    private boolean register = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_register);
        ButterKnife.bind(this);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, this.getSupportActionBar());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        register = getIntent().getBooleanExtra("registerbutton",false);
        Bundle extras = getIntent().getExtras();
        email = extras != null ? extras.getString("email") : null;
        password = extras != null ? extras.getString("pwd") : null;
        txt_firebase_register_email.setText(email);
        txt_firebase_register_password.setText(password);
        // The same password goes into both password fields, so a prefilled pair already passes the
        // match check in checkInput.
        txt_firebase_register_repeat_password.setText(password);
        btn_firebase_register.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Check if user is signed in (non-null) and update UI accordingly.
        if(!register) {
            FirebaseUser currentUser = Utils.getAuth().getCurrentUser();
            if (currentUser != null && currentUser.isEmailVerified()) {
                updateUI(currentUser);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_firebase_register) {
            // A failed check shows a general dialog on top of the per-field errors that checkInput
            // has already set.
            if(checkInput())
                register();
            else
                showRegisterFailedDialog(getResources().getString(R.string.check_input_firebase_mail));


        }
    }

    /**
     * Only a non-null user with a verified address leads on to LoginNewActivity; any other value
     * does nothing.
     */
    private void updateUI(FirebaseUser currentUser){
            if(currentUser != null && currentUser.isEmailVerified()) {
                startActivity();
            }
    }

    private void showRegisterFailedDialogForwardStep2(String message){
        forwardStep2();
    }

    /**
     * Passes the text as currently typed to LoginNewActivity under "mail" and "password". No
     * clear-task flags are set, so this screen stays on the back stack.
     */
    private void forwardStep2(){
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.putExtra("mail",txt_firebase_register_email.getText().toString());
        intent.putExtra("password",txt_firebase_register_password.getText().toString());
        startActivity(intent);
    }

    /**
     * OK only dismisses this dialog, so the user stays on the form to correct the input.
     */
    private void showRegisterFailedDialog(String message){
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.register_failed))
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Unlike the failure dialog, OK here leaves the screen: startActivityLogin clears the task and
     * passes the stored credentials on.
     */
    private void showRegisterConfirmDialog(String message){
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.login_confirm_mail))
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityLogin();
                    }
                })
                .show();
    }

    /**
     * Runs all three checks even after one fails, so every field in error shows its message at
     * once. Example: a valid address, password "12345" and repeat "12346" give a length error (5 <
     * 6) and a mismatch error, and false is returned; six characters is the minimum accepted.
     */
    private boolean checkInput(){
        boolean success = true;
        // The address is trimmed before matching, so spaces typed around it do not fail the
        // pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(txt_firebase_register_email.getText().toString().trim()).matches()){
            txt_firebase_register_email.setError(getResources().getString(R.string.email_format_error));
            success = false;
        }
        if(txt_firebase_register_password.getText().toString().length() < 6) {
            txt_firebase_register_password.setError(getResources().getString(R.string.password_length_error));
            success = false;
        }
        if(!txt_firebase_register_password.getText().toString().equals(txt_firebase_register_repeat_password.getText().toString())){
            txt_firebase_register_repeat_password.setError(getResources().getString(R.string.passwords_not_matching));
            success = false;
        }

        return success;
    }

    /**
     * Stores the trimmed input in the email and password fields first, because the hand-over to
     * LoginNewActivity reads those fields rather than the views. The listener is tied to this
     * activity, so the Tasks API removes it when the activity stops.
     */
    private void register(){
        email = txt_firebase_register_email.getText().toString().trim();
        password = txt_firebase_register_password.getText().toString().trim();
        // Shown while the request runs and hidden again at the end of the callback, after success
        // and failure alike.
        pb_firebase_register.setVisibility(View.VISIBLE);
        Utils.getAuth().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Registration succeeded, continue with the new user's information
                            FirebaseUser currentUser = Utils.getAuth().getCurrentUser();
                            // A new user who is already verified goes straight on; otherwise a
                            // verification mail is requested.
                            if (currentUser != null && currentUser.isEmailVerified()) {
                                updateUI(currentUser);
                            } else {
                                sendVerificationEmail();
                            }

                        } else {
                            // If registration fails, display a message to the user
                            // Exceptions: FirebaseNetworkException
                            if(task.getException() instanceof FirebaseNetworkException) {
                                showRegisterFailedDialog(getResources().getString(R.string.check_internet));
                            }
                            else {
                                // An address already taken is recognised by comparing the
                                // exception message text, ignoring case. That case moves on to the
                                // login step through forwardStep2 with the text as typed; other
                                // errors show the raw message.
                                if(task.getException().getMessage().equalsIgnoreCase("The email address is already in use by another account.")){
                                    showRegisterFailedDialogForwardStep2(getResources().getString(R.string.register_mail_exists));
                                }
                                else{
                                    showRegisterFailedDialog(task.getException().getMessage());
                                }
                                updateUI(null);
                            }

                        }
                        pb_firebase_register.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Replaces the whole task with LoginNewActivity: NEW_TASK together with CLEAR_TASK removes
     * this screen and everything below it, so Back does not return here, and finish ends this
     * instance as well.
     */
    private void startActivity(){
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.putExtra("mail",email);
        intent.putExtra("password",password);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    /**
     * Same hand-over as startActivity, reached from the confirmation dialog after sign-out, so
     * LoginNewActivity gets the credentials although no user is signed in.
     */
    private void startActivityLogin(){
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("mail",email);
        intent.putExtra("password",password);
        startActivity(intent);
        finish();
    }

    /**
     * After the mail is sent, the user is signed out so the unverified account does not stay
     * logged in. LoginNewActivity receives the credentials instead.
     */
    private void sendVerificationEmail() {
        FirebaseUser user = Utils.getAuth().getCurrentUser();
        user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Utils.getAuth().signOut();
                    showRegisterConfirmDialog(getResources().getString(R.string.confirm_mail));
                }
                else {
                    // restart this activity
                    overridePendingTransition(0, 0);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                }

            }
        });
    }
}

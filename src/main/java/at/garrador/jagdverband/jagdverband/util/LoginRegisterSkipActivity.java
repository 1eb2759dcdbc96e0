/*
 * Start screen offering register, login or continuing without an account. onCreate binds the
 * views, styles the action bar through BackgroundUtil, wires all three buttons to this activity's
 * onClick and shows the app version. Login forwards the stored profile from LoginPreferences to
 * the login screen so it can be prefilled, and skip resets the stored login state before opening
 * MainActivity.
 */
package at.garrador.jagdverband.jagdverband.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.FirebaseRegisterActivity;
import at.garrador.jagdverband.jagdverband.LoginNewActivity;
import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class LoginRegisterSkipActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.btn_register)
    Button btn_register;

    @BindView(R.id.btn_login_skip)
    Button btn_login_skip;

    @BindView(R.id.txt_version)
    TextView txt_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register_skip);
        // Must run before the listeners are set, because the bound button fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        // Passing false keeps the up arrow hidden on this screen; the window title becomes the
        // centred custom title.
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), false, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_login_skip.setOnClickListener(this);

        setVersionNumber();

    }

    /**
     * Shows the text as "Version <name> (<code>)"; if the package info cannot be found the text is
     * left empty.
     */
    private void setVersionNumber(){
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pi.versionName;
            int versionNum = pi.versionCode;
            txt_version.setText("Version "+versionName+ " ("+versionNum+")");
        } catch (PackageManager.NameNotFoundException e) {
            txt_version.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id, so all three buttons share this one listener.
        switch (v.getId()){
            case R.id.btn_register:
                Intent intent = new Intent(LoginRegisterSkipActivity.this, FirebaseRegisterActivity.class );
                // The "registerbutton" extra is set to true for the registration screen.
                intent.putExtra("registerbutton", true);
                startActivity(intent);
                break;
            case R.id.btn_login:
                Intent loginIntent = new Intent(LoginRegisterSkipActivity.this, LoginNewActivity.class );
                // Each extra comes from what LoginPreferences has stored, so a fresh install sends
                // empty strings; getUser rebuilds the User for every field read.
                loginIntent.putExtra("cardNumber", LoginPreferences.getUser(this).getCardNumber());
                loginIntent.putExtra("mail",LoginPreferences.getMail(this));
                loginIntent.putExtra("vorname",LoginPreferences.getUser(this).getFirstName());
                loginIntent.putExtra("nachname",LoginPreferences.getUser(this).getLastName());
                loginIntent.putExtra("geburtsdatum",LoginPreferences.getUser(this).getBirtday());
                startActivity(loginIntent);
                break;
            case R.id.btn_login_skip:
                // Marks the user invalid, clears the paid year and logs out; any exception is
                // ignored, so MainActivity is opened in every case.
                try {
                    LoginPreferences.setValid(LoginRegisterSkipActivity.this, false);
                    LoginPreferences.setBezahltesJahr(this, "");
                    LoginPreferences.logout(this);
                }catch (Exception e){}
                startActivity(new Intent(LoginRegisterSkipActivity.this, MainActivity.class ));
                break;
        }
    }
}

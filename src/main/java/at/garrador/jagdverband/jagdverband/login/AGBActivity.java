/*
 * Screen that applies the shared toolbar and background styling and then lets the user ask for
 * account deletion by email. A click on the delete button reads the email and uid of the signed-in
 * Firebase user. It fills a plain-text ACTION_SEND intent with the deletion address from
 * resources, a fixed subject and a body naming that user.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.Utils;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseUser;

public class AGBActivity extends AppCompatActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agb);
        ButterKnife.bind(this);

        // Setup toolbar, background, etc
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());
        // This is the only view given this listener, so onClick handles every click without
        // checking the view id.
        Button btnDeleteUser = findViewById(R.id.btn_deleteuser);
        btnDeleteUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        FirebaseUser currentUser = Utils.getAuth().getCurrentUser();
        String m_email = "";
        String m_uid = "";
        // With no signed-in user both values stay empty, so the mail is still prepared, but its
        // body names no user and holds only the "--" separator.
        if (currentUser!=null) {
            m_email = Utils.getAuth().getCurrentUser().getEmail();
            m_uid= Utils.getAuth().getCurrentUser().getUid();
        }

        Intent sendMailIntent = new Intent(Intent.ACTION_SEND);
        sendMailIntent.setType("text/plain");
        sendMailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{getString(R.string.mailadress_deleteuser)});
        sendMailIntent.putExtra(Intent.EXTRA_SUBJECT,"Benutzer löschen Jagd App");
        sendMailIntent.putExtra(Intent.EXTRA_TEXT,"Bitte folgenden Benutzer löschen: " + m_email + "--" + m_uid);
        startActivity(sendMailIntent);
    }
}

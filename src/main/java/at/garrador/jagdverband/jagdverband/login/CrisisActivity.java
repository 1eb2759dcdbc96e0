/*
 * Shows the crisis text taken from the app data reader as formatted HTML with tappable links,
 * under a styled toolbar. onCreate binds the views, installs and styles the toolbar, then loads
 * the "crisis_text" entry and renders it; onOptionsItemSelected handles the toolbar's home arrow.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

public class CrisisActivity extends AppCompatActivity {

    TextView txt_crisis_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crisis);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());
        // Html.fromHtml(String, int) exists only from API 24 (N); older devices fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // HTML rendering treats a raw newline as plain whitespace, so each "\n" becomes "<br>"
            // first, e.g. "Notruf\n144" keeps two lines instead of showing "Notruf 144".
            txt_crisis_content.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("crisis_text").replace("\n", "<br>"),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            //noinspection deprecation
            txt_crisis_content.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("crisis_text").replace("\n", "<br>")));
        }
        // Making the link clickable
        txt_crisis_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the action bar arrives as android.R.id.home; returning true marks it as
        // consumed, and every other item goes to the default handling.
        if(id == android.R.id.home){
            navigateUpTo( new Intent(this, CrisisActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Sets up the screen's title, font and background through BackgroundUtil, then fills the web view
 * from the app data; the up arrow is handled through navigateUpTo.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

/**
 * Shows the layout's hunting-safety picture above the "hunting_safety_text" entry from the app
 * data, rendered as HTML in a WebView.
 */
public class HuntingSafetyActivity extends AppCompatActivity {

    ImageView img_hunting_safety;

    WebView wv_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunting_safety);
        // ButterKnife.bind looks the views up in the layout set just before, so it must come after
        // setContentView and before wv_text is used.
        ButterKnife.bind(this);
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());
        // A transparent web view lets the activity's background show through instead of the
        // WebView's own white page.
        wv_text.setBackgroundColor(Color.TRANSPARENT);
        // Newlines become <br>, since HTML collapses raw line breaks.
        wv_text.loadDataWithBaseURL(null, "<html><head></head><body>" + MainActivity.getAppDataReader().getOtherTextByMenue("hunting_safety_text").replace("\n", "<br>") + "</body></html>",
                "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action bar's up arrow; it is consumed here by returning true,
        // and any other item goes to the default handling.
        if(id == android.R.id.home){
            navigateUpTo( new Intent(this, HuntingSafetyActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

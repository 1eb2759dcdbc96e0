/*
 * Shows the "impressum_top" text from the app data reader as HTML with clickable links, under the
 * common action bar styling. Binding, styling and text loading share one try block.
 */
package at.garrador.jagdverband.jagdverband;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ImpressumActivity extends AppCompatActivity{
    @BindView(R.id.tv_impressum_text)
    TextView mImpressumText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impressum_layout);
        // Any exception while binding or loading the text is caught and printed to the log, and
        // the screen then stays without text.
        try {
            ButterKnife.bind(this);
            BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
            BackgroundUtil.setBackgroundDrawables(this, this.getSupportActionBar());
            // LinkMovementMethod makes the links produced by Html.fromHtml respond to taps.
            mImpressumText.setMovementMethod(LinkMovementMethod.getInstance());
            // Newlines become <br> because HTML collapses plain line breaks. From Android N the
            // two-argument fromHtml with compact mode is used; older versions only offer the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                mImpressumText.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("impressum_top").replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT));
            else
                mImpressumText.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("impressum_top").replace("\n", "<br>")));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up goes to an intent for this same class, and true stops the default handling.
            navigateUpTo(new Intent(this, ImpressumActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

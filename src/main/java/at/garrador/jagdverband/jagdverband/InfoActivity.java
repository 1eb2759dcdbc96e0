/*
 * Shows two texts from the app data reader, "info_text_top" and "info_text_bottom", as HTML with
 * clickable links under the common action bar styling. Both text views must be bound before they
 * are filled.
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

public class InfoActivity extends AppCompatActivity {
    @BindView(R.id.tv_info_text_top)
    TextView mInfoTextTop;
    @BindView(R.id.tv_info_text_bottom)
    TextView mInfoTextBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_layout);
        ButterKnife.bind(this);
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, this.getSupportActionBar());
        // Newlines become <br> because HTML collapses plain line breaks. From Android N the
        // compact mode overload is used; older versions only have the one-argument fromHtml.
        // Unlike the impressum screen there is no try block, so a loading error ends onCreate with
        // an exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mInfoTextTop.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("info_text_top").replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT));
            mInfoTextBottom.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("info_text_bottom").replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            mInfoTextTop.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("info_text_top").replace("\n", "<br>")));
            mInfoTextBottom.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("info_text_bottom").replace("\n", "<br>")));
        }
        // Link handling is set after the text and makes the links from Html.fromHtml tappable.
        mInfoTextTop.setMovementMethod(LinkMovementMethod.getInstance());
        mInfoTextBottom.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up goes to an intent for this same class, and true stops the default handling.
            navigateUpTo(new Intent(this, InfoActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

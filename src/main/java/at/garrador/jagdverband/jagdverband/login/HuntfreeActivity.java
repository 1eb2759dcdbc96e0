/*
 * Shows the huntfree text from the app data reader as formatted HTML. onCreate binds the views,
 * styles the action bar and renders the "huntfree_text" entry, while onOptionsItemSelected handles
 * the home arrow. Unlike the crisis screen it installs no toolbar of its own and does not make
 * links tappable.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

public class HuntfreeActivity extends AppCompatActivity {

    TextView mHuntfreeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huntfree);
        ButterKnife.bind(this);
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());
        // The two-argument fromHtml exists only from API 24 (N), so older devices use the
        // deprecated single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each "\n" is swapped for "<br>" because HTML collapses raw newlines into spaces;
            // "a\nb" would otherwise render as "a b".
            mHuntfreeText.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("huntfree_text").replace("\n", "<br>"),
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            //noinspection deprecation
            mHuntfreeText.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("huntfree_text").replace("\n", "<br>")));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home arrow is handled here and consumed with true; other menu items fall
        // through to the superclass.
        if(id == android.R.id.home){
            navigateUpTo( new Intent(this, HuntfreeActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

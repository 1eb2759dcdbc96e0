/*
 * Shows one of three HTML texts from the Jagdhundefibel introduction record with id 0 in a single
 * text view: an intro page plus contact and services pages. The three strings are read once in
 * onCreate. onClick swaps which of ll_first, ll_second and ll_third is visible and loads the
 * matching text. checkLayouts, used for both Up and Back, returns from a sub-page to the intro
 * page or leaves the screen when the intro page is showing. The visibility of the three panels is
 * the only record of which page is current.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextView;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

public class JagdhundefibelEinleitungActivity extends AppCompatActivity implements View.OnClickListener {

    private CustomTextView einleitung, heading_text;
    private LinearLayout ll_first, ll_second, ll_third;


    /**
     * These empty defaults stay in place when reading the record fails, so that page then shows no
     * text.
     */
    private String firstText = "";
    private String secondText = "";
    private String thirdText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jagdhundefibel_einleitung);
        try {
            // Newlines become <br> because Html.fromHtml treats plain line breaks as ordinary
            // whitespace; an exception in any of these three reads leaves that string and the ones
            // after it empty.
            firstText = MainActivity.getAppDataReader().getJagdhundefibelEinleitungById(0).getHtml_text().replace("\n","<br>");
            secondText = MainActivity.getAppDataReader().getJagdhundefibelEinleitungById(0).getHtml_kontakt().replace("\n","<br>");
            thirdText = MainActivity.getAppDataReader().getJagdhundefibelEinleitungById(0).getHtml_leistungen().replace("\n","<br>");
        } catch (Exception e) {
        }
        // If a view lookup or setup step throws, the rest of the setup is skipped and onCreate
        // still completes.
        try {
            ll_first = findViewById(R.id.ll_first);
            ll_second = findViewById(R.id.ll_second);
            ll_third = findViewById(R.id.ll_third);
            heading_text = findViewById(R.id.heading_text);

            // The intro panel is forced visible so checkLayouts treats the screen as being on the
            // intro page at start.
            ll_first.setVisibility(View.VISIBLE);
            BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
            BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());
            findViewById(R.id.btn_kontakt).setOnClickListener(this);
            findViewById(R.id.btn_leistungen).setOnClickListener(this);
            einleitung = findViewById(R.id.einleitung);
            setTextEinleitung(firstText);
        } catch (Exception e) {
        }
    }


    /**
     * Scrolling back to 0,0 makes a newly loaded page start at the top instead of at the previous
     * page's offset.
     */
    private void setTextEinleitung(String text) {
        einleitung.scrollTo(0,0);
        // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            einleitung.setText(Html.fromHtml(text,Html.FROM_HTML_MODE_COMPACT));
        } else {
            einleitung.setText(Html.fromHtml(text));
        }
        // LinkMovementMethod makes links in the rendered HTML clickable.
        einleitung.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_kontakt) {
            ll_first.setVisibility(View.GONE);
            ll_second.setVisibility(View.VISIBLE);
            ll_third.setVisibility(View.GONE);
            heading_text.setText("Kontakt - Hundereferenten");
            setTextEinleitung(secondText);
        }
        if (view.getId() == R.id.btn_leistungen) {
            ll_first.setVisibility(View.GONE);
            ll_second.setVisibility(View.GONE);
            ll_third.setVisibility(View.VISIBLE);
            heading_text.setText("Leistungen");
            setTextEinleitung(thirdText);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                checkLayouts();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkLayouts() {
        // The three checks run in sequence, so returning from a sub-page makes ll_first visible
        // only after the first check has already run, and the same call does not also navigate up.
        if (ll_first.getVisibility() == View.VISIBLE) {
            NavUtils.navigateUpFromSameTask(this);
        }
        if (ll_second.getVisibility() == View.VISIBLE) {
            ll_first.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.GONE);
            ll_third.setVisibility(View.GONE);
            heading_text.setText("Jagdhunde");
            setTextEinleitung(firstText);
        }
        if (ll_third.getVisibility() == View.VISIBLE) {
            ll_first.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.GONE);
            ll_third.setVisibility(View.GONE);
            heading_text.setText("Jagdhunde");
            setTextEinleitung(firstText);
        }
    }

    /**
     * Back goes through checkLayouts, so from a sub-page it returns to the intro page instead of
     * closing; super.onBackPressed is not called, and the screen is left through Up navigation
     * from the intro page.
     */
    @Override
    public void onBackPressed() {
        checkLayouts();
    }
}

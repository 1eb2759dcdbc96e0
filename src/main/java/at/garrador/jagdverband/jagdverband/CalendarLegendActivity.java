/*
 * Shows the calendar legend text from the app data as HTML under the shared action bar styling.
 */
package at.garrador.jagdverband.jagdverband;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

public class CalendarLegendActivity extends AppCompatActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_legend);

        try {
            BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
            BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

            TextView tv = findViewById(R.id.calendar_legend);
            // API 24 and above use the flag overload; older versions use the deprecated
            // one-argument form, hence the suppressed warning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Newlines become <br> because HTML rendering would otherwise collapse them.
                tv.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("legende_text").replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv.setText(Html.fromHtml(MainActivity.getAppDataReader().getOtherTextByMenue("legende_text").replace("\n", "<br>")));
            }
        } catch (Exception e) {
            // Any failure, such as missing legend text, is only logged and the layout stays as
            // inflated.
            e.printStackTrace();
        }
    }
}

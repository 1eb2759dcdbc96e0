/*
 * Shows one month of daily sun and moon rise and set times with moon-phase icons, read through
 * MainActivity.getAppDataReader() for the month held in mCurrentCalendar. onCreate starts at the
 * current month, builds the table, then the heading, then the arrow listeners. Each arrow moves
 * mCurrentCalendar one month, rebuilds the table and refreshes the heading only if that month has
 * entries. Otherwise it moves the calendar back, so the table, heading and calendar keep showing
 * the same month. The arrow fields are filled by the ButterKnife binding below.
 */
package at.garrador.jagdverband.jagdverband;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import at.garrador.jagdverband.jagdverband.domain.CalendarEntry;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity {

    private static final String TAG = "CalendarActivity";

    /**
     * Set by ButterKnife.bind in onCreate and null before it, so initButton must run after the
     * bind.
     */
    ImageView mLeftBtn;
    ImageView mRightBtn;

    /**
     * The month on screen, shared by the table builder, the heading and both click listeners; the
     * arrows change it before they ask for data.
     */
    Calendar mCurrentCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Must precede initButton, since the button fields are only assigned here.
        ButterKnife.bind(this);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        // Each creation starts again at the current month.
        mCurrentCalendar.setTimeInMillis(System.currentTimeMillis());

        // The heading is set even when the first month has no entries, unlike in the arrow
        // handlers.
        initCalendarTable();
        initHeading();
        initButton();
    }

    private void initHeading() {
        final TextView monthYear = findViewById(R.id.calendar_month_year);

        // Full German month name followed by the year, e.g. month index 2 gives "März" and then
        // the year after a space.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.GERMANY);
        String month = sdf.format(mCurrentCalendar.getTime());
        int year = mCurrentCalendar.get(Calendar.YEAR);
        monthYear.setText(String.format(Locale.GERMANY, "%s %d", month, year));
    }

    /**
     * Returns true only when the month has at least one entry; on null or an empty list it returns
     * false and leaves the existing rows untouched, which the arrow handlers rely on to roll back.
     */
    private boolean initCalendarTable() {
        List<CalendarEntry> calendarEntries = MainActivity.getAppDataReader().getMonthlyCalendarEntriesByMonth(mCurrentCalendar);
        if(calendarEntries != null && calendarEntries.size() > 0) {

            TableLayout table = findViewById(R.id.table_calendar);

            // Clears the previous month's rows before the new ones are added.
            table.removeAllViews();

            // Today's date, used below to highlight the row for the current day.
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            for (int i = 0; i < calendarEntries.size(); i++) {
                // A fresh layout per entry; with no parent, its row and separator can later be
                // moved into the table.
                @SuppressLint("InflateParams") LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.calendar_entry, null, false);

                TableRow row = layout.findViewById(R.id.calendar_entry_row);

                TextView txtEntryDay = row.findViewById(R.id.txt_entry_day);
                TextView txtEntrySunRising = row.findViewById(R.id.txt_entry_sun_rising);
                TextView txtEntrySunDownfall = row.findViewById(R.id.txt_entry_sun_downfall);
                TextView txtEntryMoonRising = row.findViewById(R.id.txt_entry_moon_rising);
                TextView txtEntryMoonDownfall = row.findViewById(R.id.txt_entry_moon_downfall);

                ImageView ivEntryMoonPhase = row.findViewById(R.id.iv_entry_moonphase);

                row.destroyDrawingCache();
                txtEntryDay.setText(calendarEntries.get(i).getDayText(mCurrentCalendar));
                txtEntrySunRising.setText(calendarEntries.get(i).getSonnenaufgang());
                txtEntrySunDownfall.setText(calendarEntries.get(i).getSonnenuntergang());
                txtEntryMoonRising.setText(calendarEntries.get(i).getMondaufgang());
                txtEntryMoonDownfall.setText(calendarEntries.get(i).getMonduntergang());

                // Codes "A" to "D" pick one of four moon icons; null or any other code leaves the
                // icon as inflated.
                if (calendarEntries.get(i).getMondphase() != null) {
                    switch (calendarEntries.get(i).getMondphase()) {
                        case "A":
                            ivEntryMoonPhase.setImageResource(R.drawable.ljv_increasing_moon);
                            break;
                        case "B":
                            ivEntryMoonPhase.setImageResource(R.drawable.ljv_fullmoon);
                            break;
                        case "C":
                            ivEntryMoonPhase.setImageResource(R.drawable.ljv_decreasing_moon);
                            break;
                        case "D":
                            ivEntryMoonPhase.setImageResource(R.drawable.ljv_newmoon);
                            break;
                    }
                }
                // Even indexes add a separator before their row, odd ones get a white background,
                // so rows alternate: i=0 gets separator then row, i=1 a white row with no
                // separator.
                if (i % 2 == 0) {
                    View separator = layout.findViewById(R.id.calendar_entry_separator);
                    // A view may have only one parent, so it is detached from the inflated layout
                    // before addView; otherwise addView throws.
                    layout.removeView(separator);
                    table.addView(separator);
                } else {
                    row.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                }

                Calendar entryCalendar = Calendar.getInstance();
                entryCalendar.setTime(calendarEntries.get(i).getTagDate());

                // Matches on year and day of year, so any time on today's date counts; the green
                // colour then overrides the white set above.
                if((dateCalendar.get(Calendar.YEAR) == entryCalendar.get(Calendar.YEAR)) &&
                    (dateCalendar.get(Calendar.DAY_OF_YEAR) == entryCalendar.get(Calendar.DAY_OF_YEAR))) {
                    // The first five children of the row are cast to TextView, so a layout change
                    // putting another view type there would throw ClassCastException.
                    row.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.backgroundColorGreen));
                    ((TextView) row.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) row.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) row.getChildAt(2)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) row.getChildAt(3)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) row.getChildAt(4)).setTextColor(getResources().getColor(R.color.white));
                }

                // Detached for the same single-parent reason as the separator.
                layout.removeView(row);
                table.addView(row);
            }
            return true;
        }

        return false;
    }

    private void initButton() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one month within February to December; January wraps to December of
                // the previous year.
                int currentMonth = mCurrentCalendar.get(Calendar.MONTH);

                if (mCurrentCalendar.get(Calendar.MONTH) > Calendar.JANUARY) {
                    // If the earlier month has no entries, the following add undoes the step, so
                    // the screen stays unchanged.
                    mCurrentCalendar.add(Calendar.MONTH, -1);
                    if(initCalendarTable()) {
                        initHeading();
                    } else {
                        mCurrentCalendar.add(Calendar.MONTH, 1);
                    }
                } else if (currentMonth == Calendar.JANUARY) {
                    int year = mCurrentCalendar.get(Calendar.YEAR);
                    // Year and month are set separately, e.g. January of year Y becomes December
                    // of Y-1; on failure both are restored to January of Y.
                    mCurrentCalendar.set(Calendar.YEAR, (year - 1));
                    mCurrentCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
                    if(initCalendarTable()) {
                        initHeading();
                    } else {
                        mCurrentCalendar.set(Calendar.YEAR, year);
                        mCurrentCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                    }
                }
            }

        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentMonth = mCurrentCalendar.get(Calendar.MONTH);

                // Mirrors the left button: steps forward within January to November, and December
                // wraps to January of the next year.
                if (mCurrentCalendar.get(Calendar.MONTH) < Calendar.DECEMBER) {
                    mCurrentCalendar.add(Calendar.MONTH, 1);
                    if(initCalendarTable()) {
                        initHeading();
                    } else {
                        mCurrentCalendar.add(Calendar.MONTH, -1);
                    }
                } else if (currentMonth == Calendar.DECEMBER) {
                    int year = mCurrentCalendar.get(Calendar.YEAR);
                    // E.g. December of year Y becomes January of Y+1, reverted to December of Y
                    // when that month has no entries.
                    mCurrentCalendar.set(Calendar.YEAR, (year + 1));
                    mCurrentCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                    if(initCalendarTable()) {
                        initHeading();
                    } else {
                        mCurrentCalendar.set(Calendar.YEAR, year);
                        mCurrentCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The home button navigates up to an intent for this same activity class.
                navigateUpTo(new Intent(this, CalendarActivity.class));
                return true;
            case R.id.btn_zoomposition:
                // The zoomposition menu item opens the moon-phase legend screen.
                Intent calendarLegendActivityIntend = new Intent(this, CalendarLegendActivity.class);
                startActivity(calendarLegendActivityIntend);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

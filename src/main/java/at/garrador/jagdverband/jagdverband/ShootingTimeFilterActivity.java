/*
 * Lets the user choose a filter for a list of animal hunting seasons and hands the result back
 * through a static listener. onCreate binds the views and registers the activity as the click
 * handler for six text buttons. Each click reloads the full list from MainActivity's data reader,
 * runs one filter helper, reports the result and closes the screen. The season helpers share one
 * method: parse day and month from the start and end text, pin both to years around the test date,
 * ask DateUtil whether the date lies between them, and fall back to month checks for seasons that
 * run over New Year.
 */
package at.garrador.jagdverband.jagdverband;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.interfaces.FilterChangedListener;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.DateUtil;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShootingTimeFilterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Six text views used as buttons: four fixed filters, the date picker filter and the reset.
     * ButterKnife.bind fills them in onCreate, and onClick tells them apart by view id.
     */
    TextView mFilter1;
    TextView mFilter2;
    TextView mFilter3;
    TextView mFilter4;
    TextView mDatePickerBtn;
    TextView mFilterReset;

    /**
     * Supplies the day, month and year for the date picker filter. getDatePickerEntityList treats
     * its month as zero-based.
     */
    CustomDatePicker mDatePicker;

    /**
     * Static, so every instance shares it and it outlives them. It must be set through
     * setFilterChangeListener before any button is clicked, because each click calls it without a
     * null check.
     */
    static FilterChangedListener mFilterListener;

    /**
     * Replaces any earlier listener, so only the last one set receives results.
     */
    public static void setFilterChangeListener (FilterChangedListener listener) {
        mFilterListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shooting_time_filter);
        // Must run before the listeners are registered below, because the view fields are null
        // until they are bound.
        ButterKnife.bind(this);

        BackgroundUtil.setBackgroundTitelAndFont(ShootingTimeFilterActivity.this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(ShootingTimeFilterActivity.this, getSupportActionBar());

        mFilter1.setOnClickListener(this);
        mFilter2.setOnClickListener(this);
        mFilter3.setOnClickListener(this);
        mFilter4.setOnClickListener(this);
        mDatePickerBtn.setOnClickListener(this);
        mFilterReset.setOnClickListener(this);
    }

    /**
     * Every click first loads and reads the full list again, so filters never stack: each one
     * starts from all entries.
     */
    @Override
    public void onClick(View v) {

        MainActivity.getAppDataReader().loadShootingTimes(ShootingTimeFilterActivity.this);
        List<AnimalEntity> entityList = MainActivity.getAppDataReader().getShootingTimes();
        List<AnimalEntity> filteredEntityList = new ArrayList<>();

        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(System.currentTimeMillis());

        int curMonth = curCal.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0. Adding 1 makes January 1 and December 12, which matches
        // the month numbers parsed from the date texts.
        curMonth += 1;
        int curDay = curCal.get(Calendar.DAY_OF_MONTH);

        switch (v.getId()) {
            case R.id.tv_shooting_time_filter_1:
                filteredEntityList.clear();
                filteredEntityList = getRestedEntityList(entityList, curDay, curMonth);
                mFilterListener.listChanged(filteredEntityList, true);
                // The screen closes only after the listener has received the list.
                this.onBackPressed();

                break;
            case R.id.tv_shooting_time_filter_2:
                filteredEntityList.clear();
                filteredEntityList = getShootEntityList(entityList, curDay, curMonth);
                mFilterListener.listChanged(filteredEntityList, true);
                this.onBackPressed();

                break;
            case R.id.tv_shooting_time_filter_3:
                filteredEntityList.clear();
                filteredEntityList = getRestAllYearEntityList(entityList);
                mFilterListener.listChanged(filteredEntityList, true);
                this.onBackPressed();

                break;
            case R.id.tv_shooting_time_filter_4:
                filteredEntityList.clear();
                filteredEntityList = getShootAllYearEntityList(entityList);
                mFilterListener.listChanged(filteredEntityList, true);
                this.onBackPressed();

                break;
            case R.id.tv_shooting_time_filter_picker_btn:
                filteredEntityList.clear();
                // Unlike the four fixed filters, this one tests the date set in mDatePicker
                // instead of today.
                filteredEntityList = getDatePickerEntityList(entityList);
                mFilterListener.listChanged(filteredEntityList, true);

                int pickerDay = mDatePicker.getDayOfMonth();
                int pickerMonth = mDatePicker.getMonth();
                pickerMonth++;

                this.onBackPressed();

                break;
            case R.id.tv_shooting_time_filter_reset:
                filteredEntityList.clear();
                // Reset hands back the whole reloaded list, which undoes any earlier filter.
                mFilterListener.listChanged(entityList, true);
                this.onBackPressed();

                break;

            default:
                break;
        }
    }

    /**
     * Keeps entries that are out of season today. An entry with an end date is kept when its
     * window does not contain today, except for wrap-around seasons that have already started. An
     * entry with an empty end date is kept when its start text contains either of two match
     * strings from resources. An entry whose start text contains both strings is added twice.
     */
    private List<AnimalEntity> getRestedEntityList (List<AnimalEntity> entityList, int curDay, int curMonth) {
        List<AnimalEntity> filterdEntityList = new ArrayList<>();
        for (AnimalEntity entity : entityList) {
            String startDate = entity.getStartHuntDate();
            String endDate = entity.getEndHuntDate();

            // Entries with no end date skip the season window logic; only the match-string test
            // further down applies to them.
            if (!endDate.isEmpty()) {
                // an end date may hold two alternatives separated by '/', chosen by leap year
                String[] splitEnd = endDate.split("/");
                if (splitEnd.length > 1) {
                    if (!DateUtil.isLeapYear()) {
                        // Example: for an end text of "28./29.02." the split gives "28." and
                        // "29.02.". A non-leap year yields "28.02." and a leap year yields
                        // "29.02.".
                        endDate = splitEnd[0] + "02.";
                    } else {
                        endDate = splitEnd[1];
                    }
                }
                // Dates are read as day.month. text: "16.10." splits into "16" and "10", giving
                // day 16 and month 10. Only the end month is parsed; the end day stays in the
                // text. Text without a second dot-separated number throws here, and the exception
                // leaves onClick.
                int startHuntMonth = Integer.parseInt(startDate.split("\\.")[1]);
                int startHuntDay = Integer.parseInt(startDate.split("\\.")[0]);
                int endHuntMonth = Integer.parseInt(endDate.split("\\.")[1]);

                Calendar curCal = Calendar.getInstance();
                curCal.setTimeInMillis(System.currentTimeMillis());

                // The same 1-to-12 month as curMonth in onClick, read again from the clock.
                int currentMonth = curCal.get(Calendar.MONTH);
                currentMonth++;
                int currentDay = curCal.get(Calendar.DAY_OF_MONTH);

                String newStartDate;
                String newEndDate;

                // Equals endHuntMonth for months 1 to 11 but is 0 for December, since (12 + 12) %
                // 12 = 0. For a season ending in December the backMonth comparisons below are
                // therefore never true, and both ends get the current year.
                int backMonth = (12 + endHuntMonth) % 12;
                // Season inside one calendar year. If the current month is after the start month
                // and not after the end month, the start goes into the previous year; otherwise
                // both ends get the current year. For 01.05.–31.07. in June, the window becomes
                // 01.05. of last year to 31.07. of this year, which still contains today.
                if (endHuntMonth > startHuntMonth) {
                    if (currentMonth > startHuntMonth && backMonth >= currentMonth && startHuntMonth != endHuntMonth) {
                        // Appending the year completes the text: "01.10." + 2024 gives
                        // "01.10.2024".
                        newStartDate = startDate + (curCal.get(Calendar.YEAR) - 1);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    } else {
                        newStartDate = startDate + curCal.get(Calendar.YEAR);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    }
                } else {
                    // Season that wraps over New Year, or starts and ends in the same month.
                    // Before the start month and up to the end month, the start goes into the
                    // previous year: for 01.10.–31.01. in January, the window is 01.10. of last
                    // year to 31.01. of this year. Otherwise both ends get the current year, which
                    // puts the start after the end, and the month checks below decide.
                    if (currentMonth < startHuntMonth && backMonth >= currentMonth && startHuntMonth != endHuntMonth) {
                        newStartDate = startDate + (curCal.get(Calendar.YEAR) - 1);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    } else {
                        newStartDate = startDate + curCal.get(Calendar.YEAR);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    }
                }
                // Entries that DateUtil finds in season today are left out of this list.
                if (DateUtil.isBetweenTwoDates(DateUtil.getCurrentDate(), newStartDate, newEndDate)) {
                    continue;
                } else {
                    // A season whose end month comes before its start month runs over New Year.
                    // After its start month, or in that month from the start day on, it counts as in
                    // season and is skipped. Seasons inside one year reach this point only when
                    // out of season, and are kept.
                    if (endHuntMonth < startHuntMonth) {
                        if (curMonth > startHuntMonth) {
                            continue;
                        } else {
                            if (curMonth == startHuntMonth) {
                                if (curDay >= startHuntDay) {
                                    continue;
                                } else {
                                    filterdEntityList.add(entity);
                                }
                            } else {
                                filterdEntityList.add(entity);
                            }
                        }
                    } else {
                        filterdEntityList.add(entity);
                    }
                }
            } else {
                // The content of the two match strings comes from string resources. Both tests run
                // independently.
                if (entity.getStartHuntDate().contains(getResources().getString(R.string.shooting_filter_match_string))) {
                    filterdEntityList.add(entity);
                }
                if (entity.getStartHuntDate().contains(getResources().getString(R.string.shooting_filter_match_string2))) {
                    filterdEntityList.add(entity);
                }
            }
        }

        return filterdEntityList;
    }

    /**
     * Keeps entries that are in season today. These are windows containing today, plus wrap-around
     * seasons after their start month or from their start day on within it. Entries with an empty end
     * date are never included.
     */
    private List<AnimalEntity> getShootEntityList (List<AnimalEntity> entityList, int curDay, int curMonth) {
        List<AnimalEntity> filterdEntityList = new ArrayList<>();
        for (AnimalEntity entity : entityList) {
            String startDate = entity.getStartHuntDate();
            String endDate = entity.getEndHuntDate();

            if (!endDate.isEmpty()) {
                // an end date may hold two alternatives separated by '/', chosen by leap year
                String[] splitEnd = endDate.split("/");
                if (splitEnd.length > 1) {
                    if (!DateUtil.isLeapYear()) {
                        endDate = splitEnd[0] + "02.";
                    } else {
                        endDate = splitEnd[1];
                    }
                }
                // Same parsing as in getRestedEntityList: a malformed date throws and the
                // exception leaves onClick.
                int startHuntMonth = Integer.parseInt(startDate.split("\\.")[1]);
                int startHuntDay = Integer.parseInt(startDate.split("\\.")[0]);
                int endHuntMonth = Integer.parseInt(endDate.split("\\.")[1]);

                Calendar curCal = Calendar.getInstance();
                curCal.setTimeInMillis(System.currentTimeMillis());

                int currentMonth = curCal.get(Calendar.MONTH);
                currentMonth++;
                int currentDay = curCal.get(Calendar.DAY_OF_MONTH);

                String newStartDate;
                String newEndDate;

                // 0 for December, as in getRestedEntityList. The year placement below is identical
                // to that method.
                int backMonth = (12 + endHuntMonth) % 12;
                if (endHuntMonth > startHuntMonth) {
                    if (currentMonth > startHuntMonth && backMonth >= currentMonth && startHuntMonth != endHuntMonth) {
                        newStartDate = startDate + (curCal.get(Calendar.YEAR) - 1);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    } else {
                        newStartDate = startDate + curCal.get(Calendar.YEAR);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    }
                } else {
                    if (currentMonth < startHuntMonth && backMonth >= currentMonth && startHuntMonth != endHuntMonth) {
                        newStartDate = startDate + (curCal.get(Calendar.YEAR) - 1);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    } else {
                        newStartDate = startDate + curCal.get(Calendar.YEAR);
                        newEndDate = endDate + curCal.get(Calendar.YEAR);
                    }
                }
                if (entity.getName().contains("Rackelhahn")) {
                    Log.i("asd","asd");
                }
                // Kept when DateUtil accepts today as lying inside the window.
                if (DateUtil.isBetweenTwoDates(DateUtil.getCurrentDate(), newStartDate, newEndDate)) {
                    filterdEntityList.add(entity);
                } else {
                    // Trace: season 01.10.–31.01. on 15.11. builds a window from 01.10. to 31.01.
                    // of the same year. If DateUtil rejects today, the month test 11 > 10 still
                    // keeps the entry.
                    if (endHuntMonth < startHuntMonth) {
                        if (curMonth > startHuntMonth) {
                            filterdEntityList.add(entity);
                        } else {
                            if (curMonth == startHuntMonth) {
                                if (curDay >= startHuntDay) {
                                    filterdEntityList.add(entity);
                                }
                            }
                        }
                    }
                }
            } else {
                continue;
            }
        }

        return filterdEntityList;
    }

    /**
     * Ignores dates entirely. It keeps entries whose start text contains either resource match
     * string, with or without an end date, and an entry matching both strings is added twice.
     */
    private List<AnimalEntity> getRestAllYearEntityList (List<AnimalEntity> entityList) {
        List<AnimalEntity> filterdEntityList = new ArrayList<>();
        for (AnimalEntity entity : entityList) {
            if (entity.getStartHuntDate().contains(getResources().getString(R.string.shooting_filter_match_string))) {
                filterdEntityList.add(entity);
            }
            if (entity.getStartHuntDate().contains(getResources().getString(R.string.shooting_filter_match_string2))) {
                filterdEntityList.add(entity);
            }
        }
        return filterdEntityList;
    }

    /**
     * Keeps only entries whose texts are exactly "01.01." and "31.12.". Any other spelling,
     * including an end text with a '/' alternative, does not match.
     */
    private List<AnimalEntity> getShootAllYearEntityList (List<AnimalEntity> entityList) {
        List<AnimalEntity> filterdEntityList = new ArrayList<>();
        for (AnimalEntity entity : entityList) {
            if(entity.getStartHuntDate().equals("01.01.") && entity.getEndHuntDate().equals("31.12.")) {
                filterdEntityList.add(entity);
            } else {
                continue;
            }
        }
        return filterdEntityList;
    }

    /**
     * Same rules as the in-season filter, but tested against the picker's date instead of today;
     * the season window's years and month come from the picker's date too.
     */
    private List<AnimalEntity> getDatePickerEntityList (List<AnimalEntity> entityList) {
        List<AnimalEntity> filterdEntityList = new ArrayList<>();
        // Any exception in the loop, such as one from a malformed date text, ends the loop without
        // a message. The entries collected up to that point are returned.
        try {
            int pickerDay = mDatePicker.getDayOfMonth();
            int pickerMonth = mDatePicker.getMonth();
            pickerMonth++;
            int pickerYear = mDatePicker.getYear();
            // Built without zero padding: 5 March 2024 becomes "5.3.2024".
            String pickerDate = pickerDay + "." + pickerMonth + "." + pickerYear;
            for (AnimalEntity entity : entityList) {
                String startDate = entity.getStartHuntDate();
                String endDate = entity.getEndHuntDate();
                if (!endDate.isEmpty()) {
                    // an end date may hold two alternatives separated by '/', chosen by leap year
                    String[] splitEnd = endDate.split("/");
                    if (splitEnd.length > 1) {
                        // DateUtil.isLeapYear is called without a year, so pickerYear does not
                        // decide this choice.
                        if (!DateUtil.isLeapYear()) {
                            endDate = splitEnd[0] + "02.";
                        } else {
                            endDate = splitEnd[1];
                        }
                    }
                    int startHuntMonth = Integer.parseInt(startDate.split("\\.")[1]);
                    int startHuntDay = Integer.parseInt(startDate.split("\\.")[0]);
                    int endHuntMonth = Integer.parseInt(endDate.split("\\.")[1]);

                    Calendar curCal = Calendar.getInstance();
                    // Calendar months count from 0, so pickerMonth, already raised by one, is
                    // lowered again. The time of day stays the one getInstance gave.
                    curCal.set(pickerYear, pickerMonth - 1, pickerDay);

                    // Reading the month back gives the picker's month as 1 to 12, so the year
                    // placement below follows the picker's date.
                    int currentMonth = curCal.get(Calendar.MONTH);
                    currentMonth++;
                    int currentDay = curCal.get(Calendar.DAY_OF_MONTH);

                    String newStartDate;
                    String newEndDate;

                    int backMonth = (12 + endHuntMonth) % 12;
                    if (endHuntMonth > startHuntMonth) {
                        if (currentMonth > startHuntMonth && backMonth >= currentMonth && startHuntMonth != endHuntMonth) {
                            newStartDate = startDate + (curCal.get(Calendar.YEAR) - 1);
                            newEndDate = endDate + curCal.get(Calendar.YEAR);
                        } else {
                            newStartDate = startDate + curCal.get(Calendar.YEAR);
                            newEndDate = endDate + curCal.get(Calendar.YEAR);
                        }
                    } else {
                        if (currentMonth < startHuntMonth && backMonth >= currentMonth && startHuntMonth != endHuntMonth) {
                            newStartDate = startDate + (curCal.get(Calendar.YEAR) - 1);
                            newEndDate = endDate + curCal.get(Calendar.YEAR);
                        } else {
                            newStartDate = startDate + curCal.get(Calendar.YEAR);
                            newEndDate = endDate + curCal.get(Calendar.YEAR);
                        }
                    }

                    if (DateUtil.isBetweenTwoDates(pickerDate, newStartDate, newEndDate)) {
                        filterdEntityList.add(entity);
                    } else {
                        if (endHuntMonth < startHuntMonth) {
                            // This wrap-around fallback compares the picker's month and day, not
                            // today's.
                            if (pickerMonth > startHuntMonth) {
                                filterdEntityList.add(entity);
                            } else {
                                if (pickerMonth == startHuntMonth) {
                                    if (pickerDay >= startHuntDay) {
                                        filterdEntityList.add(entity);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    continue;
                }
            }

        } catch (Exception e) {
        }

        return filterdEntityList;
    }
}

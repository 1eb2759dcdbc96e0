/*
 * Collects a report of a wildlife road accident and posts it to a server. onCreate binds the
 * views, fills date and time with now, wires the date and time pickers and the two species
 * spinners, and pre-fills first name, last name and card number from the stored user. Coordinates
 * come from the lat/long fields, which onResume refills from public static fields that other code
 * can set; the map button opens WildunfallMapActivity. The send button checks the network and both
 * coordinates, then fires one POST; a reply of OK shows a dialog whose OK button resets the form,
 * anything else shows an error and keeps the input.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.callbacks.WildunfallCallback;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;
import at.garrador.jagdverband.jagdverband.fonts.CustomEditText;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WildunfallActivity extends AppCompatActivity implements View.OnClickListener, WildunfallCallback {


    /**
     * Set to the current moment by setDateTimeToday; only its time of day feeds et_time, while the
     * date parts are read from fresh Calendar instances.
     */
    Calendar kalender;
    /**
     * Replaced by a new time picker on every tap of et_time.
     */
    RadialTimePickerDialogFragment rtpd;
    /**
     * Built once and reused for every later tap of et_date.
     */
    CalendarDatePickerDialogFragment datePicker;
    /**
     * Fragment tags under which the pickers are shown in the support fragment manager.
     */
    private static final String FRAG_TAG_DATE_PICKER = "Birthdate";
    private static final String FRAG_TAG_TIME_PICKER = "Time";

    @BindView(R.id.progressBar3)
    ProgressBar progressBar3;
    // Editfelder
    @BindView(R.id.name)
    CustomEditText name;
    @BindView(R.id.nachname)
    CustomEditText nachname;
    @BindView(R.id.jagdnr)
    CustomEditText jagdnr;
    @BindView(R.id.btn_map)
    CustomButton btn_map;
    @BindView(R.id.btn_senddata)
    CustomButton btn_senddata;
    @BindView(R.id.et_date)
    CustomEditText et_date;
    @BindView(R.id.et_time)
    CustomEditText et_time;
    @BindView(R.id.et_pos_lat)
    CustomEditText et_pos_lat;
    @BindView(R.id.et_pos_long)
    CustomEditText et_pos_long;
    @BindView(R.id.et_bemerkung)
    CustomEditText et_bemerkung;
    @BindView(R.id.et_jagdgebiet)
    CustomEditText et_jagdgebiet;

    // Spinner
    @BindView(R.id.wildart_first)
    Spinner wildart_first;
    @BindView(R.id.wildart_second)
    Spinner wildart_second;

    /**
     * These are static, so they are shared across instances. onResume copies any non-empty value
     * into the position fields, the map button clears a value whose field is empty, and the reset
     * after a successful send clears both. An empty string means no position.
     */
    public static String map_position_lat = "";
    public static String map_position_long = "";
    public static String street = "";

    /**
     * Loaded from LoginPreferences in onCreate; when null the name fields stay empty and the
     * request leaves out unfallmelder.
     */
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wildunfall);
        // Binding must follow setContentView, since the bound views are looked up in that layout,
        // and must precede every use of the annotated fields below.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        btn_senddata.setOnClickListener(this);
        btn_map.setOnClickListener(this);

        setDateTimeToday();

        BackgroundUtil.setBackgroundTitelAndFont(this,getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this,getSupportActionBar());

        dateTimePicker();

        setWildart();

        // Fill in first name, last name and card number of the logged-in user
        user = LoginPreferences.getUser(this);
        if (user != null) {
            name.setText(user.getFirstName());
            nachname.setText(user.getLastName());
            jagdnr.setText(user.getCardNumber());

        }

    }

    /**
     * Writes the present time as HH:mm in 24-hour form and the date as day.month.year with
     * two-digit day and month, e.g. hour 14, minute 7, day 5 and month index 2 give 14:07 and
     * 05.03. followed by the year.
     */
    private void setDateTimeToday() {
        kalender = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(kalender.getTime());

        et_time.setText(time);

        String date = getDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) +
                "." +
                getMonth(Calendar.getInstance().get(Calendar.MONTH)) +
                "." +
                Calendar.getInstance().get(Calendar.YEAR);

        et_date.setText(date);

    }

    /**
     * Runs on first display and again after returning from the map screen; a non-empty static
     * coordinate overwrites its field, while an empty one leaves whatever the user typed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (street.length() > 0) {

        }
        if (map_position_lat.length() > 0) {
            et_pos_lat.setText(map_position_lat);
        }
        if (map_position_long.length() > 0) {
            et_pos_long.setText(map_position_long);
        }
    }


    /**
     * Fills the first spinner with five game categories and prepares one sub-list adapter per
     * category; the second spinner starts with the first list, and each selection in the first
     * spinner swaps in the adapter at the same index, so the order of items here must match the
     * position checks below.
     */
    private void setWildart() {

        // OBERKATEGORIE ...
        final String[] items = new String[]{"Rehwild", "Rotwild", "Gamswild", "Schwarzwild", "Sonstige"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        wildart_first.setAdapter(arrayAdapter);

        // Alles fuer die Unterkategorie...

        final String[] items_rehwild = new String[]{"Rehkitz", "Reh-J\u00e4hrling", "Schmalreh", "Rehgei\u00df", "Rehbock"};
        final ArrayAdapter<String> adapter_rehwild = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_rehwild);
        wildart_second.setAdapter(adapter_rehwild);

        final String[] items_rotwild = new String[]{"Rotwildkalb", "Schmalspie\u00dfer", "Schmaltier", "Hirschtier", "Hirsch"};
        final ArrayAdapter<String> adapter_rotwild = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_rotwild);

        final String[] items_gamswild = new String[]{"Gamskitz", "Gams-J\u00e4hrling m\u00e4nnlich", "Gams-J\u00e4hrling weiblich", "Gamsgei\u00DF", "Gamsbock"};
        final ArrayAdapter<String> adapter_gamswild = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_gamswild);

        final String[] items_schwarzwild = new String[]{"Frischling", "\u00DCberl\u00e4uferkeiler", "\u00DCberl\u00e4uferbache", "Bache", "Keiler"};
        final ArrayAdapter<String> adapter_schwarzwild = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_schwarzwild);

        final String[] items_sonstiges = new String[]{"Sonstige"};
        final ArrayAdapter<String> adapter_sonstiges = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items_sonstiges);

        wildart_first.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    wildart_second.setAdapter(adapter_rehwild);
                }
                if (position == 1) {
                    wildart_second.setAdapter(adapter_rotwild);
                }
                if (position == 2) {
                    wildart_second.setAdapter(adapter_gamswild);
                }
                if (position == 3) {
                    wildart_second.setAdapter(adapter_schwarzwild);
                }
                // Position 4 maps to a list with a single entry, so the second spinner never ends
                // up empty.
                if (position == 4) {
                    wildart_second.setAdapter(adapter_sonstiges);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /**
     * Pads to two digits: 7 becomes 07 and 12 stays 12; getHour and getDay follow the same rule.
     */
    private String getMinute(int minute) {
        if (minute > 9) {
            return minute + "";
        } else {
            return "0" + minute;
        }
    }

    private String getHour(int hour) {
        if (hour > 9) {
            return hour + "";
        } else {
            return "0" + hour;
        }
    }

    /**
     * Calendar months count from 0, so the value is shifted by one before padding: 0 gives 01, 8
     * gives 09, 11 gives 12.
     */
    private String getMonth(int month) {
        if (month + 1 > 9) {
            return (month + 1) + "";
        } else {
            return "0" + (month + 1);
        }
    }

    private String getDay(int day) {
        if (day > 9) {
            return day + "";
        } else {
            return "0" + day;
        }
    }

    /**
     * Attaches tap handlers to the time and date fields; each opens a picker whose result is
     * written back into the tapped field in the same format setDateTimeToday uses.
     */
    private void dateTimePicker() {

        et_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtpd = new RadialTimePickerDialogFragment();
                rtpd.setOnTimeSetListener(new RadialTimePickerDialogFragment.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {

                        Log.e("ABC", "---" + hourOfDay + "---" + minute);
                        // For example hour 9 and minute 5 become 09:05.
                        String time = getHour(hourOfDay) + ":" + getMinute(minute);
                        et_time.setText(time);
                    }
                });

                if (rtpd != null && rtpd.isVisible()) {
                    rtpd.dismiss();
                }
                rtpd.setDoneText("Speichern");
                rtpd.setCancelText("Abbrechen");
                rtpd.show(getSupportFragmentManager(), FRAG_TAG_TIME_PICKER);

            }
        });
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upper bound is today and the lower bound is the same day one hundred years
                // earlier; both months come from Calendar.MONTH and are therefore zero-based.
                MonthAdapter.CalendarDay maxdate = new MonthAdapter.CalendarDay(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                MonthAdapter.CalendarDay mindate = new MonthAdapter.CalendarDay(Calendar.getInstance().get(Calendar.YEAR) - 100, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                // Only the first tap builds the picker, so the range computed on that tap stays
                // fixed even if the day changes while the screen stays open.
                if (datePicker == null) {
                    datePicker = new CalendarDatePickerDialogFragment()
                            .setFirstDayOfWeek(Calendar.MONDAY)
                            .setDoneText("Speichern")
                            .setCancelText("Abbrechen")
                            .setDateRange(mindate, maxdate);
                }
                if (datePicker.isVisible()) {
                    datePicker.dismiss();
                }
                datePicker.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
                // The listener is set after show and replaced on every tap; monthOfYear is
                // zero-based, so day 3 with month 0 is written as 03.01. plus the year.
                datePicker.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        Log.e("ABC", "---" + year + "---" + monthOfYear + "---" + dayOfMonth);
                        String date = getDay(dayOfMonth) + "." + getMonth(monthOfYear) + "." + year;
                        et_date.setText(date);
                    }
                });

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigates with an intent for this activity; every other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                navigateUpTo(new Intent(this, WildunfallActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /************************************************
     *
     * BTN CLICK LISTENER
     *
     ************************************************/

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the view id decides which branch runs.
        if (view.getId() == btn_senddata.getId()) {
            Log.e("SEND", "SEND");

            if (BackgroundUtil.isNetworkAvailable(this)) {
                // Both coordinate fields only need to be non-empty; their text is sent as typed,
                // without parsing.
                if (et_pos_lat.getText().toString().length() > 0 && et_pos_long.getText().toString().length() > 0) {
                    // Stays disabled until the response or error listener re-enables it, which
                    // stops a second send while one is pending.
                    btn_senddata.setEnabled(false);
                    serverrequest();
                } else {
                    showInfoDialog("Datenerfassung fehlgeschlagen", "Bitte f\u00fcllen Sie bei 'Position' entweder KM/Stra\u00DFenbezeichnung oder Breitengrad/L\u00e4ngengrad aus.");
                }
            } else {
                showInfoDialog("Daten senden nicht m\u00f6glich", "Bitte stellen Sie eine Verbindung zum Internet her und versuchen Sie es noch einmal. Die Daten bleiben derweil erhalten.");
            }


        }
        if (view.getId() == btn_map.getId()) {
            // Devices whose model string contains I4312 get a message instead of the map.
            if (Build.MODEL.contains("I4312")) {
                showInfoDialog("Positionsbestimmung in Karte nicht m\u00f6glich", "F\u00fcr Ihr Ger\u00e4t steht die Positionsbestimmung leider nicht zur Verf\u00fcgung!");
            } else if (BackgroundUtil.isNetworkAvailable(this)) {
                Log.e("MAP", "MAP");
                // A field the user emptied also empties its static value, so onResume after the
                // map screen does not put an old coordinate back; a filled field keeps its static
                // value.
                if (et_pos_lat.getText().length() > 0) {
                    // nix

                } else {
                    map_position_lat = "";
                }
                if (et_pos_long.getText().length() > 0) {
                    // nix
                } else {
                    map_position_long = "";
                }
                Intent mapintent = new Intent(this, WildunfallMapActivity.class);
                startActivity(mapintent);

            } else {
                showInfoDialog("Positionsbestimmung in Karte nicht m\u00f6glich", "Bitte stellen Sie eine Verbindung zum Internet her und versuchen Sie es noch einmal.");

            }
        }
    }


    /**
     * Builds a POST whose form parameters come from getParams, which Volley calls when it sends
     * the request, so the field values are read at that moment; the request then goes onto its own
     * queue.
     */
    private void serverrequest() {

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wildlife-services.example/reports/meldungunfall.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response ", "Response " + response);
                        // The match ignores case, so ok also counts; any other body, including an
                        // empty one, is shown as the error text.
                        if (response.equalsIgnoreCase("OK")) {
                            onBestaetigungResultSuccess();

                        } else {
                            onBestaetigungFailure(response);
                        }
                        // Hide the progress bar
                        btn_senddata.setEnabled(true);
                        progressBar3.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Response Error ", "Response Error" + error.getMessage());

                        onBestaetigungFailure(error.getMessage());
                        btn_senddata.setEnabled(true);
                        progressBar3.setVisibility(View.GONE);
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                if (user != null) {
                    // The card number is passed through BackgroundUtil.SHA1 before sending; with
                    // no stored user this key is absent.
                    params.put("unfallmelder", BackgroundUtil.SHA1(user.getCardNumber()));
                }

                // input parameters ...
                params.put("datum", et_date.getText().toString() + " " + et_time.getText().toString());
                params.put("lat", et_pos_lat.getText().toString());
                params.put("long", et_pos_long.getText().toString());
                // The display text of each spinner's current selection is sent, so renaming a list
                // entry changes the value the server receives.
                params.put("wildart_oberkategorie", wildart_first.getSelectedItem().toString());
                params.put("wildart_unterkategorie", wildart_second.getSelectedItem().toString());
                params.put("bemerkung", et_bemerkung.getText().toString());
                params.put("jagdgebiet", et_jagdgebiet.getText().toString());


                return params;
            }
        };

        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requestQueue.stop();
        });

        //Defining retry policy
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 10000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 0;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                //Here you can handle errors in resending request
                throw error;
            }
        });

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /************************************************
     *
     * CALLBACKLISTENER
     *
     ************************************************/

    @Override
    public void onBestaetigungResultSuccess() {
        // Passes true so that pressing OK in this dialog clears the form; the title comes from the
        // wildunfall_popup string resource.
        showInfoDialog(getResources().getString(R.string.wildunfall_popup), "Die Daten f\u00fcr die Wildunfallerfassung wurden erfolgreich an den Server gesendet.", true);
    }

    @Override
    public void onBestaetigungFailure(String result) {
        // Concatenation turns a null result, such as a VolleyError without a message, into the
        // text null rather than failing.
        showInfoDialog("FEHLER", "" + result);
    }


    /**
     * Plain dialog that leaves the form as it is.
     */
    private void showInfoDialog(String title, String message) {
        showInfoDialog(title, message, false);
    }

    // Entered data is only cleared after it has been sent successfully
    private void showInfoDialog(String title, String message, final boolean resetFields) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reset runs only through this button; closing the dialog another way,
                        // such as with back, keeps the entries.
                        if (resetFields) {
                            resetTextFields();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Returns date and time to now and clears both position fields, their static copies, the
     * remark and et_jagdgebiet; name, card number and both spinners keep their values.
     */
    private void resetTextFields() {
        setDateTimeToday();
        et_pos_lat.setText("");
        et_pos_long.setText("");
        map_position_lat = "";
        map_position_long = "";
        et_bemerkung.setText("");
        et_jagdgebiet.setText("");

    }


}

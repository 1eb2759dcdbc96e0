package at.garrador.jagdverband.jagdverband.login;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.BuildConfig;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;

/**
 * A map of Upper Austria, where the accident report is offered. A tap stores the tapped point in
 * WildunfallActivity.map_position_lat / map_position_long as decimal degrees and closes the map;
 * WildunfallActivity.onResume then fills its position fields.
 */
public class WildunfallMapActivity extends AppCompatActivity implements MapEventsReceiver {

    private MapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // osmdroid reads its settings and needs a user agent for tile requests before the map
        // view is created.
        Configuration.getInstance().load(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        Configuration.getInstance().setUserAgentValue(BuildConfig.APPLICATION_ID);
        setContentView(R.layout.activity_wildunfall_map);
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        map = findViewById(R.id.map);
        map.setMultiTouchControls(true);
        map.getController().setZoom(8.0);
        map.getController().setCenter(new GeoPoint(48.2, 14.0));
        map.getOverlays().add(new MapEventsOverlay(this));
    }

    @Override
    public boolean singleTapConfirmedHelper(GeoPoint p) {
        WildunfallActivity.map_position_lat = String.valueOf(p.getLatitude());
        WildunfallActivity.map_position_long = String.valueOf(p.getLongitude());
        finish();
        return true;
    }

    @Override
    public boolean longPressHelper(GeoPoint p) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow returns to the report like the back button, keeping what was typed there.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

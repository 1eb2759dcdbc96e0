/*
 * Lists the Jagdhundefibel categories from the app's data reader in a RecyclerView under a fixed
 * headline and styles the action bar. A menu button opens JagdhundefibelEinleitungActivity, and Up
 * returns to the parent screen. The data comes from MainActivity's static data reader, so that
 * reader must be ready before this screen is created.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.adapter.AnimalCategoryViewAdapter;
import at.garrador.jagdverband.jagdverband.adapter.SpacesItemDecoration;
import at.garrador.jagdverband.jagdverband.domain.AnimalCategory;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextViewKTNBold;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import java.util.List;

public class JagdhundefibelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before initLayout, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_hunt_layout);

        initLayout();

        ActionBar actionBar = getSupportActionBar();
        BackgroundUtil.setBackgroundTitelAndFont(this, actionBar, true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, actionBar);
    }

    private void initLayout() {
        List<AnimalCategory> animalCategories = MainActivity.getAppDataReader().getJagdhundefibelCategories();
        CustomTextViewKTNBold textView = findViewById(R.id.fibelheadline);
        textView.setText(getString(R.string.jagdhundefibel));
        RecyclerView rvAnimalCategories = findViewById(R.id.view_animal_categories);
        // Fixed size lets RecyclerView skip re-measuring itself when its item contents change.
        rvAnimalCategories.setHasFixedSize(true);
        rvAnimalCategories.addItemDecoration(new SpacesItemDecoration());
        // The adapter gets the application context rather than the activity, along with the
        // category list read above.
        rvAnimalCategories.setAdapter(new AnimalCategoryViewAdapter(animalCategories, getApplicationContext(), true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes to the parent activity declared for this one and finishes this screen.
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            // The btn_zoomposition item from menu_calendar serves here as the button that opens
            // the introduction screen.
            case R.id.btn_zoomposition:
                startActivity(new Intent(this, JagdhundefibelEinleitungActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

}

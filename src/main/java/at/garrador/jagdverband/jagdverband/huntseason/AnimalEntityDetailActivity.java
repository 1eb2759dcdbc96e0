package at.garrador.jagdverband.jagdverband.huntseason;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

/**
 * An activity representing a single animalEntity detail screen. On tablet-size devices,
 * item details are presented side-by-side with a list of items
 * in a {@link AnimalEntityListActivity}.
 */
public class AnimalEntityDetailActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animalentity_detail);

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar so getSupportActionBar returns the detail toolbar's bar.
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // Forwards the caller's string extra unchanged under the same key; it is null when the
            // caller did not set it.
            arguments.putString(AnimalEntityDetailFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(AnimalEntityDetailFragment.ARG_ITEM_ID));
            AnimalEntityDetailFragment fragment = new AnimalEntityDetailFragment();
            fragment.setArguments(arguments);
            // Uses add, not replace, because the container is empty the first time the activity is
            // created.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.animalenitiy_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button; navigate up to the list.
            navigateUpTo(new Intent(this, AnimalEntityListActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Shows the detail screen for one animal type. It sets up the toolbar with the shared background,
 * title and font helpers. On a fresh start it copies the item id and the ISJAGDHUNDEFIBEL flag
 * from the launching intent into the fragment's arguments, then adds the fragment to whichever
 * container the layout provides. The toolbar's home button acts like back.
 */
package at.garrador.jagdverband.jagdverband.huntables;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

public class AnimalTypeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animaltype_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BackgroundUtil.setBackgroundTitelAndFont(AnimalTypeDetailActivity.this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(AnimalTypeDetailActivity.this, getSupportActionBar());

        // After recreation the fragment manager restores the fragment that was already added, so
        // adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // An intent without an id passes ARG_ITEM_DEFAULT_ID. The fragment logs that id as
            // illegal instead of looking it up.
            arguments.putInt(AnimalTypeDetailFragment.ARG_ITEM_ID,
                    getIntent().getIntExtra(AnimalTypeDetailFragment.ARG_ITEM_ID, AnimalTypeDetailFragment.ARG_ITEM_DEFAULT_ID));
            arguments.putBoolean("ISJAGDHUNDEFIBEL", getIntent().getBooleanExtra("ISJAGDHUNDEFIBEL", false));
            AnimalTypeDetailFragment fragment = new AnimalTypeDetailFragment();
            fragment.setArguments(arguments);
            // The layout holds one of two containers. The fragment goes into
            // animaltype_detail_container when that view exists, and otherwise into the frame
            // layout.
            if (findViewById(R.id.animaltype_detail_container) != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.animaltype_detail_container, fragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_animaltype_detail_framelayout, fragment)
                        .commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

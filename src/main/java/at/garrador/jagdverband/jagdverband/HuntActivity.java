/*
 * Lists the animal categories provided by MainActivity.getAppDataReader() in a RecyclerView and
 * styles the action bar. onCreate builds the list before styling. Up navigation returns to the
 * parent screen through NavUtils.
 */
package at.garrador.jagdverband.jagdverband;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.adapter.AnimalCategoryViewAdapter;
import at.garrador.jagdverband.jagdverband.adapter.SpacesItemDecoration;
import at.garrador.jagdverband.jagdverband.domain.AnimalCategory;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import java.util.List;

public class HuntActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_layout);
        initLayout();
        ActionBar actionBar = getSupportActionBar();
        BackgroundUtil.setBackgroundTitelAndFont(this, actionBar, true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, actionBar);
    }

    /**
     * The category list is read once here, so the shown items change only when the activity is
     * created again.
     */
    private void initLayout(){
        List<AnimalCategory> categories = MainActivity.getAppDataReader().getAnimalCategories();

        RecyclerView recyclerView = findViewById(R.id.view_animal_categories);
        // Lets RecyclerView skip a full relayout when the adapter's content changes, since the
        // list's own size does not depend on it.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecoration());
        AnimalCategoryViewAdapter adapter = new AnimalCategoryViewAdapter(categories, getApplicationContext(), false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Returning true marks the Up press as handled, so the default handling does not also
            // act on it.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

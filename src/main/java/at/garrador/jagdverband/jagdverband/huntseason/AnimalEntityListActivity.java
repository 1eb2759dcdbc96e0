/*
 * Lists shooting times loaded through MainActivity's data reader and narrows them with a search
 * field and with a separate filter screen. onCreate loads the entries into animalList, gives that
 * same list to an AnimalShootingViewAdapter and binds the search views; initSearchView then wires
 * text changes and the close button. Every change goes through listChanged, which rewrites the
 * list handed to the adapter in place and notifies the adapter. ShootingTimeFilterActivity reports
 * its results back through the static listener registered in onOptionsItemSelected.
 */
package at.garrador.jagdverband.jagdverband.huntseason;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.ShootingTimeFilterActivity;
import at.garrador.jagdverband.jagdverband.adapter.AnimalShootingViewAdapter;
import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.interfaces.FilterChangedListener;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity representing a list of animalEntities. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link AnimalEntityDetailActivity} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 */
public class AnimalEntityListActivity extends AppCompatActivity implements FilterChangedListener {


    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;
    private RecyclerView recyclerView;
    private AnimalShootingViewAdapter mAdapter;
    /**
     * Base list for search filtering. Only listChanged with fullList true sets it, and none of the
     * calls in this class pass true, so until another caller does, every search starts from a
     * fresh load.
     */
    private List<AnimalEntity> filteredList = null;
    /**
     * The list object given to the adapter. listChanged replaces its contents rather than the
     * reference.
     */
    private List<AnimalEntity> animalList;
    private static final String TAG = AnimalEntityListActivity.class.getSimpleName();
    /**
     * Package-private so that the binding class can assign it during ButterKnife.bind; it is null
     * until then.
     */
    SearchView mSearchView;
    LinearLayout mSearchViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animalentity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());
        // Asks for the soft keyboard to stay hidden when the window opens, although initSearchView
        // expands the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
//bind layout with views
        ButterKnife.bind(this);
        // loadShootingTimes runs before getShootingTimes, and every reload in this class follows
        // the same two-call order.
        MainActivity.getAppDataReader().loadShootingTimes(this);
        animalList = MainActivity.getAppDataReader().getShootingTimes();
        if (findViewById(R.id.animalenitiy_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
        }
        // The adapter is built after the two-pane check so that it receives the final mTwoPane
        // value, and it is given animalList itself.
        mAdapter = new AnimalShootingViewAdapter(animalList, this, mTwoPane);
        recyclerView = findViewById(R.id.animalenitiy_list);
        setupRecyclerView(recyclerView);

        // Get the intent, verify the action and get the query
        Intent intent = getIntent();
        // The query of a search intent is only logged; the list is not filtered by it.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Log.i(TAG, "Search query onCreate: " + query);
        }
        // Must run after ButterKnife.bind has filled mSearchView; called earlier, it would
        // dereference a null field.
        initSearchView();

    }

    /**
     * Expands the search field, then reaches its inner text field and close button through
     * framework ids that are looked up by name.
     */
    private void initSearchView() {
        mSearchView.setIconified(false);

        int searchTextId = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        int closeButtonId = mSearchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);

        EditText txt_search = mSearchView.findViewById(searchTextId);
        ImageView img_search_close = mSearchView.findViewById(closeButtonId);

        // Typing filters the list on each change; clearing the text reloads the full list and
        // shows a reset toast.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (newText.isEmpty()) {
                    MainActivity.getAppDataReader().loadShootingTimes(AnimalEntityListActivity.this);
                    List<AnimalEntity> animalList = MainActivity.getAppDataReader().getShootingTimes();
                    listChanged(animalList, false);
                    Toast.makeText(AnimalEntityListActivity.this, getResources().getString(R.string.filter_reset),
                            Toast.LENGTH_SHORT).show();
                } else
                    filterShootingTimesBySearchQuery(newText);

                return false;
            }
        });

        // The close button empties the text field, reloads the full list directly and shows the
        // same reset toast.
        img_search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//Remove text from search View
                txt_search.setText("");
                MainActivity.getAppDataReader().loadShootingTimes(AnimalEntityListActivity.this);
                List<AnimalEntity> animalList = MainActivity.getAppDataReader().getShootingTimes();
                listChanged(animalList, false);
                Toast.makeText(AnimalEntityListActivity.this, getResources().getString(R.string.filter_reset),
                        Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Keeps entries whose lowercased name contains the lowercased query. It starts from
     * filteredList when that field is set and from a fresh load otherwise. For example, "as" keeps
     * "Hase" and "Fasan" but drops "Reh". The local list shadows the field, so the field stays
     * unchanged and the result reaches only listChanged, with fullList false.
     */
    private void filterShootingTimesBySearchQuery(String newText) {

        List<AnimalEntity> shootingTimes = null;
        if (filteredList == null) {
            MainActivity.getAppDataReader().loadShootingTimes(AnimalEntityListActivity.this);
            shootingTimes = MainActivity.getAppDataReader().getShootingTimes();
        } else {
            shootingTimes = filteredList;
        }
        List<AnimalEntity> filteredList = new ArrayList<>();
        for (AnimalEntity item : shootingTimes) {
            if (item.getName().toLowerCase().contains(newText.toLowerCase())) {
                filteredList.add(item);
            }
        }
        listChanged(filteredList, false);
    }

    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            navigateUpTo(new Intent(this, AnimalEntityListActivity.class));
            return true;
        } else if (id == R.id.shooting_times_filter) {

            // The filter screen receives this activity through a static setter before it starts,
            // so it can call listChanged with its result. FLAG_ACTIVITY_CLEAR_TOP clears the
            // activities above an instance already in the task.
            ShootingTimeFilterActivity.setFilterChangeListener(this);
            Intent intent = new Intent(AnimalEntityListActivity.this, ShootingTimeFilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu that holds the shooting_times_filter item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_shooting_times, menu);

        return true;
    }

    /**
     * Replaces the shown entries and refreshes the adapter. Contents are copied into animalList
     * rather than swapping the reference, so the adapter's list stays the same object. animalList
     * is null only when a load returned no list, and then newList is taken as is.
     */
    @Override
    public void listChanged(List<AnimalEntity> newList, boolean fullList) {
        if (animalList != null) {
            animalList.clear();
            animalList.addAll(newList);
        } else {
            animalList = newList;
        }
        // a full list also becomes the base for later search filtering
        if (fullList) {
            if (filteredList != null) {
                filteredList.clear();
                filteredList.addAll(newList);
            } else
                filteredList = newList;
        }
        // Rebinds all rows, since no per-item change is tracked.
        mAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows the list of appointments. onCreate inflates the layout, installs the toolbar as action
 * bar, styles it through BackgroundUtil, then fills the RecyclerView with a TermineAdapter over
 * the items from MainActivity's shared data reader. The Up button leads back to CalendarActivity.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.CalendarActivity;
import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.adapter.TermineAdapter;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

public class TermineListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termine_list);
        //Register actionbar
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Styling has to follow setSupportActionBar, since getSupportActionBar returns the toolbar
        // only after it is registered.
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        setupRecyclerView(findViewById(R.id.termine_list));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button; navigate up to the calendar.
            navigateUpTo(new Intent(this, CalendarActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // The item list is fetched once when the activity is created; this method is not called
        // again on resume.
        recyclerView.setAdapter(new TermineAdapter((this), MainActivity.getAppDataReader().getTermineItems()));
    }

}

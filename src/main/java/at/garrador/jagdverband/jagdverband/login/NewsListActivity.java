package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.adapter.NewsAdapter;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

/**
 * An activity representing a list of NewsItems. On tablets, the
 * activity presents the list of items and item details side-by-side
 * using two vertical panes.
 */
public class NewsListActivity extends AppCompatActivity implements View.OnClickListener{

    private CustomButton btn_pressespiegel;

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;
    private String newsadooLink = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        btn_pressespiegel = findViewById(R.id.btn_pressespiegel);
        btn_pressespiegel.setOnClickListener(this);
        btn_pressespiegel.setVisibility(View.GONE);
        // The press review button appears only when the configured link is longer than four
        // characters. An empty or shorter value keeps it hidden.
        newsadooLink = MainActivity.getAppDataReader().getOtherTextByMenue("url_newsadoo");
        if(newsadooLink.length()>4){
            btn_pressespiegel.setVisibility(View.VISIBLE);
        }else{
            btn_pressespiegel.setVisibility(View.GONE);
        }

        if (findViewById(R.id.news_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
        }
        setupRecyclerView(findViewById(R.id.news_list));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation targets this same activity class.
            navigateUpTo(new Intent(this, NewsListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Passes the link read in onCreate under the extra key that NewsadooActivityWebview reads
        // back.
        if(v.getId() == btn_pressespiegel.getId()){
            Intent intent = new Intent(getApplicationContext(),NewsadooActivityWebview.class);
            intent.putExtra("newsadooLink",newsadooLink);
            startActivity(intent);
        }
    }

    /**
     * Builds the list from the news items held by the shared data reader.
     */
    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setAdapter(new NewsAdapter(this, MainActivity.getAppDataReader().getNewsItems(), mTwoPane));
    }
}

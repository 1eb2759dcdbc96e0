/*
 * Hosts the detail screen of one news item, chosen by the ID in the intent, and lets the user
 * share it. onCreate looks the item up through the app's data reader and, on a fresh start only,
 * adds a NewsDetailFragment with the same ID to the container. The share button builds a text from
 * the header and a link chosen by the SplashActivity flags IS_OOE, IS_NOE and IS_KTN. It then
 * shares, in order of preference, a video link, a downloaded picture or the plain text. The
 * picture path downloads the image on a worker thread, saves it as a JPEG in the public Pictures
 * folder and shares it through a FileProvider URI, falling back to text when that fails.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.domain.News;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An activity representing a single News detail screen.
 */
public class NewsDetailActivity extends AppCompatActivity {

    /**
     * Looked up once in onCreate and read by the share action.
     */
    private News mItem = null;
    /**
     * Created on each share press; in the image case the download thread finishes and sends it
     * after the button handler has returned.
     */
    private Intent shareIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        BackgroundUtil.setBackgroundTitelAndFont(this, actionBar, true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, actionBar);
        // Without the extra, the fragment's default ID is used, which NewsDetailFragment logs as
        // illegal and then shows no item.
        int id = getIntent().getIntExtra(NewsDetailFragment.ARG_ITEM_ID, NewsDetailFragment.ARG_ITEM_DEFAULT_ID);
        mItem = MainActivity.getAppDataReader().getNewsById(id);
        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // The fragment gets the ID as an argument and loads the item itself rather than
            // receiving mItem.
            arguments.putInt(NewsDetailFragment.ARG_ITEM_ID, id);
            NewsDetailFragment fragment = new NewsDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.news_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button.
            navigateUpTo(new Intent(this, NewsListActivity.class));
            return true;
        }
        if (id == R.id.btn_share) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The link is chosen by overwriting, so if several flags are set the last check wins:
            // KTN over NOE over OOE. With none set the link is empty. Example: for item 42 under
            // IS_NOE the text is the header, a blank line, then "News Details: " followed by the
            // NOE link and "?newsid=42".
            String link = SplashActivity.IS_OOE ? " https://news-a.example/app/jagdapp_news" : "";
            link = SplashActivity.IS_NOE ? " https://news-b.example/appnews-index" : link;
            link = SplashActivity.IS_KTN ? "https://news-c.example/appnews" : link;//KTN

            String text = mItem.getHeader();
            // Nothing is shared when the header is null or empty, but the press is still reported
            // as handled.
            if (text != null && text.length() > 0) {
                String news_text = text + "  \n\n" + "News Details: " + link + "?newsid=" + mItem.getId();
                // A video ID takes precedence: the watch URL goes before the news text and no
                // image is fetched.
                if (mItem.getVideoLink() != null && mItem.getVideoLink().length() > 0) {
                    String video_link = "https://www.youtube.com/watch?v=" + mItem.getVideoLink();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, video_link + "\n\n" + news_text);
                    startActivity(Intent.createChooser(shareIntent, "Teilen mit:"));
                } else {
                    // In the image case this call returns at once, and the chooser is started
                    // later from the background thread.
                    if (mItem.getLargeImageUrl() != null && mItem.getLargeImageUrl().length() > 0) {
                        saveImageToExternalStorage(mItem.getLargeImageUrl(), news_text);
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "" +news_text );
                        startActivity(Intent.createChooser(shareIntent, "Teilen mit:"));
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the download and the file write on a new thread because both block. An IOException
     * during download falls back to sharing the text alone.
     */
    public void saveImageToExternalStorage(String imageUrl, String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    connection.disconnect();

                    // The millisecond timestamp keeps successive shares from writing to the same
                    // file.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String filename = "image_" + timestamp + ".jpg"; // Generate a unique filename based on timestamp

                    Log.e("yes", "yes2");
                    // Save the bitmap to the Pictures directory
                    File imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // directoryCreated stays true when the folder already exists; if mkdirs fails,
                    // the thread ends without starting any share.
                    boolean directoryCreated = true;
                    if (!imageDirectory.exists()) {
                        directoryCreated = imageDirectory.mkdirs();
                    }
                    if (directoryCreated) {
                        File imageFile = new File(imageDirectory, filename);
                        try {
                            FileOutputStream outputStream = new FileOutputStream(imageFile);
                            try {
                                // Quality 100 is the highest JPEG setting; the finally block
                                // closes the stream even when compress throws.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            } finally {
                                outputStream.close();
                            }
                            shareIntent.setType("image/*");
                            Uri photoURI = null;
                            // Each build flag maps to its own FileProvider authority, which has to
                            // match a provider declared for that build; with no flag set, photoURI
                            // stays null.
                            if (SplashActivity.IS_OOE) {
                                photoURI = FileProvider.getUriForFile(getApplicationContext(), "at.garrador.jagdverband.jagdverband", imageFile);
                            }
                            if (SplashActivity.IS_NOE) {
                                photoURI = FileProvider.getUriForFile(getApplicationContext(), "at.garrador.jagdverband.jagdverband.noe", imageFile);
                            }
                            if (SplashActivity.IS_KTN) {
                                photoURI = FileProvider.getUriForFile(getApplicationContext(), "at.garrador.jagdverband.jagdverband.ktn", imageFile);
                            }

                            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            startActivity(Intent.createChooser(shareIntent, "Teilen mit:"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Without the picture the text is shared alone.
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            startActivity(Intent.createChooser(shareIntent, "Teilen mit:"));
                        }
                    }

                } catch (IOException e) {
                    // Without the picture the text is shared alone.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(shareIntent, "Teilen mit:"));
                }
            }
        });

        // start returns at once; the share chooser appears whenever the download and save finish.
        thread.start();

    }


}

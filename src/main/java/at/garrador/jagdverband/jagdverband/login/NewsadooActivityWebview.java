/*
 * Shows the web page whose address arrives in the "newsadooLink" intent extra inside a WebView,
 * with JavaScript, DOM storage and database storage on and caching off. onCreate sets up the
 * toolbar, reads the link, binds the WebView through ButterKnife, configures it and then loads the
 * link. Links the user follows inside the page are not opened in the WebView; they go to whatever
 * app handles ACTION_VIEW for that URL.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NewsadooActivityWebview extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Stays empty when the activity starts without extras; if extras exist but lack the key,
     * getString leaves it null.
     */
    private String link = "";
    private WebViewClient wvc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsadoo_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            link = extras.getString("newsadooLink");
        }

        /***************************************************************************
         * Bind view members
         ***************************************************************************/
        ButterKnife.bind(this);

        //enable java script to display content
        webview.getSettings().setJavaScriptEnabled(true);

        //Allow loading passive http content (images, media) into https pages.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from Lollipop on, hence the version check
            // around it.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMinimumFontSize(1);
        webSettings.setMinimumLogicalFontSize(1);
        // LOAD_NO_CACHE sends every load to the network, so the page is current but cannot come
        // from a local copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        wvc = new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("ERROR", "ERROR " + description);
            }

            // Returning true stops the WebView from navigating itself, so every link followed
            // after the first loadUrl leaves this screen for an external app. If no app accepts
            // the intent, the exception is caught and the page stays as shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // no app handles this link: the page stays as it is
                }
                return true;
            }
        };
        // The client is installed before loadUrl, so errors and link handling of the very first
        // page already go through it.
        webview.setWebViewClient(wvc);
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(link);

        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            navigateUpTo(new Intent(this, NewsadooActivityWebview.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Screen with two buttons and, on demand, a WebView that loads the portal's task list or its
 * new-report page. The user and password extras from the login screen are kept in fields. The
 * WebView's HTTP auth handler gets them only when the challenging host is the portal host. Back
 * and the home button first return from the WebView to the button layout, and only a further press
 * leaves the screen. Logout clears the saved login and exits the app.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import butterknife.ButterKnife;

public class AbschussmeldungActivityWebview extends AppCompatActivity implements View.OnClickListener{

    /**
     * These four view fields are assigned by AbschussmeldungActivityWebview_ViewBinding when
     * ButterKnife.bind runs.
     */
    Button btn_neueabschussmeldung;

    Button btn_aufgabenliste;

    WebView webview;

    RelativeLayout login_layout;

    private WebViewClient wvc = null;
    /**
     * Filled from the intent extras; both stay null when the screen was started without extras.
     */
    private String user;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abschussmeldung_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setup toolbar, background, etc
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());


        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            user = extras.getString("user");
            password = extras.getString("password");
        }

        // Binding runs before any view field is used; moving the listener or WebView setup above
        // this line would hit null fields.
        ButterKnife.bind(this);

        btn_aufgabenliste.setOnClickListener(this);
        btn_neueabschussmeldung.setOnClickListener(this);
        webview.getSettings().setJavaScriptEnabled(true);


        // Mixed-content mode exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setMinimumFontSize(1);
        webview.getSettings().setMinimumLogicalFontSize(1);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // Webpage so neu wie moeglich

        // A single client is created and kept in wvc; onReceivedError only logs, so after a failed
        // load the WebView shows whatever it last displayed.
        wvc = new WebViewClient() {
            @Override
            public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
                Log.e("ERROR","ERROR " + description);
            }
            @Override
            public void onReceivedHttpAuthRequest( WebView view, HttpAuthHandler handler, String host, String realm ) {
                // The host is compared case-insensitively with the portal host, and any other host
                // gets cancel(), so the stored credentials are offered to that one host only.
                if ("portal.hunting-club.example".equalsIgnoreCase(host)) {
                    handler.proceed( user, password );
                } else {
                    handler.cancel();
                }
            }
        };

        webview.setWebViewClient(wvc);

    }

    @Override
    public void onClick(View v) {
        Log.e("onResume","onResume");
        // Both branches hide the button layout and show the WebView before loading; only the
        // task-list branch clears the cache first.
        if (btn_aufgabenliste.getId() == v.getId()) {
            login_layout.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            webview.clearCache(true);
            webview.loadUrl("https://portal.hunting-club.example/jagd-app/");

        }
        if (btn_neueabschussmeldung.getId() == v.getId()) {
            login_layout.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            webview.loadUrl("https://portal.hunting-club.example/jagd-app/neu");
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Back works in two stages: while the button layout is visible it navigates up to
     * AbschussmeldungActivity. Otherwise it restores the layout, replaces the page with
     * about:blank and hides the WebView, so the next press leaves the screen.
     */
    private void handleBackPressed() {
        if (login_layout.getVisibility() == View.VISIBLE) {
            Intent upIntent = new Intent(this, AbschussmeldungActivity.class);
            navigateUpTo(upIntent);
        } else {
            login_layout.setVisibility(View.VISIBLE);
            webview.loadUrl("about:blank");
            webview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            handleBackPressed();
            return true;
        } else if (id == R.id.btn_logout) {
            LoginPreferences.saveAbschussLogin(this, null,null);
            finishAffinity();
            System.exit(0);
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_abschussmeldung, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }
}

/*
 * Login screen that checks a username and password against a remote API before it opens the web
 * view screen. ButterKnife.bind fills the view fields and must run before any listener is
 * attached. The login button can save the entered credentials and then starts RetrieveFeedTask.
 * The task shows a progress bar and sends an OkHttp request that answers an auth challenge with
 * HTTP Basic credentials. Back on the main thread it either shows a failure dialog or launches
 * AbschussmeldungActivityWebview with the username and password as extras. The forgot-password
 * button opens the portal's reset page in a browser.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.Log;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;

import butterknife.ButterKnife;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class AbschussmeldungActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These seven package-private view fields are assigned by AbschussmeldungActivity_ViewBinding
     * and stay null until ButterKnife.bind runs in onCreate.
     */
    Button mForgotPasswordButton;

    Button mLoginButton;

    TextView mTextView;

    TextView mLoginUser;

    TextView mLoginPassword;

    ProgressBar pb_firebase_login;

    CheckBox cbx_login_agb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abschussmeldung);
        ButterKnife.bind(this);

        // Setup toolbar, background, etc
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, this.getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        mForgotPasswordButton.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);


        // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices fall back to the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTextView.setText(Html.fromHtml(getString(R.string.text_abschussmeldung_login), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTextView.setText(Html.fromHtml(getString(R.string.text_abschussmeldung_login)));
        }
        // LinkMovementMethod makes the links in the rendered HTML clickable.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so each branch compares the clicked view's id with its
        // own button's id.
        if (mForgotPasswordButton.getId() == v.getId()) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.hunting-club.example/Passwortvergessen"));
            startActivity(browserIntent);
        }
        if (mLoginButton.getId() == v.getId()) {
            // Credentials are stored only when the checkbox is ticked; with it unticked the login
            // request still goes ahead.
            if (cbx_login_agb.isChecked()) {
                LoginPreferences.saveAbschussLogin(this,mLoginUser.getText().toString(),mLoginPassword.getText().toString());
            }
            // A new task is created for each click, because an AsyncTask instance can be executed
            // only once.
            RetrieveFeedTask task = new RetrieveFeedTask();
            task.execute("");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent upIntent = new Intent(this, AbschussmeldungActivity.class);
            navigateUpTo(upIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the login-failed title and message with a single OK button that only dismisses the
     * dialog.
     */
    private void showAlertDialog(Boolean success) {

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.login_failed))
                .setMessage(getResources().getString(R.string.login_abschussmeldung_failed))
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * Non-static inner class, so it can reach the activity's views and showAlertDialog. username
     * and password are set in doInBackground and read again in onPostExecute to be passed on as
     * extras.
     */
    class RetrieveFeedTask extends AsyncTask<String, Void, Boolean> {

        private String username;
        private String password;

        /**
         * Runs on the main thread before doInBackground, so the progress bar is visible before the
         * request starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pb_firebase_login.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... urls) {

            try {

                // Input is trimmed here, so leading or trailing spaces reach neither the server
                // nor the next screen.
                username = mLoginUser.getText().toString().trim();
                password = mLoginPassword.getText().toString().trim();

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // Setup client ++++++++++++++++++++++
                OkHttpClient client = new OkHttpClient.Builder().authenticator(new Authenticator() {
                    // OkHttp calls this only after a response that demands authentication, such as
                    // 401, and then retries the request with the Basic credential attached, so the
                    // first request goes out without it. If the server keeps rejecting the
                    // credential, OkHttp retries until it reaches its follow-up limit and then
                    // throws, and the catch below turns that into false.
                    @Override
                    public Request authenticate(Route route, Response response) throws IOException {
                        String credential = Credentials.basic(username, password);
                        return response.request().newBuilder().header("AUTHORIZATION", credential).build();
                    }
                }).build();

                Request request = new Request.Builder().url("https://portal.hunting-club.example/jagd-app/api/user").build();

                Response response = client.newCall(request).execute();
                // Any non-2xx status counts as a failed login; the response is closed before false
                // is returned.
                if (!response.isSuccessful()) {
                    Log.e("Response Fault", "Response code " + response);
                    response.close();
                    return false;
                } else {
                    // body().string() reads the body and closes it, so the success path needs no
                    // separate close.
                    Log.e("Response", "Response" + response.message() + response.body().string());
                    return true;
                }

            } catch (Exception e) {
                // Network errors, the exception from the retry limit and a null body all end up
                // here and count as a failed login.
                Log.e("Response error", "Response error " + e.getLocalizedMessage());
                e.printStackTrace();
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {

            // Runs on the main thread and hides the progress bar in both outcomes before
            // branching.
            pb_firebase_login.setVisibility(View.GONE);
            if (!success) {
                showAlertDialog(success);
            } else {
                // The trimmed username and password travel as the "user" and "password" extras
                // that AbschussmeldungActivityWebview reads in onCreate.
                Intent intent = new Intent(getApplicationContext(), AbschussmeldungActivityWebview.class);
                intent.putExtra("user", username);
                intent.putExtra("password",password);
                startActivity(intent);
           }

        }
    }
}

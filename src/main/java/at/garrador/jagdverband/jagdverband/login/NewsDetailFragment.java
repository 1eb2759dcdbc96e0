/*
 * Shows one news item: its header, large image, an optional button that shares the video link, and
 * the HTML body in a WebView. onCreate reads the item ID from the arguments and fetches the item.
 * onCreateView binds the views with ButterKnife and fills them only when an item was found. When
 * IS_KTN is set, the HTML body is wrapped in a styled page with a bundled font. The nested chrome
 * client shows HTML5 video full screen by adding its view over the activity's decor view, hiding
 * the system bars and forcing landscape, and undoes all of this when full screen ends.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.garrador.jagdverband.jagdverband.MainActivity;
import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.domain.News;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;
import at.garrador.jagdverband.jagdverband.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * A fragment representing a single News detail screen.
 */
public class NewsDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    /**
     * Sentinel that NewsDetailActivity passes when its intent has no ID; onCreate logs it and
     * leaves mItem null.
     */
    public static final int ARG_ITEM_DEFAULT_ID = -1000;
    private static final String TAG = NewsDetailFragment.class.getCanonicalName();
    @BindView(R.id.txt_news_detail_header)
    TextView txt_news_detail_header;
    @BindView(R.id.img_news_detail_image)
    ImageView img_news_detail_image;
    /**
     * Captured in onCreate and used by the chrome client to reach the window and orientation.
     */
    private Activity act;
    @BindView(R.id.btn_share_video)
    CustomButton btn_share_video;

    /*
     * Variables used
     * while the HTML5 video is playing
     */
    private myWebChromeClient mWebChromeClient;
    private myWebViewClient mWebViewClient;
    private View mCustomView;
    /**
     * The content this fragment is presenting.
     */
    private News mItem;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private int mEntityId;
    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.ll_wv)
    LinearLayout ll_wv;
    @BindView(R.id.customViewContainer)
    FrameLayout customViewContainer;
    /**
     * Holds the full watch URL after onCreateView, or an empty string when the item has no video;
     * onClick shares it as is.
     */
    private String video_link = "";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NewsDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set; getInt returns 0 for a missing key, and 0 is then looked up like
        // any other ID.
        Bundle arguments = getArguments();
        mEntityId = arguments.getInt(ARG_ITEM_ID);
        act = getActivity();
        if (mEntityId == ARG_ITEM_DEFAULT_ID) {
            Log.e(TAG, "illegal ID!");
        } else {
            mItem = MainActivity.getAppDataReader().getNewsById(mEntityId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.news_detail, container, false);
        ButterKnife.bind(this, rootView);
        // With no item, the inflated layout is returned unfilled.
        if (mItem != null) {
            txt_news_detail_header.setText(mItem.getHeader());
            Log.e("HTML ", "HTML " + mItem.getContent());
            String html_text = mItem.getContent();
            video_link = mItem.getVideoLink();
            // The stored value is a bare video ID; for ID abc the button shares the watch URL
            // ending in v=abc.
            if (video_link != null && video_link.length() > 0) {
                btn_share_video.setVisibility(View.VISIBLE);
                video_link = "https://www.youtube.com/watch?v=" + video_link;
                btn_share_video.setOnClickListener(this);
            } else {
                video_link = "";
                btn_share_video.setVisibility(View.GONE);
            }

            mWebChromeClient = new myWebChromeClient();
            wv.setWebChromeClient(mWebChromeClient);

            wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            wv.getSettings().setSaveFormData(true);
            // The transparent background lets the layout behind the WebView show through the page.
            wv.setBackgroundColor(Color.TRANSPARENT);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setDomStorageEnabled(true);
            Log.e("htmlxxx", html_text);
            // Under IS_KTN the body is wrapped in a page that loads NunitoSans from the app's
            // assets and sets left alignment, 16px text and a fixed text colour; other builds load
            // the HTML unchanged.
            if (SplashActivity.IS_KTN) {
                String cssFontAndColor = "<html><head>" +
                        "<style type=\"text/css\">" +
                        "@font-face {" +
                        "font-family: MyFont;" +
                        "src: url(\"file:///android_asset/fonts/NunitoSans_Regular.ttf\")" +
                        "}" +
                        "body {" +
                        "font-family: MyFont;" +
                        "text-align: left; font-size: 16px; color: #605a57" +
                        "}" +
                        "</style>" +
                        "</head><body>" + html_text + "</body></html>";

                // The page content is this string itself, so nothing is fetched for the body; base
                // URL and history URL are left empty.
                wv.loadDataWithBaseURL("", cssFontAndColor, "text/html", "UTF-8", "");
            } else {
                wv.loadDataWithBaseURL("", html_text, "text/html", "UTF-8", "");
            }
            // Glide loads the image asynchronously with a cross-fade and ties the request to this
            // fragment's lifecycle.
            Glide.with(this)
                    .load(mItem.getLargeImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img_news_detail_image);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_video) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, video_link);
            startActivity(Intent.createChooser(shareIntent, "Link teilen mit:"));
        }
    }

    /**
     * Each time the fragment is reported visible to the user, the host activity is locked to
     * portrait.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Passes all URL handling to the default WebViewClient behaviour.
     */
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);

        }
    }

    /**
     * Keeps its own full-screen state in these fields, separate from the fragment's fields with
     * the same names.
     */
    class myWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalSystemUiVisibility;
        private int mOriginalOrientation;

        myWebChromeClient() {
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a custom view is active hides the current one instead of
            // stacking views.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            // The system UI flags and orientation are saved before they change so onHideCustomView
            // can restore them exactly.
            mOriginalSystemUiVisibility = act.getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = act.getRequestedOrientation();
            mCustomViewCallback = callback;

            // The decor view is cast to FrameLayout so the video view can be added over the whole
            // window at full size.
            FrameLayout decor = (FrameLayout) act.getWindow().getDecorView();
            decor.addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Immersive flags hide the status and navigation bars while keeping the layout stable
            // beneath them.
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) act.getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            act.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            act.setRequestedOrientation(mOriginalOrientation);
            // onCustomViewHidden tells the WebView that full screen has ended; the callback is
            // then dropped so the next show stores its own.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

    }

}

/*
 * Builds the app's start screen: a side drawer whose entries are shown or hidden by login state
 * and by the SplashActivity region flags, a strip of hunting seasons open today, three days of sun
 * and moon times, and a preview of up to two news items. onCreate inflates the layout, sets the
 * notification topics to match the login state, sets up the drawer and calls initFields.
 * initFields wires the click listeners, and through initLoggedInEntries it starts the asynchronous
 * news and event loads that report back through onNewsRetrieved and onTermineRetrieved. The static
 * AppDataReader supplies the season and calendar data. The "newsid" launch extra is kept in
 * newsidintent until onNewsRetrieved finds that item and opens it.
 */
package at.garrador.jagdverband.jagdverband;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import at.garrador.jagdverband.jagdverband.ansprechhilfe.AnsprechhilfeActivity;
import at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeActivity;
import at.garrador.jagdverband.jagdverband.callbacks.NewsCallback;
import at.garrador.jagdverband.jagdverband.callbacks.TermineCallback;
import at.garrador.jagdverband.jagdverband.data.AppDataReader;
import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.domain.CalendarEntry;
import at.garrador.jagdverband.jagdverband.domain.News;
import at.garrador.jagdverband.jagdverband.domain.Termine;
import at.garrador.jagdverband.jagdverband.domain.User;
import at.garrador.jagdverband.jagdverband.huntables.AnimalTypeDetailActivity;
import at.garrador.jagdverband.jagdverband.huntseason.AnimalEntityListActivity;
import at.garrador.jagdverband.jagdverband.login.AbschussmeldungActivity;
import at.garrador.jagdverband.jagdverband.login.AbschussmeldungActivityWebview;
import at.garrador.jagdverband.jagdverband.login.AnsprechfibelActivity;
import at.garrador.jagdverband.jagdverband.login.CrisisActivity;
import at.garrador.jagdverband.jagdverband.login.HuntfreeActivity;
import at.garrador.jagdverband.jagdverband.login.HuntingCardActivity;
import at.garrador.jagdverband.jagdverband.login.HuntingSafetyActivity;
import at.garrador.jagdverband.jagdverband.login.InsuranceActivity;
import at.garrador.jagdverband.jagdverband.login.JagdhundefibelActivity;
import at.garrador.jagdverband.jagdverband.login.NewsDetailActivity;
import at.garrador.jagdverband.jagdverband.login.NewsListActivity;
import at.garrador.jagdverband.jagdverband.login.NumbersActivity;
import at.garrador.jagdverband.jagdverband.login.RehwildmarkierungActivity;
import at.garrador.jagdverband.jagdverband.login.ShootingrangesActivity;
import at.garrador.jagdverband.jagdverband.login.StammdatenActivity;
import at.garrador.jagdverband.jagdverband.login.TermineListActivity;
import at.garrador.jagdverband.jagdverband.login.VersicherungsbestaetigungActivity;
import at.garrador.jagdverband.jagdverband.login.WildunfallActivity;
import at.garrador.jagdverband.jagdverband.quiz.QuizActivity;
import at.garrador.jagdverband.jagdverband.tasks.NewsLoadingTaskAsync;
import at.garrador.jagdverband.jagdverband.tasks.TermineLoadingTaskAsync;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;
import at.garrador.jagdverband.jagdverband.util.DateUtil;
import at.garrador.jagdverband.jagdverband.util.Log;
import at.garrador.jagdverband.jagdverband.util.LoginPreferences;
import at.garrador.jagdverband.jagdverband.util.LoginRegisterSkipActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NewsCallback, TermineCallback{
    /**
     * Log tag built from the class's simple name; initCalendarEntries uses it when a moon phase
     * code is not recognised.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Drawer that the toggle in onCreate drives; onClick opens it and onBackPressed closes it.
     */
    DrawerLayout mDrawerLayout;
    TextView txt_version;
    TextView txt_title;
    TextView txt_firstname;
    TextView txt_lastname;
    ImageView img_profileView;
    /**
     * Right-hand image of the hunting card; initHuntingCard fills it with the logo bitmap.
     */
    ImageView img_rigthView;
    TextView txt_birthday;
    TextView txt_card_number;
    TextView txt_valid;
    /**
     * Login prompt container; initLoggedInEntries hides it in both the logged-in and the
     * logged-out branch.
     */
    LinearLayout view_loginData;
    RelativeLayout view_toNews;
    LinearLayout view_huntingCard;
    /**
     * Drawer header image; initDrawerHeader swaps it by season on each create and resume.
     */
    ImageView iv_open_close_side_menu;
    /**
     * Injected by ButterKnife.bind in onCreate, which has to run after setContentView and before
     * setSupportActionBar reads this field.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Three-slot bottom calendar strip, one slot per day starting today; initCalendarEntries fills
     * slots 0 to 2 through parallel arrays built from these fields.
     */
    TextView mMainBottomSun1;
    TextView mMainBottomSun2;
    TextView mMainBottomSun3;
    TextView mMainBottomDay1;
    TextView mMainBottomDay2;
    TextView mMainBottomDay3;
    TextView mMainBottomMoon1;
    TextView mMainBottomMoon2;
    TextView mMainBottomMoon3;
    ImageView mMainBottomMoonicon1;
    ImageView mMainBottomMoonicon2;
    ImageView mMainBottomMoonicon3;
    /**
     * Four top slots for hunting seasons; initHuntingTimeEntries groups them into arrays by index,
     * but only the first two are ever filled.
     */
    TextView mMainTopDate1;
    TextView mMainTopDate2;
    TextView mMainTopDate3;
    TextView mMainTopDate4;
    TextView mMainTopName1;
    TextView mMainTopName2;
    TextView mMainTopName3;
    TextView mMainTopName4;
    ImageView mMainTopImg1;
    ImageView mMainTopImg2;
    ImageView mMainTopImg3;
    ImageView mMainTopImg4;
    /**
     * Two news preview slots; onNewsRetrieved fills them by index together with the matching
     * header, content and container fields.
     */
    ImageView img_main_top_news1;
    ImageView img_main_top_news2;
    TextView txt_firstNewsHeader;
    TextView txt_secondNewsHeader;
    TextView txt_firstNewsContent;
    TextView txt_secondNewsContent;
    /**
     * News id taken from the launch intent; the empty string means nothing is waiting to be
     * opened, and onNewsRetrieved resets it to empty once the item has been opened so that a later
     * callback does not open it again.
     */
    private String newsidintent = "";

    // Reference to map app data
    static AppDataReader appDataReader = new AppDataReader();
    /**
     * Click targets of the four top season slots; slots 3 and 4 are always set to GONE in
     * initHuntingTimeEntries.
     */
    View mViewTop1;
    View mViewTop2;
    View mViewTop3;
    View mViewTop4;
    /**
     * News preview containers; onNewsRetrieved makes one visible only when a news item is written
     * into it.
     */
    RelativeLayout view_firstNews;
    RelativeLayout view_secondNews;
    /**
     * True only when the inflated layout contains the animal type detail container; onCreate sets
     * it.
     */
    private boolean mTwoPane;
    private ActivityResultLauncher<Intent> requestPermissionLauncher;


    /**************************************************************************************
     * Getter/Setter
     **************************************************************************************/
    public static AppDataReader getAppDataReader() {
        // Returns the single AppDataReader created when the class is loaded;
        // initHuntingTimeEntries and initCalendarEntries both read their lists through it, so
        // every instance of this screen shares the same data.
        return appDataReader;
    }

    /**************************************************************************************
     * onCreate-Block
     **************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before binding and before any findViewById,
        // and the drawer header and drawer toggle come before initFields, which fills and wires
        // the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout_scroll);
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);


        // ----------------------------------------------------------
        // Initial Entries
        // ----------------------------------------------------------

        // Check if user has given permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
        }

        // Keeps the push topics in line with the login state: a logged-in user gets "news" and
        // leaves "logoutuser", a logged-out user the reverse. Any exception is swallowed so that a
        // messaging failure does not stop the rest of onCreate.
        try{
            // Subscribe or unsubscribe according to login status
            if (LoginPreferences.isLoggedIn(this)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("logoutuser");
                FirebaseMessaging.getInstance().subscribeToTopic("news");
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("logoutuser");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("news");
            }
        }catch (Exception e){
        }

        // Fetch FCM registration token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token request ends the callback without any further action.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                    }
                });


        // Sets the seasonal drawer image now; onResume repeats this so the image also updates when
        // the screen comes back to the front.
        initDrawerHeader();

        // ----------------------------------------------------------
        // Set drawer-navigation
        // ----------------------------------------------------------
        ActionBarDrawerToggle drawertoggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close)
        {
            // Both drawer overrides only call through to the toggle's own handling.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The detail container exists only in large-screen layouts, so finding it decides two-pane
        // mode; otherwise mTwoPane keeps its default of false.
        if (findViewById(R.id.animaltype_detail_container) != null) {
            // The detail container view will be present only in the large-screen layouts.
            // If this view is present, then the activity should be in two-pane mode.
            mTwoPane = true;
        }

        // Registering the toggle as the drawer listener keeps the toolbar's drawer indicator in
        // step with the drawer opening and closing.
        mDrawerLayout.setDrawerListener(drawertoggle);
        // ----------------------------------------------------------
        // Set menu_list-entries
        // ----------------------------------------------------------

        initFields();

        // Styles the action bar title and then its backgrounds through BackgroundUtil, using the
        // activity title as the text.
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), false, getTitle().toString());

        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        // Writes the "Version name (code)" label into the drawer.
        setVersionNumber();

        // Get newsid from intent
        Intent intent  = getIntent();
        // Null when the activity was started without a "newsid" extra; onNewsRetrieved checks for
        // both null and empty before using it.
        newsidintent = intent.getStringExtra("newsid");
    }

    /**
     * Reads versionName and versionCode from the package's own PackageInfo; a version name of 3.4
     * with code 27 gives the label "Version 3.4 (27)". If the package cannot be found, the label
     * is cleared and the stack trace printed.
     */
    private void setVersionNumber() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            txt_version.setText("Version " + version + " (" + versionCode +  ")");
        } catch (PackageManager.NameNotFoundException e) {
            txt_version.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Picks the drawer header image by calendar quarter: months 1 to 3 use the winter image, 4 to
     * 6 the plain image, 7 to 9 the summer image and 10 to 12 the autumn image.
     */
    private void initDrawerHeader() {
        // ----------------------------------------------------------
        // Set different backgrounds for seasons
        // ----------------------------------------------------------
        String monthString = new SimpleDateFormat("MM").format(new Date());
        // The "MM" pattern always yields "01" to "12", so month lies in 1..12; for example "05"
        // parses to 5 and selects the spring branch.
        int month = Integer.parseInt(monthString);

        Resources res = getResources();
        // Each branch uses the two-argument getDrawable with a null theme on Lollipop and newer,
        // and the single-argument form on older versions.
        if (month <= 3) {
            // Winter
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_winter, null));}
            else{
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_winter));
            }
        } else if ((month >= 4) && (month <= 6)) {
            // Spring
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image, null));}
            else{
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image));
            }
        } else if ((month >= 7) && (month <= 9)) {
            // Summer
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_summer, null));}
            else{
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_summer ));
            }
        } else if ((month >= 10) && (month <= 12)) {
            // Autumn
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_autumn, null));}
            else{
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_autumn));
            }
        } else {
            // Fallback to the winter image; with month always in 1..12 the branches above already
            // cover every value.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_winter, null));}
            else{
                iv_open_close_side_menu.setImageDrawable(res.getDrawable(R.drawable.navbar_sidemenu_background_image_winter));
            }
        }
    }

    /**
     * Re-running initDrawerHeader on resume lets the image follow a month change while the
     * activity stayed alive in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        initDrawerHeader();
    }




    /**************************************************************************************
     * UI-Block
     **************************************************************************************/

    // ----------------------------------------------------------
    // Init
    // ----------------------------------------------------------
    private void initFields() {
        // Registers this activity as click handler for the entries that are always present, then
        // runs the three content initialisers below.
        RelativeLayout mMenuItemShootingTimes = findViewById(R.id.menu_item_shootingtimes);
        mMenuItemShootingTimes.setOnClickListener(this);
        RelativeLayout mMenuItemHunt = findViewById(R.id.menu_item_huntable_wildlife);
        mMenuItemHunt.setOnClickListener(this);
        ImageView mImgDrawerIcon = findViewById(R.id.img_drawer_icon);
        mImgDrawerIcon.setOnClickListener(this);
        RelativeLayout mMenuItemMoonSun = findViewById(R.id.menu_item_moon_sun);
        mMenuItemMoonSun.setOnClickListener(this);
        RelativeLayout mMenuItemQuiz = findViewById(R.id.menu_item_quiz);
        mMenuItemQuiz.setOnClickListener(this);
        RelativeLayout mMenuItemAnsprechhilfe = findViewById(R.id.menu_item_ansprechhilfe);
        mMenuItemAnsprechhilfe.setOnClickListener(this);
        RelativeLayout mMenuItemInfo = findViewById(R.id.menu_item_info);
        mMenuItemInfo.setOnClickListener(this);
        RelativeLayout mMenuItemImpressum = findViewById(R.id.menu_item_impressum);
        mMenuItemImpressum.setOnClickListener(this);
        RelativeLayout mMenuItemFeedback = findViewById(R.id.menu_item_feedback);
        // The feedback entry is forced visible whatever the layout declares.
        mMenuItemFeedback.setVisibility(View.VISIBLE);
        mMenuItemFeedback.setOnClickListener(this);
        RelativeLayout lt_huntable_wildlife = findViewById(R.id.lt_huntable_wildlife);
        lt_huntable_wildlife.setOnClickListener(this);
        RelativeLayout lt_calendar = findViewById(R.id.lt_calendar);
        lt_calendar.setOnClickListener(this);
        // The three initialisers share one catch, so an exception in one skips the ones after it
        // and is only logged; for example, a failure while parsing season dates leaves the
        // calendar strip unfilled.
        try {
            // ----------------------------------------------------------
            // Entries which are only visible when logged in
            // ----------------------------------------------------------
            initLoggedInEntries();
            // ----------------------------------------------------------
            // Hunting Time Section for current month
            // ----------------------------------------------------------
            initHuntingTimeEntries();
            // ----------------------------------------------------------
            // Calendar Section for current month
            // ----------------------------------------------------------
            initCalendarEntries();

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }


    /**
     * Decides which drawer entries and main-screen sections are visible and clickable. The result
     * depends on the login state and then on the SplashActivity region flags IS_OOE, IS_NOE and
     * IS_KTN, and this method also starts the news and event loads.
     */
    private void initLoggedInEntries() {
        LinearLayout mMenuLogin = findViewById(R.id.menu_login);
        RelativeLayout mMenuItemHuntingCard = findViewById(R.id.menu_item_huntingcard);
        RelativeLayout mMenuItemInsuranceCert = findViewById(R.id.menu_item_versicherungsbestaetigung);
        TextView mTxtLogInOut = findViewById(R.id.menu_item_logout);
        mTxtLogInOut.setOnClickListener(this);
        RelativeLayout mMenuItemStammdaten = findViewById(R.id.menu_item_stammdaten);
        RelativeLayout mMenuItemHuntfree = findViewById(R.id.menu_item_huntfree);
        RelativeLayout mMenuItemJagdGef = findViewById(R.id.menu_item_jagdgef);
        RelativeLayout mMenuItemNews = findViewById(R.id.menu_item_news);
        RelativeLayout mMenuItemTermine = findViewById(R.id.menu_item_termine);
        RelativeLayout mMenuItemEmergency = findViewById(R.id.menu_item_emergency);
        RelativeLayout mMenuItemShootingranges = findViewById(R.id.menu_item_shootingranges);
        RelativeLayout mMenuItemHuntingSafety = findViewById(R.id.menu_item_hunting_safety);
        RelativeLayout mMenuItemCrisis = findViewById(R.id.menu_item_crisis);
        RelativeLayout mMenuItemAntraege = findViewById(R.id.menu_item_formulareantrag);
        RelativeLayout mMenuItemInsurance = findViewById(R.id.menu_item_insurance);
        RelativeLayout mMenuItemRehwildmarkierung = findViewById(R.id.menu_item_rehwildmarkierung);
        RelativeLayout mMenuItemAnsprechfibel = findViewById(R.id.menu_item_ansprechfibel);
        RelativeLayout mMenuItemWildunfall = findViewById(R.id.menu_item_wildunfall);
        RelativeLayout mMenuItemCalculateDeerAge = findViewById(R.id.menu_item_calculate_deer_age);
        RelativeLayout mMenuItemAbschussmeldung = findViewById(R.id.menu_item_abschussmeldung);

        // Get separators
        View formulareantrag_seperator = findViewById(R.id.menu_item_crisis_separator);
        // The variable names and the looked-up ids differ: formulareantrag_seperator, declared
        // just above, holds the crisis separator, and antraege_separator holds the formulareantrag
        // separator, so hiding them affects those views.
        View antraege_separator = findViewById(R.id.menu_item_formulareantrag_separator);
        View rehwildmarkierungseperator = findViewById(R.id.menu_item_rehwildmarkierung_separator);
        View abschussmeldung_separator = findViewById(R.id.menu_item_abschussmeldung_separator);
        View wildunfall_separator = findViewById(R.id.menu_item_wildunfall_separator);
        View ansprechfibelseparator = findViewById(R.id.menu_item_ansprechfibel_separator);
        View shootingranges_hunting_safety_separator = findViewById(R.id.menu_item_shootingranges_safety_separator);
        RelativeLayout mMenuItemJagdhundefibel = findViewById(R.id.menu_item_jagdhundefibel);
        // The listener is set before the visibility is decided, so showing the entry later in
        // either branch is enough to make it work.
        mMenuItemJagdhundefibel.setOnClickListener(this);

        // The main news section is only made visible explicitly in the logged-out branch; in the
        // logged-in branch it keeps its layout visibility.
        LinearLayout currentNewsMain = findViewById(R.id.news_main);


        // Show button to open Jagdgefühl deeplink
        // Only for OOE
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (SplashActivity.IS_OOE)){
            // Only show Jagdgefühl for Android 6.0 and higher
            mMenuItemJagdGef.setVisibility(View.VISIBLE);
            // Set onClickOnListener for Jagdgefühl button
            mMenuItemJagdGef.setOnClickListener(this);
        } else {
            // Hidden on Android versions below 6.0 and outside IS_OOE; the listener is still
            // attached, but a GONE view receives no clicks.
            mMenuItemJagdGef.setVisibility(View.GONE);
            mMenuItemJagdGef.setOnClickListener(this);
        }

        // Logged in: a base set of member entries is shown first, then the region blocks run in
        // the order IS_OOE, IS_NOE, IS_KTN, so if several flags were true the later block's
        // visibility settings would win.
        if (LoginPreferences.isLoggedIn(this)) {
            view_loginData.setVisibility(View.GONE);

            mMenuLogin.setVisibility(View.VISIBLE);
            mMenuItemHuntingCard.setVisibility(View.VISIBLE);
            mMenuItemHuntingCard.setOnClickListener(this);
            mMenuItemHuntfree.setVisibility(View.VISIBLE);
            mMenuItemHuntfree.setOnClickListener(this);
            mMenuItemNews.setVisibility(View.VISIBLE);
            mMenuItemNews.setOnClickListener(this);
            mMenuItemTermine.setVisibility(View.VISIBLE);
            mMenuItemTermine.setOnClickListener(this);
            mMenuItemEmergency.setVisibility(View.VISIBLE);
            mMenuItemEmergency.setOnClickListener(this);
            mMenuItemShootingranges.setVisibility(View.VISIBLE);
            mMenuItemShootingranges.setOnClickListener(this);
            mMenuItemHuntingSafety.setVisibility(View.VISIBLE);
            mMenuItemHuntingSafety.setOnClickListener(this);
            mMenuItemCrisis.setVisibility(View.VISIBLE);
            mMenuItemCrisis.setOnClickListener(this);
            mMenuItemInsurance.setVisibility(View.VISIBLE);
            mMenuItemInsurance.setOnClickListener(this);
            // Forms entry hidden by default; only the IS_OOE block shows it again and attaches the
            // listener.
            mMenuItemAntraege.setVisibility(View.GONE);
            mMenuItemStammdaten.setVisibility(View.VISIBLE);
            mMenuItemStammdaten.setOnClickListener(this);
            mMenuItemInsuranceCert.setVisibility(View.VISIBLE);
            mMenuItemInsuranceCert.setOnClickListener(this);
            ansprechfibelseparator.setVisibility(View.GONE);
            mMenuItemAbschussmeldung.setVisibility(View.GONE);
            abschussmeldung_separator.setVisibility(View.GONE);



            // IS_OOE adds roe deer marking, wildlife accident, the Jagdhundefibel and the forms
            // link, and keeps the deer age calculator hidden.
            if (SplashActivity.IS_OOE) {
                mMenuItemRehwildmarkierung.setVisibility(View.VISIBLE);
                mMenuItemRehwildmarkierung.setOnClickListener(this);
                rehwildmarkierungseperator.setVisibility(View.VISIBLE);
                wildunfall_separator.setVisibility(View.VISIBLE);
                mMenuItemWildunfall.setVisibility(View.VISIBLE);
                mMenuItemWildunfall.setOnClickListener(this);
                mMenuItemCalculateDeerAge.setVisibility(View.GONE);
                mMenuItemJagdhundefibel.setVisibility(View.VISIBLE);
                mMenuItemAntraege.setVisibility(View.VISIBLE);
                mMenuItemAntraege.setOnClickListener(this);
            }

            // IS_NOE hides the region-specific entries and their separators, including shooting
            // ranges, which the base set above had just shown.
            if (SplashActivity.IS_NOE) {
                // Hide Menus for NOE
                mMenuItemRehwildmarkierung.setVisibility(View.GONE);
                rehwildmarkierungseperator.setVisibility(View.GONE);
                mMenuItemWildunfall.setVisibility(View.GONE);
                wildunfall_separator.setVisibility(View.GONE);
                mMenuItemCalculateDeerAge.setVisibility(View.GONE);
                mMenuItemShootingranges.setVisibility(View.GONE);
                shootingranges_hunting_safety_separator.setVisibility(View.GONE);
                mMenuItemJagdGef.setVisibility(View.GONE);
                mMenuItemJagdhundefibel.setVisibility(View.GONE);
                mMenuItemAntraege.setVisibility(View.GONE);
                antraege_separator.setVisibility(View.GONE);

            }
            // IS_KTN is the only case in which Abschussmeldung becomes visible and clickable; it
            // also hides the crisis entry and its separator.
            if (SplashActivity.IS_KTN) {
                // Hide Menus for KTN
                mMenuItemRehwildmarkierung.setVisibility(View.GONE);
                rehwildmarkierungseperator.setVisibility(View.GONE);
                wildunfall_separator.setVisibility(View.GONE);
                mMenuItemWildunfall.setVisibility(View.GONE);
                mMenuItemCrisis.setVisibility(View.GONE);
                formulareantrag_seperator.setVisibility(View.GONE);
                mMenuItemCalculateDeerAge.setVisibility(View.GONE);
                mMenuItemJagdGef.setVisibility(View.GONE);
                mMenuItemAbschussmeldung.setVisibility(View.VISIBLE);
                mMenuItemAbschussmeldung.setOnClickListener(this);
                abschussmeldung_separator.setVisibility(View.VISIBLE);
                mMenuItemJagdhundefibel.setVisibility(View.GONE);
                mMenuItemAntraege.setVisibility(View.GONE);
                antraege_separator.setVisibility(View.GONE);
            }

            // Set onClick for Ansprechfibel
            mMenuItemAnsprechfibel.setVisibility(View.GONE);
            // The Ansprechfibel entry stays hidden for logged-in users in every region; only its
            // listener is prepared.
            mMenuItemAnsprechfibel.setOnClickListener(this);

            // The same TextView serves as login and logout, and its label tells which; onClick
            // checks the login state again rather than reading the label.
            mTxtLogInOut.setText(getResources().getString(R.string.logout));

            // Init Newslist from server
            initNewsData();
            // Load events
            initTermineData();
            // The news header and the hunting card view on the main screen become clickable only
            // for logged-in users; onClick routes both by view id.
            view_toNews.setOnClickListener(this);

            view_huntingCard.setOnClickListener(this);
        } else {
            // Logged out: member entries are hidden and only the public news list stays reachable
            // from the drawer and the main screen.
            view_loginData.setVisibility(View.GONE);

            mMenuItemHuntingCard.setVisibility(View.GONE);
            mMenuLogin.setVisibility(View.GONE);
            mMenuItemInsuranceCert.setVisibility(View.GONE);
            mMenuItemHuntfree.setVisibility(View.GONE);
            mMenuItemTermine.setVisibility(View.GONE);
            mMenuItemEmergency.setVisibility(View.GONE);
            mMenuItemShootingranges.setVisibility(View.GONE);
            mMenuItemHuntingSafety.setVisibility(View.GONE);
            mMenuItemJagdhundefibel.setVisibility(View.GONE);
            mMenuItemCrisis.setVisibility(View.GONE);
            mMenuItemInsurance.setVisibility(View.GONE);
            mMenuItemRehwildmarkierung.setVisibility(View.GONE);
            mMenuItemWildunfall.setVisibility(View.GONE);
            mMenuItemCalculateDeerAge.setVisibility(View.GONE);
            mMenuItemAnsprechfibel.setVisibility(View.GONE);
            mTxtLogInOut.setText(getResources().getString(R.string.login));
            mMenuItemStammdaten.setVisibility(View.GONE);
            mMenuItemAbschussmeldung.setVisibility(View.GONE);
            abschussmeldung_separator.setVisibility(View.GONE);

            mMenuItemNews.setVisibility(View.VISIBLE);
            mMenuItemNews.setOnClickListener(this);
            currentNewsMain.setVisibility(View.VISIBLE);


            // Loads the public news set (false flag); no event load is started in this branch, so
            // onTermineRetrieved is only reached for logged-in users.
            initNewsData();

            view_toNews.setOnClickListener(this);

            // The Jagdhundefibel entry is shown even without login for IS_OOE; its listener was
            // attached unconditionally earlier in this method.
            if (SplashActivity.IS_OOE) {
                mMenuItemJagdhundefibel.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only otherwise leaves the screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches every registered click by view id. Most branches only choose a target activity
     * and leave the single startActivity at the end to run. The drawer icon, feedback, login or
     * logout, the deep link, the forms page and Abschussmeldung act directly and leave intent
     * null.
     */
    @Override
    public void onClick(View view) {
        // Stays null for ids without a matching branch and for the branches that act on their own,
        // so the final check starts nothing for them.
        Intent intent = null;

        // ----------------------------------------------------------
        // Navigation menu_list Entry Click
        // ----------------------------------------------------------

        if (view.getId() == R.id.menu_item_huntable_wildlife) {
            intent = new Intent(this, HuntActivity.class);
        } else if((view.getId() == R.id.menu_item_shootingtimes) || (view.getId() == R.id.lt_huntable_wildlife)) {
            intent = new Intent(this, AnimalEntityListActivity.class);
        } else if (view.getId() == R.id.img_drawer_icon) {
            // Opens the drawer from the left edge; no activity is started.
            mDrawerLayout.openDrawer(GravityCompat.START);
        } else if ((view.getId() == R.id.menu_item_moon_sun) || (view.getId() == R.id.lt_calendar)) {
            intent = new Intent(this, CalendarActivity.class);
        } else if (view.getId() == R.id.menu_item_quiz) {
            intent = new Intent(this, QuizActivity.class);
        } else if (view.getId() == R.id.menu_item_ansprechhilfe) {
            intent = new Intent(this, AnsprechhilfeActivity.class);
        } else if (view.getId() == R.id.menu_item_info) {
            intent = new Intent(this, InfoActivity.class);
        } else if (view.getId() == R.id.menu_item_impressum) {
            intent = new Intent(this, ImpressumActivity.class);
        } else if (view.getId() == R.id.menu_item_feedback) {
            sendFeedback();
        } else if (view.getId() == R.id.menu_item_logout) {
            // Login and logout both go to LoginRegisterSkipActivity and finish this activity, so
            // this screen is not left on the back stack with the old state; logout clears the
            // stored login first.
            if (LoginPreferences.isLoggedIn(this)) {
                // Logout User
                LoginPreferences.logout(this);
                startActivity(new Intent(this, LoginRegisterSkipActivity.class));
                finish();
            } else {
                // Login
                startActivity(new Intent(this, LoginRegisterSkipActivity.class));

                finish();
            }
        } else if ((view.getId() == R.id.menu_item_huntfree)) {
            intent = new Intent(this, HuntfreeActivity.class);
        } else if ((view.getId() == R.id.menu_item_rehwildmarkierung)) {
            intent = new Intent(this, RehwildmarkierungActivity.class);
        } else if ((view.getId() == R.id.menu_item_wildunfall)) {
            intent = new Intent(this, WildunfallActivity.class);
        }  else if ((view.getId() == R.id.menu_item_calculate_deer_age)) {
            intent = new Intent(this, CalculateDeerAgeActivity.class);
        } else if ((view.getId() == R.id.menu_item_termine)) {
            intent = new Intent(this, TermineListActivity.class);
        } else if ((view.getId() == R.id.menu_item_emergency)) {
            intent = new Intent(this, NumbersActivity.class);
        } else if ((view.getId() == R.id.menu_item_shootingranges)) {
            intent = new Intent(this, ShootingrangesActivity.class);
        } else if ((view.getId() == R.id.menu_item_news)) {
            intent = new Intent(this, NewsListActivity.class);
        } else if ((view.getId() == R.id.menu_item_jagdgef)) {
            // Checks with queryIntentActivities whether any installed app can handle the deep link
            // URI. With one or more matches the deep link is started; with zero matches the web
            // address from resources is opened instead.
            Uri uri = Uri.parse(getString(R.string.getUrlDeepLink));

            Intent intentJg = new Intent(Intent.ACTION_VIEW, uri);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(intentJg, 0);
            if (apps.size() > 0) {
                startActivity(intentJg);
            } else {
                String url_web = getString(R.string.getUrlDeepLink_web);

                Intent intentWeb = new Intent(Intent.ACTION_VIEW);
                intentWeb.setData(Uri.parse(url_web));
                startActivity(intentWeb);
            }

        } else if ((view.getId() == R.id.menu_item_jagdhundefibel)) {
            intent = new Intent(this, JagdhundefibelActivity.class);
        } else if (view.getId() == R.id.menu_item_formulareantrag) {

            // Opens the forms page as a plain VIEW intent, handled by whatever browser the system
            // picks.
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            // Open forms page in browser
            webIntent.setData(Uri.parse("https://www.ooeljv.at/formulare-antrage"));
            startActivity(webIntent);
        } else if ((view.getId() == R.id.menu_item_crisis)) {
            intent = new Intent(this, CrisisActivity.class);
        } else if ((view.getId() == R.id.menu_item_ansprechfibel)) {
            intent = new Intent(this, AnsprechfibelActivity.class);
        } else if ((view.getId() == R.id.menu_item_hunting_safety))  {
            intent = new Intent(this, HuntingSafetyActivity.class);
        } else if (view.getId() == R.id.menu_item_huntingcard) {
            // The drawer entry and the main-screen card view both open HuntingCardActivity.
            intent = new Intent(this, HuntingCardActivity.class);
        } else if (view.getId() == R.id.view_huntingCard) {
            intent = new Intent(this, HuntingCardActivity.class);
        } else if (view.getId() == R.id.menu_item_insurance) {
            intent = new Intent(this, InsuranceActivity.class);
        } else if (view.getId() == R.id.menu_item_stammdaten) {
            intent = new Intent(this, StammdatenActivity.class);
        } else if (view.getId() == R.id.menu_item_versicherungsbestaetigung) {
            intent = new Intent(this, VersicherungsbestaetigungActivity.class);
        } else if (view.getId() == R.id.view_toNews) {
            intent = new Intent(this, NewsListActivity.class);
        } else if (view.getId() == R.id.menu_item_abschussmeldung) {
            // Stored credentials choose the target: a null user, a null password or an empty user
            // name leads to the login screen AbschussmeldungActivity. Otherwise
            // AbschussmeldungActivityWebview is started with "user" and "password" extras; an
            // empty password with a non-empty user name still goes to the webview.
            String user = LoginPreferences.getAbschussLoginUser(this);
            String password = LoginPreferences.getAbschussLoginPass(this);

            Intent jsInterfaceIntent = new Intent(this, AbschussmeldungActivity.class);
            if (user == null || password == null || user.length() == 0) {
                // No stored credentials: show login
                jsInterfaceIntent = new Intent(this, AbschussmeldungActivity.class);

            } else {
                jsInterfaceIntent = new Intent(this, AbschussmeldungActivityWebview.class);
                jsInterfaceIntent.putExtra("user", user);
                jsInterfaceIntent.putExtra("password", password);
            }
            startActivity(jsInterfaceIntent);

        }
        // Shared start for every branch that only chose a target activity.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**************************************************************************************
     * General functionality-Block
     **************************************************************************************/
    // ----------------------------------------------------------
    // Feedback
    // ----------------------------------------------------------
    private void sendFeedback() {
        // Builds a send intent addressed to the feedback address from resources, with a fixed
        // subject and a body that begins with device brand, model and app version, followed by a
        // divider line and a prompt for the user's text.
        Intent feedbackIntent = new Intent(Intent.ACTION_SEND);
        feedbackIntent.setType("plain/text");
        feedbackIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mailadress)});
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Jagd App (Android)");
        feedbackIntent.putExtra(Intent.EXTRA_TEXT, Build.BRAND + ", " + Build.MODEL + ", , " + getVersionName() + "\n\n-----------------\n\n" + "Bitte geben Sie hier Feedback an:\n");
        startActivity(feedbackIntent);
    }

    /**
     * Returns "name (code)", for example "3.4 (27)", read from the application context's package
     * manager.
     */
    private String getVersionName() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        return versionName + " (" + versionCode + ")";
    }

    // ----------------------------------------------------------
    // Shooting Times
    // ----------------------------------------------------------
    private void initHuntingTimeEntries() {
        // Collects the species whose hunting season covers today and shows at most two of them.
        // Each season is stored as day-and-month strings such as "01.10."; a year is appended to
        // each end, and DateUtil then tests today against the two built dates. Entries with an
        // empty end date are skipped.
        List<AnimalEntity> shootingTimes = MainActivity.getAppDataReader().getShootingTimes();
        List<AnimalEntity> currentShootingTimes = new ArrayList<>();

        for (AnimalEntity shootingTime : shootingTimes) {
            String startDate = shootingTime.getStartHuntDate();
            String endDate = shootingTime.getEndHuntDate();

            // An entry without an end date is never added to the current list.
            if (!endDate.isEmpty()) {
                // Get all dates from string
                String[] dateParts = endDate.split("/");

                // A "/" in the end date marks two alternatives for the last day of February; for
                // "28./29.02." the parts are "28." and "29.02.".
                if (dateParts.length > 1) {

                    // End date depends on leap year (last day of february)
                    if (!isLeapYear()) {
                        // Outside a leap year the first part plus "02." is used, giving "28.02.";
                        // in a leap year the second part "29.02." is taken as it is.
                        endDate = dateParts[0] + "02.";
                    } else {
                        endDate = dateParts[1];
                    }
                }

                // The month is the second "."-separated field, so "01.10." gives 10. A date
                // without a month field throws here, and initFields' catch then also skips the
                // calendar strip.
                String[] allMonthsStartString = startDate.split("\\.");
                String[] allMonthsEndString = endDate.split("\\.");
                int monthSOpener = Integer.parseInt(allMonthsStartString[1]);
                int monthSCloser = Integer.parseInt(allMonthsEndString[1]);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // Calendar.MONTH is zero-based, so adding 1 puts currentMonth on the same 1..12
                // scale as the parsed months.
                int currentMonth = cal.get(Calendar.MONTH) + 1;

                String dateStartNew;
                String dateStopNew;

                // End month of shooting time is bigger than start month
                if (monthSCloser > monthSOpener) {
                    // Season inside one year, for example opener 5 and closer 9. In July (7), 9 >=
                    // 7 holds, so the start gets last year and the end this year: "01.05.2023" to
                    // "30.09.2024" in 2024. In October, or before May, both dates get the current
                    // year. A closer of 12 becomes 0 through the modulo.
                    if (currentMonth > monthSOpener) {
                        if ((monthSCloser + 12) % 12 >= currentMonth) {
                            if (monthSOpener != monthSCloser) {
                                dateStartNew = startDate + (cal.get(Calendar.YEAR) - 1);
                                dateStopNew = endDate + cal.get(Calendar.YEAR);
                            } else {
                                dateStartNew = startDate + cal.get(Calendar.YEAR);
                                dateStopNew = endDate + cal.get(Calendar.YEAR);
                            }
                        } else {
                            dateStartNew = startDate + cal.get(Calendar.YEAR);
                            dateStopNew = endDate + cal.get(Calendar.YEAR);
                        }
                    } else {
                        dateStartNew = startDate + cal.get(Calendar.YEAR);
                        dateStopNew = endDate + cal.get(Calendar.YEAR);
                    }
                } else {
                    // Beginning of month shooting time is bigger than ending.
                    // Example October - February
                    if (currentMonth < monthSOpener) {
                        // Season across the new year, for example opener 10 and closer 2. In
                        // January (1), 2 >= 1 holds, so the range runs from last October to this
                        // February. In June, 2 >= 6 fails and both dates get the current year. A
                        // season whose start and end months are equal also lands here and gets the
                        // current year on both dates.
                        if ((monthSCloser + 12) % 12 >= currentMonth) {
                            if (monthSOpener != monthSCloser) {
                                dateStartNew = startDate + (cal.get(Calendar.YEAR) - 1);
                                dateStopNew =  endDate + cal.get(Calendar.YEAR);
                            } else {
                                dateStartNew = startDate + cal.get(Calendar.YEAR);
                                dateStopNew =  endDate + cal.get(Calendar.YEAR);
                            }
                        } else {
                            dateStartNew = startDate + cal.get(Calendar.YEAR);
                            dateStopNew =  endDate + cal.get(Calendar.YEAR);
                        }
                    } else {
                        // From the start month to December the end lies in the next year.
                        dateStartNew = startDate + cal.get(Calendar.YEAR);
                        dateStopNew =  endDate + (cal.get(Calendar.YEAR) + (monthSCloser < monthSOpener ? 1 : 0));
                    }
                }
                // Only seasons for which DateUtil reports today between the built start and end
                // are kept.
                if (DateUtil.isBetweenTwoDates(DateUtil.getCurrentDate(), dateStartNew, dateStopNew)) {
                    currentShootingTimes.add(shootingTime);
                }
            }
        }


        // Slot index shared by the four parallel view arrays below.
        int i = 0;




        // Slots 3 and 4 are hidden whether or not the user is logged in, which caps the shown
        // seasons at two.
        if (LoginPreferences.isLoggedIn(this)) {
            mViewTop3.setVisibility(View.GONE);
            mViewTop4.setVisibility(View.GONE);
        } else {

            mViewTop3.setVisibility(View.GONE);
            mViewTop4.setVisibility(View.GONE);
        }

        // Parallel arrays let one loop index address the name, date, image and click target of the
        // same slot.
        TextView[] mMainTopName = new TextView[]{mMainTopName1, mMainTopName2, mMainTopName3, mMainTopName4};
        TextView[] mMainTopDate = new TextView[]{mMainTopDate1, mMainTopDate2, mMainTopDate3, mMainTopDate4};
        ImageView[] mMainTopImg = new ImageView[]{mMainTopImg1, mMainTopImg2, mMainTopImg3, mMainTopImg4};
        View[] mViewTopImg = new View[]{mViewTop1, mViewTop2, mViewTop3, mViewTop4};

        // Fills slot 0 and then slot 1, or fewer when fewer seasons are open; slots without an
        // entry keep their layout content.
        while (i < 2 && i < currentShootingTimes.size()) {
            // Set the value iterated over entry
            final AnimalEntity curShootingtime = currentShootingTimes.get(i);
            try {
                // A final copy of the index is needed because the success listener runs later, and
                // the anonymous class can only capture effectively final locals, which i is not.
                final int pos = i;
                // Resolves the species image by name under the storage reference from Utils and
                // asks for a download URL. On success Glide loads it into this slot with a
                // placeholder and full disk caching; a failure is only logged and the placeholder
                // stays.
                StorageReference ref = Utils.getImageReference().child(currentShootingTimes.get(i).getImageName());
                ref.getDownloadUrl()
                        .addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri generatedFilePath) {
                                Log.e("URL", "URL " + generatedFilePath.toString());
                                Glide.with(getApplicationContext())
                                        .load(generatedFilePath.toString())
                                        .placeholder(R.drawable.img_placeholder_empty)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(mMainTopImg[pos]);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Handle any errors
                        Log.e("Error", "Error");
                    }
                });
            } catch (Exception e) {
                Log.e("Exception", "Exception " + e.getMessage());
            }

            // First Html.fromHtml begins header in new line.
            // Since Header is always first row we try to extract this to have it more 'beautiful'
            String description = curShootingtime.getName();

            // Makes the first line of the name bold: the text is cut at the first "<br/>", or
            // failing that "<br />", and the break stays with the rest; "Name<br/>Detail" becomes
            // "<b>Name</b><br/>Detail".
            int breakIndex = description.indexOf("<br/>");
            if (breakIndex == -1) {
                breakIndex = description.indexOf("<br />");
            }
            // Without any break tag the whole name is wrapped in bold.
            if (breakIndex != -1) {
                String firstRowStriped = description.substring(0, breakIndex);
                String restNotStriped = description.substring(breakIndex);

                String firstRowBold = "<b>" + firstRowStriped + "</b>";
                description = firstRowBold + restNotStriped;
            } else {
                String firstRowBold = "<b>" + description + "</b>";
                description = firstRowBold;
            }


            mMainTopName[i].setText(Html.fromHtml(description));
            // Shows the raw stored strings, so a "/" end date appears with both alternatives
            // rather than the leap-year-adjusted value used for the check above.
            mMainTopDate[i].setText(curShootingtime.getStartHuntDate() + " - " + curShootingtime.getEndHuntDate());
            // Tapping the slot opens AnimalTypeDetailActivity with the entry's details id as
            // "item_id"; the listener holds the final reference to this slot's entry.
            mViewTopImg[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, AnimalTypeDetailActivity.class);
                    intent.putExtra("item_id", curShootingtime.getDetailsId());
                    context.startActivity(intent);
                }
            });
            i++;

        }
    }

    // ----------------------------------------------------------
    // Calendar
    // ----------------------------------------------------------
    private void initCalendarEntries() {
        // Finds the calendar entry for today and writes it and the next two list entries into the
        // three bottom slots: day text, sunrise and sunset, moonrise and moonset, and a moon phase
        // icon.
        TextView[] mMainBottomDay = new TextView[]{mMainBottomDay1, mMainBottomDay2, mMainBottomDay3};
        TextView[] mMainBottomSun = new TextView[]{mMainBottomSun1, mMainBottomSun2, mMainBottomSun3};
        TextView[] mMainBottomMoon = new TextView[]{mMainBottomMoon1, mMainBottomMoon2, mMainBottomMoon3};
        ImageView[] mMainBottomMoonicon = new ImageView[]{mMainBottomMoonicon1, mMainBottomMoonicon2, mMainBottomMoonicon3};
        // The list is read by position: the two entries after today's match are shown as the
        // following days.
        List<CalendarEntry> entries = MainActivity.getAppDataReader().getCalendarEntries();

        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(date);
        // The scan continues after a match, so a second entry with today's date would overwrite
        // the slots.
        for (int i = 0; i < entries.size(); ++i) {
            // Set the value iterated over entry
            Calendar calendarEntry = Calendar.getInstance();
            calendarEntry.setTime(entries.get(i).getTagDate());
            // Comparing year and day of year matches the calendar day whatever the time of day
            // stored in the entry.
            if ((calendarCurrent.get(Calendar.YEAR) == calendarEntry.get(Calendar.YEAR)) && (calendarCurrent.get(Calendar.DAY_OF_YEAR) == calendarEntry.get(Calendar.DAY_OF_YEAR))) {
                // Reads positions i, i+1 and i+2; if fewer than two entries follow today's, get
                // throws IndexOutOfBoundsException, and initFields' catch ends the filling there.
                for (int j = 0; j < 3; j++) {
                    CalendarEntry entryNew =  entries.get(i + j);
                    Calendar calendarEntryNew = Calendar.getInstance();
                    calendarEntryNew.setTime(entryNew.getTagDate());
                    mMainBottomDay[j].setText(entryNew.getDayText(calendarEntryNew));
                    mMainBottomSun[j].setText(entryNew.getSonnenaufgang() + "  " + entryNew.getSonnenuntergang());
                    mMainBottomMoon[j].setText(entryNew.getMondaufgang() + "  " + entryNew.getMonduntergang());
                    // A null phase leaves the icon as it was; the check is needed because a switch
                    // on a null String throws NullPointerException.
                    if (entryNew.getMondphase() != null) {
                        switch (entryNew.getMondphase()) {
                            case ("A"):
                                mMainBottomMoonicon[j].setImageResource(R.drawable.ljv_increasing_moon);
                                break;
                            case ("B"):
                                mMainBottomMoonicon[j].setImageResource(R.drawable.ljv_fullmoon);
                                break;
                            case ("C"):
                                mMainBottomMoonicon[j].setImageResource(R.drawable.ljv_decreasing_moon);
                                break;
                            case ("D"):
                                mMainBottomMoonicon[j].setImageResource(R.drawable.ljv_newmoon);
                                break;
                            default :
                                // Any code other than "A" to "D" keeps the current icon and only
                                // logs the entry's day.
                                Log.i(TAG, "No moonphase on: " + entryNew.getTag().toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Gregorian leap year rule for the current year: divisible by 4 but not by 100, or divisible
     * by 400. 2024 gives true, 1900 false and 2000 true.
     */
    private boolean isLeapYear() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int year = cal.get(Calendar.YEAR);
        // Covers years such as 2024: divisible by 4 and not by 100.
        if((year % 4 == 0) && (year % 100 != 0))
            return true;
        // Century years count only when divisible by 400, so 2000 passes and 1900 falls through to
        // false.
        if((year % 4 == 0) && (year % 100 == 0) && (year % 400 == 0))
            return true;
        else
            return false;
    }

    /**
     * Fills the hunting card views from the stored User: the logo on the right, "Ja" or "Nein"
     * from isValid, then name, title, birthday and card number. When no user is stored, only the
     * logo is set.
     */
    private void initHuntingCard() {
        Bitmap bitmapLjv = BitmapFactory.decodeResource(getResources(), R.drawable.jagdkarte_ljv_logo);
        img_rigthView.setImageBitmap(bitmapLjv);
        User user = LoginPreferences.getUser(this);
        if (user != null) {
            if (user.isValid()) {
                txt_valid.setText("Ja");
            } else {
                txt_valid.setText("Nein");
            }


            txt_lastname.setText(user.getLastName());
            txt_firstname.setText(user.getFirstName());
            txt_title.setText(user.getTitle());
            txt_birthday.setText(user.getBirtday());
            txt_card_number.setText(user.getCardNumber());

            // Set photo
            String photo = user.getPhoto();
            // A null or empty photo string falls back to the bundled avatar image.
            if (photo != null && !photo.equalsIgnoreCase("")) {
                // The photo is a Base64 string decoded to bytes and then to a Bitmap;
                // BitmapFactory returns null for bytes it cannot decode, which leaves the image
                // view empty.
                byte[] decodedBytes = Base64.decode(photo, Base64.DEFAULT);
                Bitmap bitmapUser = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                img_profileView.setImageBitmap(bitmapUser);
            } else {
                Bitmap bitmapAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
                img_profileView.setImageBitmap(bitmapAvatar);
            }
        }
    }

    /**************************************************************************************
     * News-Block
     **************************************************************************************/
    private void initNewsData() {
        // Get Newsdata from server
        // Two different urls will be loaded: one only for public users, one from the new endpoint
        // For user who are already in system
        if (LoginPreferences.isLoggedIn(this)) {
            (new NewsLoadingTaskAsync(this.getApplicationContext(), this)).loadNewsTask(true);
        } else {
            (new NewsLoadingTaskAsync(this.getApplicationContext(), this)).loadNewsTask(false);
        }
    }

    /**
     * Starts the event load with the application context; the results arrive in
     * onTermineRetrieved.
     */
    private void initTermineData() {
        // Get events from server
        (new TermineLoadingTaskAsync(this.getApplicationContext(), this)).loadTermineTask();
    }

    /**
     * This function is called from service because data is loaded. The news are then visualized
     *
     * @param news loaded news entries
     */
    @Override
    public void onNewsRetrieved(final List<News> news) {
        // A null or empty list returns before the newsid handling too, so a pending newsidintent
        // stays set until a non-empty list arrives.
        if (news == null) {
            return;
        }
        if (news.size() == 0) {
            return;
        }


        // Index into both the news list and the two preview slots.
        int count = 0;

        ImageView[] mMainTopNews = new ImageView[]{img_main_top_news1, img_main_top_news2};
        TextView[] mMainTopNewsHeader = new TextView[]{txt_firstNewsHeader, txt_secondNewsHeader};
        TextView[] mMainTopNewsContent = new TextView[]{txt_firstNewsContent, txt_secondNewsContent};
        RelativeLayout[] allRelativeLayouts = new RelativeLayout[]{view_firstNews, view_secondNews};


        // Fills slot 0, then slot 1, and stops after slot 1 through the break below. With a single
        // item, get(1) throws IndexOutOfBoundsException, the catch ends the loop and the second
        // slot keeps its previous visibility.
        while (count <= news.size()) {
            try {
                // Set the value iterated over entry
                News item = news.get(count);

                allRelativeLayouts[count].setVisibility(View.VISIBLE);
                mMainTopNewsHeader[count].setText(item.getHeader());
                mMainTopNewsContent[count].setText(Html.fromHtml(item.getContentOverview()));
                // Image load errors are swallowed so the header and text of the slot still show.
                try {
                    Glide.with(this)
                            .load(item.getImageUrl())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mMainTopNews[count]);
                } catch (Exception e) {

                }
                // Tapping a preview opens NewsDetailActivity with that item's id as "item_id".
                allRelativeLayouts[count].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        intent.putExtra("item_id", item.getId());
                        context.startActivity(intent);
                    }
                });
                // After the second slot the loop ends even when more news items exist.
                if (count == 1) {
                    break;
                } else {
                    count++;
                }

            } catch (IndexOutOfBoundsException ex) {
                break;
            }
        }

        // Get newsid from intent
        String intentId = this.newsidintent;

        // Only runs when the activity was launched with a non-empty news id.
        if (intentId != null
                && intentId.length() > 0
                && news != null
                && news.size() != 0) {

            // Records whether the requested item was found and opened, which decides whether the
            // login hint below is shown.
            boolean newsOpened = false;

            // Load corresponding newsentry
            int count1 = 0;
            // Scans the whole list for the requested id. Any exception for one position, including
            // a non-numeric id from Integer.valueOf or the out-of-range index when count1 reaches
            // the size, is swallowed, and the scan moves on.
            while (count1 <= news.size()) {
                try {
                    // Set the value iterated over entry
                    News item = news.get(count1);
                    // The first item whose id equals the numeric value of newsidintent is opened,
                    // and the scan stops.
                    if (item.getId() == Integer.valueOf(this.newsidintent)) {
                        // Open NewsDetailView
                        Intent intent = new Intent(this, NewsDetailActivity.class);
                        intent.putExtra("item_id", item.getId());
                        startActivity(intent);
                        // Clearing the id keeps a later news callback from opening the same item
                        // again.
                        this.newsidintent = "";
                        newsOpened = true;
                        break;
                    }
                } catch (Exception ex) {

                }
                count1++;
            }
            //
            // User was not logged in and does not see correct newspost
            //
            if (!newsOpened) {
                // A logged-out user whose requested item is not in the public list gets a dialog
                // asking them to log in. A logged-in user gets no message, and the id stays set
                // for the next callback.
                if (!LoginPreferences.isLoggedIn(this)) {
                    new AlertDialog.Builder(this)
                            .setTitle("Fehler")
                            .setMessage("News Beitrag kann nicht geöffnet werden. Bitte loggen Sie sich ein, um die gewünschte News zu sehen.")
                            .setNeutralButton("OK", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * The events from the load started in initTermineData are received here but not shown on this
     * screen.
     */
    @Override
    public void onTermineRetrieved(List<Termine> events) {
    }
}

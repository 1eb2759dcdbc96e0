/*
 * Shows insurance information as a list of collapsible sections inside one ScrollView. onCreate
 * styles the toolbar, sets the logo, fills the conditions text from HTML, starts each section body
 * collapsed and wires its header to this activity as click listener; the SplashActivity region
 * flags then hide or show sections meant only for some regions. onClick toggles the tapped
 * header's body with a slide animation, and on expanding posts a scroll that moves the header to
 * the top. scrollToView and getDeepChildOffset work out that header's vertical offset inside the
 * ScrollView by walking up its parent chain.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;
import at.garrador.jagdverband.jagdverband.util.AnimationHelper;
import at.garrador.jagdverband.jagdverband.util.BackgroundUtil;

import butterknife.ButterKnife;

public class InsuranceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The scroll container that scrollToView moves; each header's offset is measured relative to
     * this view.
     */
    ScrollView insurance_scollview;
    TextView txt_insurance_header;
    TextView txt_hunting_liability_header;
    TextView txt_legal_costs_header;
    TextView txt_accident_header;
    TextView txt_mitgliedskarte_header;
    TextView txt_gundog_header;
    TextView txt_mitgliedskarte;
    /**
     * Some section bodies are LinearLayouts despite their txt_ prefix; they are toggled as whole
     * blocks just like the TextView bodies.
     */
    LinearLayout txt_accident;
    TextView txt_insurance;
    LinearLayout txt_hunting_liability;
    LinearLayout txt_legal_costs;
    TextView txt_gundog;
    ImageView img_logo;
    /**
     * Containers for region-only sections, shown or hidden in onCreate by the SplashActivity
     * region flags.
     */
    LinearLayout ll_only_noe;
    LinearLayout ll_only_ooe_and_noe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        BackgroundUtil.setBackgroundTitelAndFont(this, getSupportActionBar(), true, getTitle().toString());
        BackgroundUtil.setBackgroundDrawables(this, getSupportActionBar());

        // getDrawable(int, Theme) exists from API 21 (LOLLIPOP); earlier versions use the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_logo.setImageDrawable(getResources().getDrawable(R.drawable.insurance_logo, null));
        } else {
            img_logo.setImageDrawable(getResources().getDrawable(R.drawable.insurance_logo));
        }

        // Jagdhaftpflicht
        txt_hunting_liability_header.setOnClickListener(this);
        // Bodies start GONE so the first tap on a header takes the expand branch in onClick.
        txt_hunting_liability.setVisibility(View.GONE);
        // Rechtschutz
        txt_legal_costs_header.setOnClickListener(this);
        txt_legal_costs.setVisibility(View.GONE);
        // Unfallversicherung
        txt_accident_header.setOnClickListener(this);
        txt_accident.setVisibility(View.GONE);
        // Jagdgebrauchsprüfung
        txt_gundog_header.setOnClickListener(this);
        txt_gundog.setVisibility(View.GONE);

        //Versicherungsbedingung
        txt_insurance_header.setOnClickListener(this);
        // On API 24+ the conditions text is parsed with FROM_HTML_MODE_LEGACY; older devices use
        // the deprecated single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_insurance.setText(Html.fromHtml(getString(R.string.insurance_liability_content), Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            txt_insurance.setText(Html.fromHtml(getString(R.string.insurance_liability_content)));
        }
        txt_insurance.setVisibility(View.GONE);

        // Mitgliedskarte (NÖ)
        if (SplashActivity.IS_OOE) {
            ll_only_noe.setVisibility(View.GONE);
        }
        if (SplashActivity.IS_NOE) {
            txt_mitgliedskarte_header.setOnClickListener(this);
            txt_mitgliedskarte.setVisibility(View.GONE);
            ll_only_noe.setVisibility(View.VISIBLE);
        }
        if (SplashActivity.IS_KTN) {
            ll_only_noe.setVisibility(View.GONE);
            ll_only_ooe_and_noe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every case repeats one pattern for its section: if the body is showing, run slide_up and
        // hide it; otherwise show it, run slide_down and scroll to its header. isShown is false if
        // the body or any ancestor is not visible, so a body inside a hidden container always
        // takes the expand branch.
        switch (view.getId()) {
            case R.id.txt_accident_header:
                if (txt_accident.isShown()) {
                    AnimationHelper.slide_up(this, txt_accident);
                    txt_accident.setVisibility(View.GONE);
                } else {
                    // The body is made VISIBLE before slide_down so the animation runs on a view
                    // that is part of the layout.
                    txt_accident.setVisibility(View.VISIBLE);
                    AnimationHelper.slide_down(this, txt_accident);
                    // The scroll is posted to the header's queue instead of run directly, so the
                    // offset is read after the click returns and the visibility change has been
                    // requested, not in the middle of it.
                    txt_accident_header.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(insurance_scollview, txt_accident_header);
                        }
                    });
                }
                break;
            case R.id.txt_gundog_header:
                if (txt_gundog.isShown()) {
                    AnimationHelper.slide_up(this, txt_gundog);
                    txt_gundog.setVisibility(View.GONE);
                } else {
                    txt_gundog.setVisibility(View.VISIBLE);
                    AnimationHelper.slide_down(this, txt_gundog);
                    txt_gundog_header.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(insurance_scollview, txt_gundog_header);
                        }
                    });
                }
                break;
            case R.id.txt_hunting_liability_header:
                if (txt_hunting_liability.isShown()) {
                    AnimationHelper.slide_up(this, txt_hunting_liability);
                    txt_hunting_liability.setVisibility(View.GONE);
                } else {
                    txt_hunting_liability.setVisibility(View.VISIBLE);
                    AnimationHelper.slide_down(this, txt_hunting_liability);
                    txt_hunting_liability_header.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(insurance_scollview, txt_hunting_liability_header);
                        }
                    });
                }
                break;
            case R.id.txt_insurance_header:
                if (txt_insurance.isShown()) {
                    AnimationHelper.slide_up(this, txt_insurance);
                    txt_insurance.setVisibility(View.GONE);
                } else {
                    txt_insurance.setVisibility(View.VISIBLE);
                    AnimationHelper.slide_down(this, txt_insurance);
                    txt_insurance_header.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(insurance_scollview, txt_insurance_header);
                        }
                    });
                }
                break;
            case R.id.txt_legal_costs_header:
                if (txt_legal_costs.isShown()) {
                    AnimationHelper.slide_up(this, txt_legal_costs);
                    txt_legal_costs.setVisibility(View.GONE);
                } else {
                    txt_legal_costs.setVisibility(View.VISIBLE);
                    AnimationHelper.slide_down(this, txt_legal_costs);
                    txt_legal_costs_header.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(insurance_scollview, txt_legal_costs_header);
                        }
                    });
                }
                break;
            case R.id.txt_mitgliedskarte_header:
                if (txt_mitgliedskarte.isShown()) {
                    AnimationHelper.slide_up(this, txt_mitgliedskarte);
                    txt_mitgliedskarte.setVisibility(View.GONE);
                } else {
                    txt_mitgliedskarte.setVisibility(View.VISIBLE);
                    AnimationHelper.slide_down(this, txt_mitgliedskarte);
                    txt_mitgliedskarte_header.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(insurance_scollview, txt_mitgliedskarte_header);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Scrolls only vertically: the y offset summed by getDeepChildOffset becomes the scroll
     * target, which brings the view's top edge to the top of the ScrollView as far as the content
     * allows.
     */
    private void scrollToView(ScrollView applicationScrollView, View viewToScrollTo)
    {
        Point point = new Point();
        getDeepChildOffset(applicationScrollView, viewToScrollTo.getParent(), viewToScrollTo, point);
        applicationScrollView.smoothScrollTo(0, point.y);
    }

    /**
     * Recursively adds the child's left and top, each relative to its direct parent, then repeats
     * one level up until the parent is mainParent. Example: a header with top 40 inside a
     * LinearLayout with top 300 inside the ScrollView gives 40, then 300, ending with y = 340.
     */
    private void getDeepChildOffset(final ViewGroup mainParent,
                                    final ViewParent parent,
                                    final View child,
                                    final Point accumulatedOffset)
    {
        // The starting view must lie inside mainParent; otherwise the walk reaches a parent that
        // is not a ViewGroup and this cast throws.
        final ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        // Stops once the direct parent is the scroll view itself, so the ScrollView's own position
        // is not added to the offset.
        if (parentGroup.equals(mainParent))
        {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow is handled here and consumed with true; any other item goes to the
        // default handling.
        if(id == android.R.id.home){
            navigateUpTo( new Intent(this, InsuranceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Copies views from an inflated layout into MainActivity's view fields and clears them again. The
 * constructor looks up each view by its R.id in the source that ButterKnife passes in, checks its
 * class and assigns it straight to the target's field. unbind later sets every one of those fields
 * back to null and drops the target. The object holds the activity between the two calls, so
 * unbind must run only once, after the constructor, and the fields are usable only in between.
 */
package at.garrador.jagdverband.jagdverband;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Generic over MainActivity and its subclasses; writing the target's fields directly works because
 * they are visible from this package.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * Each lookup is required: if an id is missing from the source, or its view has another class,
   * the finder throws and binding stops at that field, leaving the fields before it set and those
   * after it unset. Quoted text such as "field 'toolbar'" only names the field in that error
   * message.
   */
  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The assignments do not depend on one another. Any line can be moved or removed, as long as
    // its match in unbind is also removed.
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The four top slots repeat one pattern for each index from 1 to 4: an image, a name text, a
    // date text and a plain view.
    target.mMainTopImg1 = finder.findRequiredViewAsType(source, R.id.img_main_top_1, "field 'mMainTopImg1'", ImageView.class);
    target.mMainTopName1 = finder.findRequiredViewAsType(source, R.id.tv_name_main_top_1, "field 'mMainTopName1'", TextView.class);
    target.mMainTopDate1 = finder.findRequiredViewAsType(source, R.id.tv_date_main_top_1, "field 'mMainTopDate1'", TextView.class);
    // findRequiredView without a class returns a plain View, so mViewTop1 to mViewTop4 get no
    // class check.
    target.mViewTop1 = finder.findRequiredView(source, R.id.view_main_top_1, "field 'mViewTop1'");
    target.mMainTopImg2 = finder.findRequiredViewAsType(source, R.id.img_main_top_2, "field 'mMainTopImg2'", ImageView.class);
    target.mMainTopName2 = finder.findRequiredViewAsType(source, R.id.tv_name_main_top_2, "field 'mMainTopName2'", TextView.class);
    target.mMainTopDate2 = finder.findRequiredViewAsType(source, R.id.tv_date_main_top_2, "field 'mMainTopDate2'", TextView.class);
    target.mViewTop2 = finder.findRequiredView(source, R.id.view_main_top_2, "field 'mViewTop2'");
    target.mMainTopImg3 = finder.findRequiredViewAsType(source, R.id.img_main_top_3, "field 'mMainTopImg3'", ImageView.class);
    target.mMainTopName3 = finder.findRequiredViewAsType(source, R.id.tv_name_main_top_3, "field 'mMainTopName3'", TextView.class);
    target.mMainTopDate3 = finder.findRequiredViewAsType(source, R.id.tv_date_main_top_3, "field 'mMainTopDate3'", TextView.class);
    target.mViewTop3 = finder.findRequiredView(source, R.id.view_main_top_3, "field 'mViewTop3'");
    target.mMainTopImg4 = finder.findRequiredViewAsType(source, R.id.img_main_top_4, "field 'mMainTopImg4'", ImageView.class);
    target.mMainTopName4 = finder.findRequiredViewAsType(source, R.id.tv_name_main_top_4, "field 'mMainTopName4'", TextView.class);
    target.mMainTopDate4 = finder.findRequiredViewAsType(source, R.id.tv_date_main_top_4, "field 'mMainTopDate4'", TextView.class);
    target.mViewTop4 = finder.findRequiredView(source, R.id.view_main_top_4, "field 'mViewTop4'");
    // The three bottom rows repeat for each index from 1 to 3: day, sun and moon texts plus a moon
    // icon image.
    target.mMainBottomDay1 = finder.findRequiredViewAsType(source, R.id.tv_day_main_bottom_1, "field 'mMainBottomDay1'", TextView.class);
    target.mMainBottomSun1 = finder.findRequiredViewAsType(source, R.id.tv_sun_main_bottom_1, "field 'mMainBottomSun1'", TextView.class);
    target.mMainBottomMoon1 = finder.findRequiredViewAsType(source, R.id.tv_moon_main_bottom_1, "field 'mMainBottomMoon1'", TextView.class);
    target.mMainBottomMoonicon1 = finder.findRequiredViewAsType(source, R.id.iv_moon_icon_main_bottom_1, "field 'mMainBottomMoonicon1'", ImageView.class);
    target.mMainBottomDay2 = finder.findRequiredViewAsType(source, R.id.tv_day_main_bottom_2, "field 'mMainBottomDay2'", TextView.class);
    target.mMainBottomSun2 = finder.findRequiredViewAsType(source, R.id.tv_sun_main_bottom_2, "field 'mMainBottomSun2'", TextView.class);
    target.mMainBottomMoon2 = finder.findRequiredViewAsType(source, R.id.tv_moon_main_bottom_2, "field 'mMainBottomMoon2'", TextView.class);
    target.mMainBottomMoonicon2 = finder.findRequiredViewAsType(source, R.id.iv_moon_icon_main_bottom_2, "field 'mMainBottomMoonicon2'", ImageView.class);
    target.mMainBottomDay3 = finder.findRequiredViewAsType(source, R.id.tv_day_main_bottom_3, "field 'mMainBottomDay3'", TextView.class);
    target.mMainBottomSun3 = finder.findRequiredViewAsType(source, R.id.tv_sun_main_bottom_3, "field 'mMainBottomSun3'", TextView.class);
    target.mMainBottomMoon3 = finder.findRequiredViewAsType(source, R.id.tv_moon_main_bottom_3, "field 'mMainBottomMoon3'", TextView.class);
    target.mMainBottomMoonicon3 = finder.findRequiredViewAsType(source, R.id.iv_moon_icon_main_bottom_3, "field 'mMainBottomMoonicon3'", ImageView.class);
    // From here on the fields are single views. The chosen classes, such as LinearLayout or
    // RelativeLayout, must match what the layout inflates, or the lookup throws.
    target.iv_open_close_side_menu = finder.findRequiredViewAsType(source, R.id.iv_open_close_side_menu, "field 'iv_open_close_side_menu'", ImageView.class);
    target.view_loginData = finder.findRequiredViewAsType(source, R.id.view_loginData, "field 'view_loginData'", LinearLayout.class);
    target.view_toNews = finder.findRequiredViewAsType(source, R.id.view_toNews, "field 'view_toNews'", RelativeLayout.class);
    target.view_huntingCard = finder.findRequiredViewAsType(source, R.id.view_huntingCard, "field 'view_huntingCard'", LinearLayout.class);
    target.view_firstNews = finder.findRequiredViewAsType(source, R.id.view_firstNews, "field 'view_firstNews'", RelativeLayout.class);
    target.view_secondNews = finder.findRequiredViewAsType(source, R.id.view_secondNews, "field 'view_secondNews'", RelativeLayout.class);
    target.txt_firstNewsHeader = finder.findRequiredViewAsType(source, R.id.txt_firstNewsHeader, "field 'txt_firstNewsHeader'", TextView.class);
    target.txt_firstNewsContent = finder.findRequiredViewAsType(source, R.id.txt_firstNewsContent, "field 'txt_firstNewsContent'", TextView.class);
    target.txt_secondNewsHeader = finder.findRequiredViewAsType(source, R.id.txt_secondNewsHeader, "field 'txt_secondNewsHeader'", TextView.class);
    target.txt_secondNewsContent = finder.findRequiredViewAsType(source, R.id.txt_secondNewsContent, "field 'txt_secondNewsContent'", TextView.class);
    target.img_main_top_news1 = finder.findRequiredViewAsType(source, R.id.img_main_top_news1, "field 'img_main_top_news1'", ImageView.class);
    target.img_main_top_news2 = finder.findRequiredViewAsType(source, R.id.img_main_top_news2, "field 'img_main_top_news2'", ImageView.class);
    target.img_rigthView = finder.findRequiredViewAsType(source, R.id.img_rigthView, "field 'img_rigthView'", ImageView.class);
    target.txt_valid = finder.findRequiredViewAsType(source, R.id.txt_valid, "field 'txt_valid'", TextView.class);
    target.txt_lastname = finder.findRequiredViewAsType(source, R.id.txt_lastname, "field 'txt_lastname'", TextView.class);
    target.txt_firstname = finder.findRequiredViewAsType(source, R.id.txt_firstname, "field 'txt_firstname'", TextView.class);
    target.txt_title = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_birthday = finder.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txt_birthday'", TextView.class);
    target.txt_card_number = finder.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txt_card_number'", TextView.class);
    target.img_profileView = finder.findRequiredViewAsType(source, R.id.img_profileView, "field 'img_profileView'", ImageView.class);
    target.txt_version = finder.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
  }

  /**
   * Nulls every field bound in the constructor, so the activity no longer holds its views. Each
   * field added to the constructor needs a matching line here.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and all the clearing below work on the same reference.
    T target = this.target;
    // A second call, after the target has been dropped at the end of this method, fails here
    // instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;
    target.toolbar = null;
    target.mMainTopImg1 = null;
    target.mMainTopName1 = null;
    target.mMainTopDate1 = null;
    target.mViewTop1 = null;
    target.mMainTopImg2 = null;
    target.mMainTopName2 = null;
    target.mMainTopDate2 = null;
    target.mViewTop2 = null;
    target.mMainTopImg3 = null;
    target.mMainTopName3 = null;
    target.mMainTopDate3 = null;
    target.mViewTop3 = null;
    target.mMainTopImg4 = null;
    target.mMainTopName4 = null;
    target.mMainTopDate4 = null;
    target.mViewTop4 = null;
    target.mMainBottomDay1 = null;
    target.mMainBottomSun1 = null;
    target.mMainBottomMoon1 = null;
    target.mMainBottomMoonicon1 = null;
    target.mMainBottomDay2 = null;
    target.mMainBottomSun2 = null;
    target.mMainBottomMoon2 = null;
    target.mMainBottomMoonicon2 = null;
    target.mMainBottomDay3 = null;
    target.mMainBottomSun3 = null;
    target.mMainBottomMoon3 = null;
    target.mMainBottomMoonicon3 = null;
    target.iv_open_close_side_menu = null;
    target.view_loginData = null;
    target.view_toNews = null;
    target.view_huntingCard = null;
    target.view_firstNews = null;
    target.view_secondNews = null;
    target.txt_firstNewsHeader = null;
    target.txt_firstNewsContent = null;
    target.txt_secondNewsHeader = null;
    target.txt_secondNewsContent = null;
    target.img_main_top_news1 = null;
    target.img_main_top_news2 = null;
    target.img_rigthView = null;
    target.txt_valid = null;
    target.txt_lastname = null;
    target.txt_firstname = null;
    target.txt_title = null;
    target.txt_birthday = null;
    target.txt_card_number = null;
    target.img_profileView = null;
    target.txt_version = null;

    // Dropped last, so the check above rejects any further call.
    this.target = null;
  }
}

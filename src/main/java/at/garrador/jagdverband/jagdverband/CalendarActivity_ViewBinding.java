/*
 * Binds and clears the two arrow ImageViews of CalendarActivity for ButterKnife.
 */
package at.garrador.jagdverband.jagdverband;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
  protected T target;

  public CalendarActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of a different type, so the activity
    // never gets a null arrow.
    target.mLeftBtn = finder.findRequiredViewAsType(source, R.id.iv_activity_calender_left_btn, "field 'mLeftBtn'", ImageView.class);
    target.mRightBtn = finder.findRequiredViewAsType(source, R.id.iv_activity_calender_right_btn, "field 'mRightBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the target is cleared after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftBtn = null;
    target.mRightBtn = null;

    this.target = null;
  }
}

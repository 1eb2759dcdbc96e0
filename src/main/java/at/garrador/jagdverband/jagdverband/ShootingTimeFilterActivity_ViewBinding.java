/*
 * Binds the text views and date picker of a ShootingTimeFilterActivity to views looked up by id in
 * a layout source, and later releases them. The constructor fills every field on the target at
 * once, and unbind nulls the same fields and drops the target, so each instance can be unbound
 * only once.
 */
package at.garrador.jagdverband.jagdverband;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ShootingTimeFilterActivity_ViewBinding<T extends ShootingTimeFilterActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class fails here instead of
   * leaving a field null; the quoted string names the field in that error.
   */
  public ShootingTimeFilterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFilter1 = finder.findRequiredViewAsType(source, R.id.tv_shooting_time_filter_1, "field 'mFilter1'", TextView.class);
    target.mFilter2 = finder.findRequiredViewAsType(source, R.id.tv_shooting_time_filter_2, "field 'mFilter2'", TextView.class);
    target.mFilter3 = finder.findRequiredViewAsType(source, R.id.tv_shooting_time_filter_3, "field 'mFilter3'", TextView.class);
    target.mFilter4 = finder.findRequiredViewAsType(source, R.id.tv_shooting_time_filter_4, "field 'mFilter4'", TextView.class);
    target.mFilterReset = finder.findRequiredViewAsType(source, R.id.tv_shooting_time_filter_reset, "field 'mFilterReset'", TextView.class);
    target.mDatePicker = finder.findRequiredViewAsType(source, R.id.dp_shooting_time_filter_picker, "field 'mDatePicker'", CustomDatePicker.class);
    target.mDatePickerBtn = finder.findRequiredViewAsType(source, R.id.tv_shooting_time_filter_picker_btn, "field 'mDatePickerBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFilter1 = null;
    target.mFilter2 = null;
    target.mFilter3 = null;
    target.mFilter4 = null;
    target.mFilterReset = null;
    target.mDatePicker = null;
    target.mDatePickerBtn = null;

    // Clearing the target is what makes the guard above fire on any later unbind.
    this.target = null;
  }
}

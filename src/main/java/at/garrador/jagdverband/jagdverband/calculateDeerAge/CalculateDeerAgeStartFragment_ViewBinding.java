/*
 * Connects the start fragment's intro text and start button fields to its inflated layout by
 * resource ID. unbind sets both fields to null and clears its target reference, so the binding can
 * be cleared only once.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import android.widget.Button;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CalculateDeerAgeStartFragment_ViewBinding<T extends at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeStartFragment> implements Unbinder {
  protected T target;

  public CalculateDeerAgeStartFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mStartDeerAgeCalculationText = finder.findRequiredViewAsType(source, R.id.tv_start_deer_age_calculation_text, "field 'mStartDeerAgeCalculationText'", TextView.class);
    target.mStartDeerAgeCalculationBtn = finder.findRequiredViewAsType(source, R.id.btn_start_deer_age_calculation, "field 'mStartDeerAgeCalculationBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartDeerAgeCalculationText = null;
    target.mStartDeerAgeCalculationBtn = null;

    this.target = null;
  }
}

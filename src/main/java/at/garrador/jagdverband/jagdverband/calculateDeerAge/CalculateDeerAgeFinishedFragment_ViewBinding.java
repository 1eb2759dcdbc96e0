/*
 * Fills the result fragment's text view and two buttons from the source by resource id, each as a
 * required lookup of the named type; unbind clears the three fields and drops the target.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import android.widget.Button;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CalculateDeerAgeFinishedFragment_ViewBinding<T extends CalculateDeerAgeFinishedFragment> implements Unbinder {
  protected T target;

  public CalculateDeerAgeFinishedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAgeClassTextView = finder.findRequiredViewAsType(source, R.id.tv_calculate_deer_age_age_class, "field 'mAgeClassTextView'", TextView.class);
    target.mNextBtn = finder.findRequiredViewAsType(source, R.id.btn_calculate_deer_age_finished_next, "field 'mNextBtn'", Button.class);
    target.mAgainBtn = finder.findRequiredViewAsType(source, R.id.btn_calculate_deer_age_finished_again, "field 'mAgainBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAgeClassTextView = null;
    target.mNextBtn = null;
    target.mAgainBtn = null;

    this.target = null;
  }
}

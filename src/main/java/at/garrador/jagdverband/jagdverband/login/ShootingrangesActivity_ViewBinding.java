/*
 * Looks up the container layout and the header text view by id in the source and stores them in
 * the ShootingrangesActivity fields. unbind clears those fields and drops the target reference.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.LinearLayout;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextViewKTNBold;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ShootingrangesActivity_ViewBinding<T extends ShootingrangesActivity> implements Unbinder {
  protected T target;

  public ShootingrangesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change here fails at bind time.
    target.view_container = finder.findRequiredViewAsType(source, R.id.view_container, "field 'view_container'", LinearLayout.class);
    target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", CustomTextViewKTNBold.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once: the target is nulled at the end, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_container = null;
    target.header = null;

    this.target = null;
  }
}

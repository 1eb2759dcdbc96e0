/*
 * Binds NumbersActivity's LinearLayout view_container, the parent its number rows are added to,
 * and clears it on unbind.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.LinearLayout;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class NumbersActivity_ViewBinding<T extends NumbersActivity> implements Unbinder {
  protected T target;

  public NumbersActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Typed lookup: the view must exist and be a LinearLayout, otherwise the lookup fails naming
    // 'view_container'.
    target.view_container = finder.findRequiredViewAsType(source, R.id.view_container, "field 'view_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_container = null;

    this.target = null;
  }
}

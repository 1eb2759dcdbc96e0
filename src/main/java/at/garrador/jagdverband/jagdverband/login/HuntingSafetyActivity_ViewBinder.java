/*
 * Creates the binding for HuntingSafetyActivity by passing the target, finder and source to a new
 * HuntingSafetyActivity_ViewBinding, returned as its Unbinder.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuntingSafetyActivity_ViewBinder implements ViewBinder<HuntingSafetyActivity> {
  @Override public Unbinder bind(Finder finder, HuntingSafetyActivity target, Object source) {
    return new HuntingSafetyActivity_ViewBinding<>(target, finder, source);
  }
}

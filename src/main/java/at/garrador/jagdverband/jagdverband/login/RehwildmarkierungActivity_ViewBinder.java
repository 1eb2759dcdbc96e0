/*
 * Creates a RehwildmarkierungActivity_ViewBinding for the activity and view source, returned as
 * the Unbinder that later clears those bindings.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RehwildmarkierungActivity_ViewBinder implements ViewBinder<RehwildmarkierungActivity> {
  @Override public Unbinder bind(Finder finder, RehwildmarkierungActivity target, Object source) {
    return new RehwildmarkierungActivity_ViewBinding<>(target, finder, source);
  }
}

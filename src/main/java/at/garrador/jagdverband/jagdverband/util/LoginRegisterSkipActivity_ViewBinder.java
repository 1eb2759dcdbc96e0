/*
 * Connects LoginRegisterSkipActivity to ButterKnife: bind passes target, finder and source to
 * LoginRegisterSkipActivity_ViewBinding and returns it as the Unbinder.
 */
package at.garrador.jagdverband.jagdverband.util;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginRegisterSkipActivity_ViewBinder implements ViewBinder<LoginRegisterSkipActivity> {
  @Override public Unbinder bind(Finder finder, LoginRegisterSkipActivity target, Object source) {
    return new LoginRegisterSkipActivity_ViewBinding<>(target, finder, source);
  }
}

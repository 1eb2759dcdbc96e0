/*
 * Gives ButterKnife a factory for this activity: bind creates a LoginNewActivity_ViewBinding that
 * assigns the views found in source.
 */
package at.garrador.jagdverband.jagdverband;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginNewActivity_ViewBinder implements ViewBinder<LoginNewActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginNewActivity target, Object source) {
    return new LoginNewActivity_ViewBinding<>(target, finder, source);
  }
}

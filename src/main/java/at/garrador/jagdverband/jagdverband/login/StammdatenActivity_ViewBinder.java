/*
 * Hands ButterKnife a StammdatenActivity_ViewBinding that binds the views of the target
 * StammdatenActivity.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StammdatenActivity_ViewBinder implements ViewBinder<StammdatenActivity> {
  @Override
  public Unbinder bind(Finder finder, final StammdatenActivity target, Object source) {
    return new StammdatenActivity_ViewBinding<>(target, finder, source);
  }
}

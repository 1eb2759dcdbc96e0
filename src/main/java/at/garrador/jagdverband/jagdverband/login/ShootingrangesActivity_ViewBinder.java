/*
 * Hands ButterKnife a ShootingrangesActivity_ViewBinding that binds the views of the target
 * ShootingrangesActivity from the given source.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShootingrangesActivity_ViewBinder implements ViewBinder<ShootingrangesActivity> {
  @Override
  public Unbinder bind(Finder finder, final ShootingrangesActivity target, Object source) {
    return new ShootingrangesActivity_ViewBinding<>(target, finder, source);
  }
}

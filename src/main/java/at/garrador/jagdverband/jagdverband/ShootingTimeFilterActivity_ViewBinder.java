/*
 * Tells ButterKnife how to bind ShootingTimeFilterActivity: bind creates a
 * ShootingTimeFilterActivity_ViewBinding for the given target and view source, which serves as the
 * Unbinder.
 */
package at.garrador.jagdverband.jagdverband;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShootingTimeFilterActivity_ViewBinder implements ViewBinder<ShootingTimeFilterActivity> {
  @Override
  public Unbinder bind(Finder finder, ShootingTimeFilterActivity target, Object source) {
    return new ShootingTimeFilterActivity_ViewBinding<>(target, finder, source);
  }
}

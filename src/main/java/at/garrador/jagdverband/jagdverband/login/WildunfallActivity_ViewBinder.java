/*
 * Creates the view binding for a WildunfallActivity: bind hands finder, target and source to
 * WildunfallActivity_ViewBinding, whose instance is returned as the Unbinder.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WildunfallActivity_ViewBinder implements ViewBinder<WildunfallActivity> {
  @Override
  public Unbinder bind(Finder finder, WildunfallActivity target, Object source) {
    return new WildunfallActivity_ViewBinding<>(target, finder, source);
  }
}

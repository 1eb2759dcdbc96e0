/*
 * Hands ButterKnife a factory for MainActivity: bind creates a MainActivity_ViewBinding, which
 * fills the activity's views and is returned as its Unbinder.
 */
package at.garrador.jagdverband.jagdverband;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}

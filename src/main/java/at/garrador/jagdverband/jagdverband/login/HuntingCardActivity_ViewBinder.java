/*
 * Creates the binding for HuntingCardActivity by passing the target, finder and source to a new
 * HuntingCardActivity_ViewBinding, returned as its Unbinder.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuntingCardActivity_ViewBinder implements ViewBinder<HuntingCardActivity> {
  @Override public Unbinder bind(Finder finder, HuntingCardActivity target, Object source) {
    return new HuntingCardActivity_ViewBinding<>(target, finder, source);
  }
}

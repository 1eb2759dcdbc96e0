/*
 * Creates the binding for CrisisActivity by passing the target, finder and source to a new
 * CrisisActivity_ViewBinding, returned as its Unbinder.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CrisisActivity_ViewBinder implements ViewBinder<CrisisActivity> {
  @Override public Unbinder bind(Finder finder, CrisisActivity target, Object source) {
    return new CrisisActivity_ViewBinding<>(target, finder, source);
  }
}

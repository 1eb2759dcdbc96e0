/*
 * Creates the binding for HuntfreeActivity by passing the target, finder and source to a new
 * HuntfreeActivity_ViewBinding, returned as its Unbinder.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuntfreeActivity_ViewBinder implements ViewBinder<HuntfreeActivity> {
  @Override public Unbinder bind(Finder finder, HuntfreeActivity target, Object source) {
    return new HuntfreeActivity_ViewBinding<>(target, finder, source);
  }
}

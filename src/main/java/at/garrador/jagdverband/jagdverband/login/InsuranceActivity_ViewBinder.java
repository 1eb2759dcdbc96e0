/*
 * Creates the binding for InsuranceActivity by passing the target, finder and source to a new
 * InsuranceActivity_ViewBinding, returned as its Unbinder.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InsuranceActivity_ViewBinder implements ViewBinder<InsuranceActivity> {
  @Override public Unbinder bind(Finder finder, InsuranceActivity target, Object source) {
    return new InsuranceActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife the binder for VersicherungsbestaetigungActivity, returning a new
 * VersicherungsbestaetigungActivity_ViewBinding built from the target, finder and source.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VersicherungsbestaetigungActivity_ViewBinder implements ViewBinder<VersicherungsbestaetigungActivity> {
  @Override
  public Unbinder bind(Finder finder, VersicherungsbestaetigungActivity target, Object source) {
    return new VersicherungsbestaetigungActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Hands ButterKnife a FirebaseRegisterActivity_ViewBinding that fills the registration screen's
 * view fields.
 */
package at.garrador.jagdverband.jagdverband;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirebaseRegisterActivity_ViewBinder implements ViewBinder<FirebaseRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, FirebaseRegisterActivity target, Object source) {
    return new FirebaseRegisterActivity_ViewBinding<>(target, finder, source);
  }
}

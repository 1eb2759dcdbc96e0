/*
 * Creates a NumbersActivity_ViewBinding for the activity and source, returned as the Unbinder for
 * clearing its bindings.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NumbersActivity_ViewBinder implements ViewBinder<NumbersActivity> {
  @Override public Unbinder bind(Finder finder, NumbersActivity target, Object source) {
    return new NumbersActivity_ViewBinding<>(target, finder, source);
  }
}

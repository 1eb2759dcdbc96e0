/*
 * Lets ButterKnife bind the result fragment: bind creates the binding object, which fills the
 * three view fields, and returns it as the Unbinder that clears them.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalculateDeerAgeFinishedFragment_ViewBinder implements ViewBinder<CalculateDeerAgeFinishedFragment> {
  @Override public Unbinder bind(Finder finder, CalculateDeerAgeFinishedFragment target,
      Object source) {
    return new CalculateDeerAgeFinishedFragment_ViewBinding<>(target, finder, source);
  }
}

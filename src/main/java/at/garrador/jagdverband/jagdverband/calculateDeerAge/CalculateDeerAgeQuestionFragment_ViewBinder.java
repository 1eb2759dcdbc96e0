/*
 * Gives ButterKnife the binding for the question fragment: bind passes the fragment, the view
 * finder and the root view source to a new CalculateDeerAgeQuestionFragment_ViewBinding, which is
 * returned as the Unbinder.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalculateDeerAgeQuestionFragment_ViewBinder implements ViewBinder<at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeQuestionFragment> {
  @Override
  public Unbinder bind(Finder finder, at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeQuestionFragment target, Object source) {
    return new CalculateDeerAgeQuestionFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Answers ButterKnife's bind call for QuizResultFragment by creating a
 * QuizResultFragment_ViewBinding, which assigns the fragment's view fields.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuizResultFragment_ViewBinder implements ViewBinder<QuizResultFragment> {
  @Override
  public Unbinder bind(Finder finder, QuizResultFragment target, Object source) {
    return new QuizResultFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Answers ButterKnife's bind call for QuizQuestionFragment by creating a
 * QuizQuestionFragment_ViewBinding, which looks up and assigns the fragment's view fields.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuizQuestionFragment_ViewBinder implements ViewBinder<QuizQuestionFragment> {
  @Override
  public Unbinder bind(Finder finder, QuizQuestionFragment target, Object source) {
    return new QuizQuestionFragment_ViewBinding<>(target, finder, source);
  }
}

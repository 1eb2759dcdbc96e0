/*
 * Creates the view binding for AnsprechhilfeQuestionFragment: each bind call returns a new
 * AnsprechhilfeQuestionFragment_ViewBinding for the target, finder and source, which serves as the
 * Unbinder.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnsprechhilfeQuestionFragment_ViewBinder implements ViewBinder<AnsprechhilfeQuestionFragment> {
  @Override
  public Unbinder bind(Finder finder, AnsprechhilfeQuestionFragment target, Object source) {
    return new AnsprechhilfeQuestionFragment_ViewBinding<>(target, finder, source);
  }
}

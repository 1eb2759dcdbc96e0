/*
 * Creates a QuizStartFragment_ViewBinding for ButterKnife, which binds the start screen's views in
 * its constructor and returns it as the Unbinder for clearing later.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuizStartFragment_ViewBinder implements ViewBinder<QuizStartFragment> {
    @Override
    public Unbinder bind(Finder finder, QuizStartFragment target, Object source) {
        return new QuizStartFragment_ViewBinding<>(target, finder, source);
    }
}

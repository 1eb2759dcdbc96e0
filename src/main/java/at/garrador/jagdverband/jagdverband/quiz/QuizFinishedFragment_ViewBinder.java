/*
 * Returns a new QuizFinishedFragment_ViewBinding, which sets the fragment's view fields at once
 * and acts as the Unbinder that clears them.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

final public class QuizFinishedFragment_ViewBinder
        implements ViewBinder<QuizFinishedFragment> {
    @Override public Unbinder bind(Finder finder, QuizFinishedFragment target,
                                   Object source) {
        return new QuizFinishedFragment_ViewBinding<>(target, finder, source);
    }
}

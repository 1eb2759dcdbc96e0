/*
 * Binds the start screen's intro text and start button into a QuizStartFragment and clears them
 * again. The constructor looks up each view by id through the Finder and fails if either view is
 * missing. unbind() nulls both fields and the target, so a second call throws.
 */
package at.garrador.jagdverband.jagdverband.quiz;

import android.widget.Button;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class QuizStartFragment_ViewBinding<T extends QuizStartFragment> implements Unbinder {

    protected T target;

    public QuizStartFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mStartQuizText = finder.findRequiredViewAsType(source, R.id.tv_start_quiz_text, "field 'mStartQuizText'", TextView.class);
        target.mStartQuizBtn = finder.findRequiredViewAsType(source, R.id.btn_star_quiz, "field 'mStartQuizBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is null only after an earlier unbind, so this makes a repeated call fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.mStartQuizText = null;
        target.mStartQuizBtn = null;

        this.target = null;
    }
}

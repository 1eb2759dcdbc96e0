/*
 * Binds the start fragment's start button into mStartQuizBtn, then clears that field and the
 * target when unbinding.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import android.widget.Button;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AnsprechhilfeStartFragment_ViewBinding<T extends AnsprechhilfeStartFragment> implements Unbinder {
  protected T target;

  public AnsprechhilfeStartFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mStartQuizBtn = finder.findRequiredViewAsType(source, R.id.mStartQuizBtn, "field 'mStartQuizBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field drops the fragment's hold on the button; a second unbind throws because
    // target is already null.
    target.mStartQuizBtn = null;

    this.target = null;
  }
}

/*
 * Binds HuntfreeActivity's text view mHuntfreeText from the layout and clears the field when
 * unbinding.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class HuntfreeActivity_ViewBinding<T extends HuntfreeActivity> implements Unbinder {
  protected T target;

  public HuntfreeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mHuntfreeText = finder.findRequiredViewAsType(source, R.id.mHuntfreeText, "field 'mHuntfreeText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHuntfreeText = null;

    // Nulling target last marks this binding as spent, so the next unbind fails its null check
    // instead of clearing again.
    this.target = null;
  }
}

/*
 * Binds the crisis text view into CrisisActivity's txt_crisis_content and clears it again when
 * unbind runs.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CrisisActivity_ViewBinding<T extends CrisisActivity> implements Unbinder {
  protected T target;

  public CrisisActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txt_crisis_content = finder.findRequiredViewAsType(source, R.id.txt_crisis_content, "field 'txt_crisis_content'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets the null check and the clearing work on one value; a
    // repeated unbind throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_crisis_content = null;

    this.target = null;
  }
}

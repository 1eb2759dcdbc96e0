/*
 * Binds the roe-deer marking text view txt_rehwild_content into RehwildmarkierungActivity and
 * clears it when unbind runs.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RehwildmarkierungActivity_ViewBinding<T extends RehwildmarkierungActivity> implements Unbinder {
  protected T target;

  public RehwildmarkierungActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txt_rehwild_content = finder.findRequiredViewAsType(source, R.id.txt_rehwild_content, "field 'txt_rehwild_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity no longer holds the view; a later unbind finds target null and
    // throws.
    target.txt_rehwild_content = null;

    this.target = null;
  }
}

/*
 * Binds the TextView mAnsprechfibelText of AnsprechfibelActivity's layout into the activity's
 * field and releases it on unbind.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AnsprechfibelActivity_ViewBinding<T extends AnsprechfibelActivity> implements Unbinder {
  protected T target;

  public AnsprechfibelActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing view, or one of another type, makes findRequiredViewAsType fail with this field
    // named in its message.
    target.mAnsprechfibelText = finder.findRequiredViewAsType(source, R.id.mAnsprechfibelText, "field 'mAnsprechfibelText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAnsprechfibelText = null;

    this.target = null;
  }
}

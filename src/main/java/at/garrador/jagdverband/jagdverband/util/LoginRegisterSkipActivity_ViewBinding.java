/*
 * Wires four views of a LoginRegisterSkipActivity into its fields through a Finder; the
 * constructor fills the fields and unbind empties them and drops the target.
 */
package at.garrador.jagdverband.jagdverband.util;

import android.widget.Button;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class LoginRegisterSkipActivity_ViewBinding<T extends LoginRegisterSkipActivity> implements Unbinder {
  protected T target;

  public LoginRegisterSkipActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing view or one of another class fails here at
    // bind time rather than later.
    target.btn_register = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.btn_login_skip = finder.findRequiredViewAsType(source, R.id.btn_login_skip, "field 'btn_login_skip'", Button.class);
    target.txt_version = finder.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.btn_register = null;
    target.btn_login = null;
    target.btn_login_skip = null;
    target.txt_version = null;

    this.target = null;
  }
}

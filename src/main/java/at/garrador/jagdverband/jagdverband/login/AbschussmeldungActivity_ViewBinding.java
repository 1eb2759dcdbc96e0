/*
 * Looks up the seven views of AbschussmeldungActivity by id, checks each one's type and stores it
 * in the matching field. A missing or mistyped view makes findRequiredViewAsType throw and name
 * the field. unbind sets every field and the target reference to null, so after unbinding the
 * activity's views are null and a second unbind throws IllegalStateException.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AbschussmeldungActivity_ViewBinding<T extends AbschussmeldungActivity> implements Unbinder {
  protected T target;

  public AbschussmeldungActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mForgotPasswordButton = finder.findRequiredViewAsType(source, R.id.btn_forgotpassword, "field 'mForgotPasswordButton'", Button.class);
    target.mLoginButton = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginButton'", Button.class);
    // Several field names differ from their ids (mTextView uses txt_info, mForgotPasswordButton
    // uses btn_forgotpassword), so a layout change must keep these ids and not the field names.
    target.mTextView = finder.findRequiredViewAsType(source, R.id.txt_info, "field 'mTextView'", TextView.class);
    target.mLoginUser = finder.findRequiredViewAsType(source, R.id.txt_login_user, "field 'mLoginUser'", TextView.class);
    target.mLoginPassword = finder.findRequiredViewAsType(source, R.id.txt_login_password, "field 'mLoginPassword'", TextView.class);
    target.pb_firebase_login = finder.findRequiredViewAsType(source, R.id.pb_firebase_login, "field 'pb_firebase_login'", ProgressBar.class);
    target.cbx_login_agb = finder.findRequiredViewAsType(source, R.id.cbx_login_agb, "field 'cbx_login_agb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mForgotPasswordButton = null;
    target.mLoginButton = null;
    target.mTextView = null;
    target.mLoginUser = null;
    target.mLoginPassword = null;
    target.pb_firebase_login = null;
    target.cbx_login_agb = null;

    this.target = null;
  }
}

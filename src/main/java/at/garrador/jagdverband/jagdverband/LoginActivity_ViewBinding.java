package at.garrador.jagdverband.jagdverband;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Fills all thirteen bound views of LoginActivity. Every lookup is required, so the layout must
 * contain every id.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view has another type, and the message
      // names the field.
      target.txt_login_firstname = finder.findRequiredViewAsType(source, R.id.txt_login_firstname, "field 'txt_login_firstname'", EditText.class);
      target.txt_login_lastname = finder.findRequiredViewAsType(source, R.id.txt_login_lastname, "field 'txt_login_lastname'", EditText.class);
      target.txt_login_birthday = finder.findRequiredViewAsType(source, R.id.txt_login_birthday, "field 'txt_login_birthday'", EditText.class);
      target.txt_login_cardnumber = finder.findRequiredViewAsType(source, R.id.txt_login_cardnumber, "field 'txt_login_cardnumber'", EditText.class);
      target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
      target.cbx_login_agb = finder.findRequiredViewAsType(source, R.id.cbx_login_agb, "field 'cbx_login_agb'", CheckBox.class);
      target.cbx_login_mailjagdkarte = finder.findRequiredViewAsType(source, R.id.cbx_login_mailjagdkarte, "field 'cbx_login_mailjagdkarte'", CheckBox.class);
      target.txt_version = finder.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
      target.txt_login_agb = finder.findRequiredViewAsType(source, R.id.txt_login_agb, "field 'txt_login_agb'", TextView.class);
      target.btn_forgotpassword = finder.findRequiredViewAsType(source, R.id.btn_forgotpassword, "field 'btn_forgotpassword'", Button.class);
      target.txt_firebase_login_email = finder.findRequiredViewAsType(source, R.id.txt_firebase_login_email, "field 'txt_firebase_login_email'", EditText.class);
      target.txt_firebase_login_password = finder.findRequiredViewAsType(source, R.id.txt_firebase_login_password, "field 'txt_firebase_login_password'", EditText.class);
      target.pb_firebase_login = finder.findRequiredViewAsType(source, R.id.pb_firebase_login, "field 'pb_firebase_login'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() works only once. Later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields releases the views while the activity object remains. Any use of these
      // fields afterwards throws a NullPointerException.
      target.txt_login_firstname = null;
      target.txt_login_lastname = null;
      target.txt_login_birthday = null;
      target.txt_login_cardnumber = null;
      target.btn_login = null;
      target.cbx_login_agb = null;
      target.cbx_login_mailjagdkarte = null;
      target.txt_version = null;
      target.txt_login_agb = null;
      target.btn_forgotpassword = null;
      target.txt_firebase_login_email = null;
      target.txt_firebase_login_password = null;
      target.pb_firebase_login = null;

    this.target = null;
  }
}

/*
 * Assigns all fourteen bound view fields of a LoginNewActivity from the given source when
 * constructed, and sets them all back to null in unbind. The constructor must run after the layout
 * exists, because each lookup is required to succeed. target is kept only so unbind can reach the
 * fields later, and clearing it marks the binding as used up.
 */
package at.garrador.jagdverband.jagdverband;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class LoginNewActivity_ViewBinding<T extends LoginNewActivity> implements Unbinder {
  protected T target;

  /**
   * ButterKnife calls this constructor from LoginNewActivity_ViewBinder.bind; target and source
   * are normally the same activity.
   */
  public LoginNewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and casts the view to the given class. The
    // quoted description names the field in the error raised when a view is missing or has another
    // type.
    target.txt_login_firstname = finder.findRequiredViewAsType(source, R.id.txt_login_firstname, "field 'txt_login_firstname'", EditText.class);
    target.txt_login_lastname = finder.findRequiredViewAsType(source, R.id.txt_login_lastname, "field 'txt_login_lastname'", EditText.class);
    target.txt_login_birthday = finder.findRequiredViewAsType(source, R.id.txt_login_birthday, "field 'txt_login_birthday'", EditText.class);
    target.txt_login_cardnumber = finder.findRequiredViewAsType(source, R.id.txt_login_cardnumber, "field 'txt_login_cardnumber'", EditText.class);
    target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.cbx_login_agb = finder.findRequiredViewAsType(source, R.id.cbx_login_agb, "field 'cbx_login_agb'", CheckBox.class);
    target.cbx_login_mailjagdkarte = finder.findRequiredViewAsType(source, R.id.cbx_login_mailjagdkarte, "field 'cbx_login_mailjagdkarte'", CheckBox.class);
    target.ll_carddata = finder.findRequiredViewAsType(source, R.id.ll_carddata, "field 'll_carddata'", LinearLayout.class);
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so any later use of them
    // fails with a null reference.
    target.txt_login_firstname = null;
    target.txt_login_lastname = null;
    target.txt_login_birthday = null;
    target.txt_login_cardnumber = null;
    target.btn_login = null;
    target.cbx_login_agb = null;
    target.cbx_login_mailjagdkarte = null;
    target.ll_carddata = null;
    target.txt_version = null;
    target.txt_login_agb = null;
    target.btn_forgotpassword = null;
    target.txt_firebase_login_email = null;
    target.txt_firebase_login_password = null;
    target.pb_firebase_login = null;

    // Clearing target last makes any later unbind fail the check above.
    this.target = null;
  }
}

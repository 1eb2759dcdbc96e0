/*
 * Connects FirebaseRegisterActivity's annotated fields to their layout views and later releases
 * them. The constructor does the lookups at bind time, and unbind clears them again.
 */
package at.garrador.jagdverband.jagdverband;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class FirebaseRegisterActivity_ViewBinding<T extends FirebaseRegisterActivity> implements Unbinder {
    protected T target;

  /**
   * Each view is looked up by ID and must exist with the given type; the quoted field name appears
   * in the error raised when it does not. The fields are package-private, which lets this class
   * assign them directly.
   */
  public FirebaseRegisterActivity_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.txt_firebase_register_email = finder.findRequiredViewAsType(source, R.id.txt_firebase_register_email, "field 'txt_firebase_register_email'", EditText.class);
      target.txt_firebase_register_password = finder.findRequiredViewAsType(source, R.id.txt_firebase_register_password, "field 'txt_firebase_register_password'", EditText.class);
      target.txt_firebase_register_repeat_password = finder.findRequiredViewAsType(source, R.id.txt_firebase_register_repeat_password, "field 'txt_firebase_register_repeat_password'", EditText.class);
      target.pb_firebase_register = finder.findRequiredViewAsType(source, R.id.pb_firebase_register, "field 'pb_firebase_register'", ProgressBar.class);
      target.btn_firebase_register = finder.findRequiredViewAsType(source, R.id.btn_firebase_register, "field 'btn_firebase_register'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txt_firebase_register_password = null;
      target.txt_firebase_register_repeat_password = null;
      target.txt_firebase_register_email = null;
      target.pb_firebase_register = null;
      target.btn_firebase_register = null;

    this.target = null;
  }
}

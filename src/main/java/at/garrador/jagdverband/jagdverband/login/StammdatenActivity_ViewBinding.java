/*
 * Looks up the current-mail text view, four buttons and the progress bar by id in the source, and
 * assigns them to the matching StammdatenActivity fields. unbind nulls the same six fields and
 * drops the target reference. Each lookup is required and type-checked, so a missing id or a view
 * of another class fails here.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.ProgressBar;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.fonts.CustomButton;
import at.garrador.jagdverband.jagdverband.fonts.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class StammdatenActivity_ViewBinding<T extends StammdatenActivity> implements Unbinder {
  protected T target;

  public StammdatenActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The fields are filled in this order. Any failed lookup throws and leaves the later fields
    // unassigned.
    target.tv_currentMail = finder.findRequiredViewAsType(source, R.id.tv_currentMail, "field 'tv_currentMail'", CustomTextView.class);
    target.btn_save = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", CustomButton.class);
    target.btn_changeadress = finder.findRequiredViewAsType(source, R.id.btn_changeadress, "field 'btn_changeadress'", CustomButton.class);
    target.btn_resetpwd = finder.findRequiredViewAsType(source, R.id.btn_resetpwd, "field 'btn_resetpwd'", CustomButton.class);
    target.btn_deleteaccount = finder.findRequiredViewAsType(source, R.id.btn_deleteaccount, "field 'btn_deleteaccount'", CustomButton.class);
    target.progressBarLoad = finder.findRequiredViewAsType(source, R.id.progressBarLoad, "field 'progressBarLoad'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding is released once: this.target is nulled at the end of unbind, so a repeated call
    // throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_currentMail = null;
    target.btn_save = null;
    target.btn_changeadress = null;
    target.btn_resetpwd = null;
    target.btn_deleteaccount = null;
    target.progressBarLoad = null;

    this.target = null;
  }
}

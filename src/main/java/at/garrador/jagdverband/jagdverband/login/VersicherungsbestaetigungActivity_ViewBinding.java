/*
 * Fills the view fields of a VersicherungsbestaetigungActivity from its layout and empties them
 * again. The constructor looks up seven views in source through the Finder by resource id, each
 * required and of a fixed type, and stores them in the target's fields. unbind sets the same seven
 * fields and the held target to null. It must be bound once and unbound once.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class VersicherungsbestaetigungActivity_ViewBinding<T extends VersicherungsbestaetigungActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  protected T target;

  public VersicherungsbestaetigungActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_headline = finder.findRequiredViewAsType(source, R.id.tv_headline, "field 'tv_headline'", TextView.class);
    target.btn_bestaetigung = finder.findRequiredViewAsType(source, R.id.btn_bestaetigung, "field 'btn_bestaetigung'", Button.class);
    target.ll_ooe = finder.findRequiredViewAsType(source, R.id.ll_ooe, "field 'll_ooe'", LinearLayout.class);
    target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.tv_text = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.dropdown_language = finder.findRequiredViewAsType(source, R.id.dropdown_language, "field 'dropdown_language'", Spinner.class);
    target.progressBar2 = finder.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches here with target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_headline = null;
    target.btn_bestaetigung = null;
    target.ll_ooe = null;
    target.imageView2 = null;
    target.tv_text = null;
    target.dropdown_language = null;
    target.progressBar2 = null;

    this.target = null;
  }
}

/*
 * Fills and later clears the view fields of a TermineDetailFragment. The constructor looks up each
 * bound id in the source through the Finder and assigns the result; unbind nulls the same fields.
 * Construction must come before unbind, and unbind succeeds only once per instance.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class TermineDetailFragment_ViewBinding<T extends TermineDetailFragment> implements Unbinder {
  protected T target;

  public TermineDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is the description ButterKnife uses in its error when a required view
    // is absent or has another type.
    target.txt_termine_detail_header = finder.findRequiredViewAsType(source, R.id.termine_detail_header, "field 'txt_termine_detail_header'", TextView.class);
    target.img_termine_detail_image = finder.findRequiredViewAsType(source, R.id.termine_detail_image, "field 'img_termine_detail_image'", ImageView.class);
    target.wv = finder.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.button_export = finder.findRequiredViewAsType(source, R.id.button_export, "field 'button_export'", ImageView.class);
    target.button_sendmail = finder.findRequiredViewAsType(source, R.id.button_sendmail, "field 'button_sendmail'", ImageView.class);
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_termine_detail_header = null;
    target.img_termine_detail_image = null;
    target.wv = null;
    target.button_export = null;
    target.button_sendmail = null;
    target.view = null;

    this.target = null;
  }
}

/*
 * Binds the safety screen's image and WebView into HuntingSafetyActivity by looking each up as a
 * required view of its type. unbind nulls both fields and then the target, so calling it a second
 * time throws.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.webkit.WebView;
import android.widget.ImageView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

@SuppressWarnings("unchecked")
public class HuntingSafetyActivity_ViewBinding<T extends HuntingSafetyActivity> implements Unbinder {
  protected T target;

  public HuntingSafetyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img_hunting_safety = finder.findRequiredViewAsType(source, R.id.img_hunting_safety, "field 'img_hunting_safety'", ImageView.class);
    target.wv_text = finder.findRequiredViewAsType(source, R.id.wv_text, "field 'wv_text'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_hunting_safety = null;
    target.wv_text = null;

    this.target = null;
  }
}

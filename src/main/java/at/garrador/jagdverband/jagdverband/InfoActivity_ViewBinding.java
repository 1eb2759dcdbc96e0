/*
 * Assigns InfoActivity's two text views by ID and type when bound. unbind clears them and throws
 * if it is called a second time.
 */
package at.garrador.jagdverband.jagdverband;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
  protected T target;

  public InfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mInfoTextTop = finder.findRequiredViewAsType(source, R.id.tv_info_text_top, "field 'mInfoTextTop'", TextView.class);
    target.mInfoTextBottom = finder.findRequiredViewAsType(source, R.id.tv_info_text_bottom, "field 'mInfoTextBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfoTextTop = null;
    target.mInfoTextBottom = null;

    this.target = null;
  }
}

/*
 * A ButterKnife binding that puts the layout's impressum TextView into the activity's field and
 * clears it again on unbind.
 */
package at.garrador.jagdverband.jagdverband;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ImpressumActivity_ViewBinding<T extends ImpressumActivity> implements Unbinder {
  protected T target;

  public ImpressumActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImpressumText = finder.findRequiredViewAsType(source, R.id.tv_impressum_text, "field 'mImpressumText'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws, since the first one already cleared it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImpressumText = null;

    this.target = null;
  }
}

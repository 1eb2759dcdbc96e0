/*
 * Hands ButterKnife an ImpressumActivity_ViewBinding that fills the impressum screen's text view
 * field.
 */
package at.garrador.jagdverband.jagdverband;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImpressumActivity_ViewBinder implements ViewBinder<ImpressumActivity> {
  @Override
  public Unbinder bind(Finder finder, ImpressumActivity target, Object source) {
    return new ImpressumActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the view binding for AnsprechhilfeFinishedFragment: each bind call returns a new
 * AnsprechhilfeFinishedFragment_ViewBinding for the target, finder and source, which serves as the
 * Unbinder.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnsprechhilfeFinishedFragment_ViewBinder implements ViewBinder<AnsprechhilfeFinishedFragment> {
  @Override
  public Unbinder bind(Finder finder, AnsprechhilfeFinishedFragment target, Object source) {
    return new AnsprechhilfeFinishedFragment_ViewBinding<>(target, finder, source);
  }
}

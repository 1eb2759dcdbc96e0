/*
 * Creates the view binding for AnsprechfibelRotwild: each bind call returns a new
 * AnsprechfibelRotwild_ViewBinding for the given target, finder and source, which serves as its
 * Unbinder.
 */
package at.garrador.jagdverband.jagdverband.ansprechfibel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnsprechfibelRotwild_ViewBinder implements ViewBinder<AnsprechfibelRotwild> {
  @Override
  public Unbinder bind(Finder finder, AnsprechfibelRotwild target, Object source) {
    return new AnsprechfibelRotwild_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind the start fragment by creating a binding object for the given target and
 * source, returned as the Unbinder that later releases it.
 */
package at.garrador.jagdverband.jagdverband.ansprechhilfe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnsprechhilfeStartFragment_ViewBinder implements ViewBinder<AnsprechhilfeStartFragment> {
  @Override public Unbinder bind(Finder finder, AnsprechhilfeStartFragment target, Object source) {
    return new AnsprechhilfeStartFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife the binding for this fragment: bind creates the ViewBinding, which looks up
 * the fragment's views in the source and serves as its Unbinder.
 */
package at.garrador.jagdverband.jagdverband.huntables;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnimalTypeDetailFragment_ViewBinder implements ViewBinder<AnimalTypeDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, final AnimalTypeDetailFragment target, Object source) {
    return new AnimalTypeDetailFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the view binding for AnimalEntityListActivity when ButterKnife binds it, passing the
 * target, finder and view source through unchanged.
 */
package at.garrador.jagdverband.jagdverband.huntseason;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnimalEntityListActivity_ViewBinder implements ViewBinder<AnimalEntityListActivity> {
  @Override
  public Unbinder bind(Finder finder, AnimalEntityListActivity target, Object source) {
    return new AnimalEntityListActivity_ViewBinding<>(target, finder, source);
  }
}

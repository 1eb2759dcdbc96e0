/*
 * Factory that creates a TermineDetailFragment_ViewBinding, which fills the fragment's annotated
 * view fields from the given source.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TermineDetailFragment_ViewBinder implements ViewBinder<TermineDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, TermineDetailFragment target, Object source) {
    return new TermineDetailFragment_ViewBinding<>(target, finder, source);
  }
}

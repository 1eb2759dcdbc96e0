/*
 * Creates a NewsDetailFragment_ViewBinding for a fragment and view source, returning it as the
 * Unbinder that later clears those bindings.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsDetailFragment_ViewBinder implements ViewBinder<NewsDetailFragment> {
  @Override public Unbinder bind(Finder finder, NewsDetailFragment target, Object source) {
    return new NewsDetailFragment_ViewBinding<>(target, finder, source);
  }
}

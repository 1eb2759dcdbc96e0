/*
 * Creates a NewsadooActivityWebview_ViewBinding for the activity and view source, returned as the
 * Unbinder that later clears those bindings.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsadooActivityWebview_ViewBinder implements ViewBinder<NewsadooActivityWebview> {
  @Override public Unbinder bind(Finder finder, NewsadooActivityWebview target, Object source) {
    return new NewsadooActivityWebview_ViewBinding<>(target, finder, source);
  }
}

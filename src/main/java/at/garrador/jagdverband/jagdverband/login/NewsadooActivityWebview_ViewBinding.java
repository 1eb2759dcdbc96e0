/*
 * Binds the WebView with id webview into NewsadooActivityWebview and clears it on unbind, so the
 * binding no longer points at the activity or its view afterwards.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.webkit.WebView;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class NewsadooActivityWebview_ViewBinding<T extends NewsadooActivityWebview> implements Unbinder {
  protected T target;

  public NewsadooActivityWebview_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}

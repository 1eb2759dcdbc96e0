/*
 * Looks up the four views of AbschussmeldungActivityWebview by id and stores them in the target's
 * fields. If a view is missing or has the wrong type, findRequiredViewAsType throws and names the
 * quoted field in its message. unbind sets those fields and its own target reference to null, so a
 * second call throws IllegalStateException.
 */
package at.garrador.jagdverband.jagdverband.login;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import at.garrador.jagdverband.jagdverband.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AbschussmeldungActivityWebview_ViewBinding<T extends AbschussmeldungActivityWebview> implements Unbinder {
  protected T target;

  public AbschussmeldungActivityWebview_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btn_neueabschussmeldung = finder.findRequiredViewAsType(source, R.id.btn_neueabschussmeldung, "field 'btn_neueabschussmeldung'", Button.class);
    target.btn_aufgabenliste = finder.findRequiredViewAsType(source, R.id.btn_aufgabenliste, "field 'btn_aufgabenliste'", Button.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.login_layout = finder.findRequiredViewAsType(source, R.id.login_layout, "field 'login_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_neueabschussmeldung = null;
    target.btn_aufgabenliste = null;
    target.webview = null;
    target.login_layout = null;

    this.target = null;
  }
}

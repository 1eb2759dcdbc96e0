/*
 * Adapter through which ButterKnife creates the binding: bind only constructs an
 * AbschussmeldungActivityWebview_ViewBinding for the given target, finder and source.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbschussmeldungActivityWebview_ViewBinder implements ViewBinder<AbschussmeldungActivityWebview> {
    @Override
    public Unbinder bind(Finder finder, final AbschussmeldungActivityWebview target, Object source) {
        return new AbschussmeldungActivityWebview_ViewBinding<>(target, finder, source);
    }
}

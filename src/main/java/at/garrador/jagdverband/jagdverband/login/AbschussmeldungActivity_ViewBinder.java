/*
 * Adapter through which ButterKnife creates the binding: bind only constructs an
 * AbschussmeldungActivity_ViewBinding for the given target.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbschussmeldungActivity_ViewBinder implements ViewBinder<AbschussmeldungActivity> {
    @Override
    public Unbinder bind(Finder finder, final AbschussmeldungActivity target, Object source) {
        return new AbschussmeldungActivity_ViewBinding<>(target, finder, source);
    }
}

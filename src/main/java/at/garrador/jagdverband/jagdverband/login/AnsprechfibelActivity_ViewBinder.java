/*
 * Adapter through which ButterKnife creates the binding: bind only constructs an
 * AnsprechfibelActivity_ViewBinding.
 */
package at.garrador.jagdverband.jagdverband.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnsprechfibelActivity_ViewBinder implements ViewBinder<AnsprechfibelActivity> {
    @Override
    public Unbinder bind(Finder finder, final AnsprechfibelActivity target, Object source) {
        return new AnsprechfibelActivity_ViewBinding<>(target, finder, source);
    }
}

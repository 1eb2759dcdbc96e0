/*
 * Gives ButterKnife the binding for the start fragment: bind hands the fragment, finder and source
 * to a new CalculateDeerAgeStartFragment_ViewBinding, returned as the Unbinder.
 */
package at.garrador.jagdverband.jagdverband.calculateDeerAge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalculateDeerAgeStartFragment_ViewBinder implements ViewBinder<at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeStartFragment> {
  @Override
  public Unbinder bind(Finder finder, at.garrador.jagdverband.jagdverband.calculateDeerAge.CalculateDeerAgeStartFragment target, Object source) {
    return new CalculateDeerAgeStartFragment_ViewBinding<>(target, finder, source);
  }
}

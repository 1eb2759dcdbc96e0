package at.garrador.jagdverband.jagdverband;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a CalendarActivity_ViewBinding for the target and source, which performs the
 * actual view lookups.
 */
public final class CalendarActivity_ViewBinder implements ViewBinder<CalendarActivity> {
  @Override
  public Unbinder bind(Finder finder, CalendarActivity target, Object source) {
    return new CalendarActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds and unbinds the nine TextViews of PrtFragmentAttr_Timer: the phase label, plus two digit
 * views each for days, hours, minutes and seconds. inject looks up each id in the source view,
 * fails on any missing id and casts the view to the field's type. reset sets every field back to
 * null.
 */
package com.meltaza._ui.home.b2c;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class PrtFragmentAttr_Timer$$ViewInjector<T extends PrtFragmentAttr_Timer> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines binds one field. Adding a countdown view means adding a pair here, a null
    // assignment in reset and an @InjectView field in the fragment.
    view = finder.findRequiredView(source, R.id.prt_timer_label, "field 'prt_timer_label'");
    target.prt_timer_label = finder.castView(view, R.id.prt_timer_label, "field 'prt_timer_label'");
    // Digit fields come in pairs with the tens first: day1 gets the tens digit and day2 the units
    // digit.
    view = finder.findRequiredView(source, R.id.prt_timer_day1, "field 'prt_timer_day1'");
    target.prt_timer_day1 = finder.castView(view, R.id.prt_timer_day1, "field 'prt_timer_day1'");
    view = finder.findRequiredView(source, R.id.prt_timer_day2, "field 'prt_timer_day2'");
    target.prt_timer_day2 = finder.castView(view, R.id.prt_timer_day2, "field 'prt_timer_day2'");
    view = finder.findRequiredView(source, R.id.prt_timer_hour1, "field 'prt_timer_hour1'");
    target.prt_timer_hour1 = finder.castView(view, R.id.prt_timer_hour1, "field 'prt_timer_hour1'");
    view = finder.findRequiredView(source, R.id.prt_timer_hour2, "field 'prt_timer_hour2'");
    target.prt_timer_hour2 = finder.castView(view, R.id.prt_timer_hour2, "field 'prt_timer_hour2'");
    view = finder.findRequiredView(source, R.id.prt_timer_minute1, "field 'prt_timer_minute1'");
    target.prt_timer_minute1 = finder.castView(view, R.id.prt_timer_minute1, "field 'prt_timer_minute1'");
    view = finder.findRequiredView(source, R.id.prt_timer_minute2, "field 'prt_timer_minute2'");
    target.prt_timer_minute2 = finder.castView(view, R.id.prt_timer_minute2, "field 'prt_timer_minute2'");
    view = finder.findRequiredView(source, R.id.prt_timer_second1, "field 'prt_timer_second1'");
    target.prt_timer_second1 = finder.castView(view, R.id.prt_timer_second1, "field 'prt_timer_second1'");
    view = finder.findRequiredView(source, R.id.prt_timer_second2, "field 'prt_timer_second2'");
    target.prt_timer_second2 = finder.castView(view, R.id.prt_timer_second2, "field 'prt_timer_second2'");
  }

  /**
   * After reset, prt_timer_day1 is null. The fragment's tick handler checks it, so ticks that
   * arrive after the view is gone do nothing.
   */
  @Override public void reset(T target) {
    target.prt_timer_label = null;
    target.prt_timer_day1 = null;
    target.prt_timer_day2 = null;
    target.prt_timer_hour1 = null;
    target.prt_timer_hour2 = null;
    target.prt_timer_minute1 = null;
    target.prt_timer_minute2 = null;
    target.prt_timer_second1 = null;
    target.prt_timer_second2 = null;
  }
}

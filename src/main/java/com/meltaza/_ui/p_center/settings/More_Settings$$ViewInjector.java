/*
 * Copies two views out of a layout into the cache-label and notice-checkbox fields of a
 * More_Settings instance, and reset clears them. Each view is found by ID, where a missing ID
 * fails with the quoted field name, and is then cast to the field's declared type.
 */
package com.meltaza._ui.p_center.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class More_Settings$$ViewInjector<T extends com.meltaza._ui.p_center.settings.More_Settings> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_settings_cache_result, "field 'tv_cache'");
    target.tv_cache = (TextView) finder.castView(view, R.id.more_settings_cache_result, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.more_settings_notice_checkbox, "field 'cb_notice'");
    target.cb_notice = (CheckBox) finder.castView(view, R.id.more_settings_notice_checkbox, "field 'cb_notice'");
  }

  /**
   * After reset both fields are null, so they must not be touched until inject runs again.
   */
  @Override public void reset(T target) {
    target.tv_cache = null;
    target.cb_notice = null;
  }
}

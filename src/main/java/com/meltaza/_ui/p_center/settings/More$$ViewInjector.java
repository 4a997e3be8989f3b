/*
 * Binds the four views of the settings screen into the fields of a More activity, and clears those
 * fields again. inject looks up each view by its resource id in the given source, casts it to the
 * field's type and assigns it. reset sets the same four fields back to null; More reaches it
 * through ButterKnife.reset in its onDestroy.
 */
package com.meltaza._ui.p_center.settings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class More$$ViewInjector<T extends More> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required. The field name is passed as the description string, so the finder
   * can name the field when a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_logout, "field 'logout'");
    target.logout = (Button) finder.castView(view, R.id.more_logout, "field 'logout'");
    view = finder.findRequiredView(source, R.id.more_find_new_version, "field 'more_find_new_version'");
    target.more_find_new_version = (TextView) finder.castView(view, R.id.more_find_new_version, "field 'more_find_new_version'");
    view = finder.findRequiredView(source, R.id.more_cur_version_name, "field 'more_cur_version_name'");
    target.more_cur_version_name = (TextView) finder.castView(view, R.id.more_cur_version_name, "field 'more_cur_version_name'");
    view = finder.findRequiredView(source, R.id.more_settings_notice_checkbox, "field 'more_settings_notice_checkbox'");
    target.more_settings_notice_checkbox = (CheckBox) finder.castView(view, R.id.more_settings_notice_checkbox, "field 'more_settings_notice_checkbox'");
  }

  @Override public void reset(T target) {
    target.logout = null;
    target.more_find_new_version = null;
    target.more_cur_version_name = null;
    target.more_settings_notice_checkbox = null;
  }
}

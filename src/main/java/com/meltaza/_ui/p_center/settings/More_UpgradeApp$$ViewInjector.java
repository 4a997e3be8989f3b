/*
 * Binds seven views of the upgrade layout to the matching fields of a More_UpgradeApp instance and
 * clears them in reset. Each view is found by ID through the Finder, which fails with the quoted
 * field name when the view is absent. The view is then cast to the field's declared type, so a
 * layout whose view has another class fails at that cast. reset sets every field back to null, and
 * after that the views must not be touched until inject runs again.
 */
package com.meltaza._ui.p_center.settings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class More_UpgradeApp$$ViewInjector<T extends com.meltaza._ui.p_center.settings.More_UpgradeApp> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upgrade_description, "field 'upgrade_description'");
    target.upgrade_description = (TextView) finder.castView(view, R.id.upgrade_description, "field 'upgrade_description'");
    view = finder.findRequiredView(source, R.id.upgrade_version, "field 'upgrade_version'");
    target.upgrade_version = (TextView) finder.castView(view, R.id.upgrade_version, "field 'upgrade_version'");
    view = finder.findRequiredView(source, R.id.upgrade_btn, "field 'upgrade_btn'");
    target.upgrade_btn = (Button) finder.castView(view, R.id.upgrade_btn, "field 'upgrade_btn'");
    view = finder.findRequiredView(source, R.id.upgrade_install, "field 'upgrade_install'");
    target.upgrade_install = (Button) finder.castView(view, R.id.upgrade_install, "field 'upgrade_install'");
    // The frame, bar and text below make up the download indicator, which the activity shows and
    // hides as one group.
    view = finder.findRequiredView(source, R.id.upgrade_progress_framelayout, "field 'mProgressFrameLayout'");
    target.mProgressFrameLayout = (FrameLayout) finder.castView(view, R.id.upgrade_progress_framelayout, "field 'mProgressFrameLayout'");
    view = finder.findRequiredView(source, R.id.upgrade_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.upgrade_progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.upgrade_progress_text, "field 'mProgressTextView'");
    target.mProgressTextView = (TextView) finder.castView(view, R.id.upgrade_progress_text, "field 'mProgressTextView'");
  }

  @Override public void reset(T target) {
    target.upgrade_description = null;
    target.upgrade_version = null;
    target.upgrade_btn = null;
    target.upgrade_install = null;
    target.mProgressFrameLayout = null;
    target.mProgressBar = null;
    target.mProgressTextView = null;
  }
}

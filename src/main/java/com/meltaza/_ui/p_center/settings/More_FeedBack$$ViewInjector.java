/*
 * Binds the feedback screen's phone field, content field and submit button into a More_FeedBack
 * activity by resource id, casting each view to its field type. reset nulls the same three fields
 * again.
 */
package com.meltaza._ui.p_center.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.meltaza.R;

public class More_FeedBack$$ViewInjector<T extends More_FeedBack> implements ButterKnife.Injector<T> {
  /**
   * Each view is required. The field name is passed as the description, so the finder can name the
   * field when a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_tel, "field 'feedback_tel'");
    target.feedback_tel = (EditText) finder.castView(view, R.id.feedback_tel, "field 'feedback_tel'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
    target.feedback_content = (EditText) finder.castView(view, R.id.feedback_content, "field 'feedback_content'");
    view = finder.findRequiredView(source, R.id.feedback_submit, "field 'feedback_submit'");
    target.feedback_submit = (Button) finder.castView(view, R.id.feedback_submit, "field 'feedback_submit'");
  }

  @Override public void reset(T target) {
    target.feedback_tel = null;
    target.feedback_content = null;
    target.feedback_submit = null;
  }
}

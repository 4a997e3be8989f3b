/*
 * Binds the four widgets of the change-password screen to the matching fields of
 * P_Center_ModifyPassword, and later clears them. inject finds each view by its resource id
 * through the Finder, then casts it to EditText or Button. reset sets the same four fields back to
 * null.
 */
package com.meltaza._ui.p_center.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.meltaza.R;

public class P_Center_ModifyPassword$$ViewInjector<T extends P_Center_ModifyPassword> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries the field name, so a missing view is reported with that
   * name. Each cast is checked against the same id, so a view of the wrong type fails right here,
   * not later in the activity.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.oldPasswordText, "field 'oldpassword_input'");
    target.oldpassword_input = (EditText) finder.castView(view, R.id.oldPasswordText, "field 'oldpassword_input'");
    view = (View) finder.findRequiredView(source, R.id.newPasswordText, "field 'newpassword_input'");
    target.newpassword_input = (EditText) finder.castView(view, R.id.newPasswordText, "field 'newpassword_input'");
    view = (View) finder.findRequiredView(source, R.id.newPasswordConfirmText, "field 'newpasswordConfirm_input'");
    target.newpasswordConfirm_input = (EditText) finder.castView(view, R.id.newPasswordConfirmText, "field 'newpasswordConfirm_input'");
    view = (View) finder.findRequiredView(source, R.id.confirmPassword_button, "field 'confirm_Btn'");
    target.confirm_Btn = (Button) finder.castView(view, R.id.confirmPassword_button, "field 'confirm_Btn'");
  }

  /**
   * Nulls exactly the four fields that inject set, so the activity keeps no views after its layout
   * is gone.
   */
  @Override public void reset(T target) {
    target.oldpassword_input = null;
    target.newpassword_input = null;
    target.newpasswordConfirm_input = null;
    target.confirm_Btn = null;
  }
}

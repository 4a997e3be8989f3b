/*
 * Binds the three views of the password-reset screen onto FindPassword_LastStep's fields: the
 * new-password field, its confirmation field and the confirm button. inject finds each view by id
 * and casts it to the field's type, failing with the quoted field name if the view is missing or
 * of the wrong type. reset sets all three fields back to null, so the activity must call inject
 * before it uses them again.
 */
package com.meltaza._ui.p_center.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.meltaza.R;

public class FindPassword_LastStep$$ViewInjector<T extends FindPassword_LastStep> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.findPassword_newPasswordText, "field 'findPassword_newPasswordText'");
        target.findPassword_newPasswordText = (EditText) finder.castView(view, R.id.findPassword_newPasswordText, "field 'findPassword_newPasswordText'");
        view = (View) finder.findRequiredView(source, R.id.findPassword_newPasswordConfirmText, "field 'findPassword_newPasswordConfirmText'");
        target.findPassword_newPasswordConfirmText = (EditText) finder.castView(view, R.id.findPassword_newPasswordConfirmText, "field 'findPassword_newPasswordConfirmText'");
        view = (View) finder.findRequiredView(source, R.id.last_confirmPassword_button, "field 'last_confirmPassword_button'");
        target.last_confirmPassword_button = (Button) finder.castView(view, R.id.last_confirmPassword_button, "field 'last_confirmPassword_button'");
    }

    @Override
    public void reset(T target) {
        target.findPassword_newPasswordText = null;
        target.findPassword_newPasswordConfirmText = null;
        target.last_confirmPassword_button = null;
    }
}

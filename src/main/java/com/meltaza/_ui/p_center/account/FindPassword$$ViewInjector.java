/*
 * Binds the two views of the first password-recovery screen onto FindPassword's fields and clears
 * them again. inject looks each view up by id and casts it to the field's type. reset sets both
 * fields back to null.
 */
package com.meltaza._ui.p_center.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Both methods take the activity as target: FindPassword calls ButterKnife.inject in onCreate and
 * ButterKnife.reset in onDestroy.
 */
public class FindPassword$$ViewInjector<T extends FindPassword> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the field and is used in error text: a missing view fails here, and a
        // view of the wrong type fails in castView.
        view = (View) finder.findRequiredView(source, R.id.login_username, "field 'userInfo'");
        target.userInfo = (EditText) finder.castView(view, R.id.login_username, "field 'userInfo'");
        view = (View) finder.findRequiredView(source, R.id.findPassword_nextStep, "field 'nextStep'");
        target.nextStep = (Button) finder.castView(view, R.id.findPassword_nextStep, "field 'nextStep'");
    }

    @Override
    public void reset(T target) {
        target.userInfo = null;
        target.nextStep = null;
    }
}

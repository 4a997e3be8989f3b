/*
 * Binds the three option rows of P_Center_Account's layout into its fields, and clears them again.
 * inject finds each required row by id in source, casts it to LinearLayout and assigns it, failing
 * with the quoted field name if a row is absent. reset nulls all three.
 */
package com.meltaza._ui.p_center.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;

public class P_Center_Account$$ViewInjector<T extends com.meltaza._ui.p_center.account.P_Center_Account> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field names drop the account_safe_ prefix of the ids.
    view = (View) finder.findRequiredView(source, R.id.account_safe_changepassword, "field 'changepassword'");
    target.changepassword = (LinearLayout) finder.castView(view, R.id.account_safe_changepassword, "field 'changepassword'");
    view = (View) finder.findRequiredView(source, R.id.account_safe_new_bindphone, "field 'new_bindphone'");
    target.new_bindphone = (LinearLayout) finder.castView(view, R.id.account_safe_new_bindphone, "field 'new_bindphone'");
    view = (View) finder.findRequiredView(source, R.id.account_safe_modify_bindphone, "field 'modify_bindphone'");
    target.modify_bindphone = (LinearLayout) finder.castView(view, R.id.account_safe_modify_bindphone, "field 'modify_bindphone'");
  }

  @Override public void reset(T target) {
    target.changepassword = null;
    target.new_bindphone = null;
    target.modify_bindphone = null;
  }
}

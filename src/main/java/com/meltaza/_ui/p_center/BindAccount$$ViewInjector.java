/*
 * Binds BindAccount's five annotated view fields. inject looks each id up in the source with
 * findRequiredView, casts the view to the field's type and assigns it; reset sets the same five
 * fields back to null. Each lookup passes a description of its field, which findRequiredView puts
 * in the error it throws when a required view is missing, so the layout in place before injection
 * must contain every one of these ids.
 */
package com.meltaza._ui.p_center;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

public class BindAccount$$ViewInjector<T extends BindAccount> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_account_register, "field 'bind_account_register'");
    target.bind_account_register = finder.castView(view, R.id.bind_account_register, "field 'bind_account_register'");
    view = finder.findRequiredView(source, R.id.bind_account_login, "field 'bind_account_login'");
    target.bind_account_login = finder.castView(view, R.id.bind_account_login, "field 'bind_account_login'");
    view = finder.findRequiredView(source, R.id.bind_account_name, "field 'bind_account_name'");
    target.bind_account_name = finder.castView(view, R.id.bind_account_name, "field 'bind_account_name'");
    view = finder.findRequiredView(source, R.id.bind_account_tips, "field 'bind_account_tips'");
    target.bind_account_tips = finder.castView(view, R.id.bind_account_tips, "field 'bind_account_tips'");
    view = finder.findRequiredView(source, R.id.bind_account_headPortrait, "field 'bind_account_headPortrait'");
    target.bind_account_headPortrait = finder.castView(view, R.id.bind_account_headPortrait, "field 'bind_account_headPortrait'");
  }

  @Override public void reset(T target) {
    target.bind_account_register = null;
    target.bind_account_login = null;
    target.bind_account_name = null;
    target.bind_account_tips = null;
    target.bind_account_headPortrait = null;
  }
}

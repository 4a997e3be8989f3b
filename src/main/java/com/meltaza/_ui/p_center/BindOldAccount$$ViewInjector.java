/*
 * Binds the three login views of BindOldAccount from the activity's layout and clears them again.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class BindOldAccount$$ViewInjector<T extends BindOldAccount>
implements ButterKnife.Injector<T>{

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each field is looked up by id in source through findRequiredView, which fails with the
    // quoted field name if the id is missing. castView then checks that the view has the field's
    // type before it is assigned.
    View view;
    view = (View) finder.findRequiredView(source, R.id.login_username, "field 'login_username'");
    target.login_username = (TextView) finder.castView(view, R.id.login_username, "field 'login_username'");
    view = (View) finder.findRequiredView(source, R.id.login_password, "field 'login_password'");
    target.login_password = (TextView) finder.castView(view, R.id.login_password, "field 'login_password'");
    view = (View) finder.findRequiredView(source, R.id.login_loginBtn, "field 'login_loginBtn'");
    target.login_loginBtn = (Button) finder.castView(view, R.id.login_loginBtn, "field 'login_loginBtn'");
  }

  @Override
  public void reset(T target) {
    target.login_username = null;
    target.login_password = null;
    target.login_loginBtn = null;
  }
}

/*
 * Binds the Login screen's four views to their fields and sends clicks on the WeChat and QQ
 * buttons to Login.click, looking views up through a ButterKnife finder on the given source.
 * inject must run before the fields are used, and reset clears the same four fields afterwards.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltaza.R;

public class Login$$ViewInjector<T extends com.meltaza._ui.p_center.Login> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every listed view must exist in it.
    view = finder.findRequiredView(source, R.id.login_username, "field 'login_username'");
    target.login_username = finder.castView(view, R.id.login_username, "field 'login_username'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'login_password'");
    target.login_password = finder.castView(view, R.id.login_password, "field 'login_password'");
    view = finder.findRequiredView(source, R.id.login_loginBtn, "field 'login_loginBtn'");
    target.login_loginBtn = finder.castView(view, R.id.login_loginBtn, "field 'login_loginBtn'");
    view = finder.findRequiredView(source, R.id.login_registerBtn, "field 'login_registerBtn'");
    target.login_registerBtn = finder.castView(view, R.id.login_registerBtn, "field 'login_registerBtn'");
    // Both third-party buttons go to the one click method, which branches on the view id; the
    // debouncing listener drops a repeat click that arrives before the first has been handled.
    view = finder.findRequiredView(source, R.id.wechat_login, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qq_login, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Clears only the four fields; the click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.login_username = null;
    target.login_password = null;
    target.login_loginBtn = null;
    target.login_registerBtn = null;
  }
}

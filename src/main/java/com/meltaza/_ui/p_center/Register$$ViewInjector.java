/*
 * Binds `Register`'s eight view fields to the views with the matching ids in a source object, and
 * later clears them. `inject` looks up each id through the finder, casts it to the field's type
 * and assigns it. `reset` sets every field back to null, after which `Register` code that runs
 * late must check for null.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Generic on `T`, so the same binder serves `Register` and any subclass of it.
 */
public class Register$$ViewInjector<T extends Register> implements ButterKnife.Injector<T> {
  /**
   * Each `findRequiredView` throws if the id is absent from the source. Each `castView` throws if
   * the view is not the field's type. The quoted string names the field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.register_phone, "field 'register_phone'");
    target.register_phone = (EditText) finder.castView(view, R.id.register_phone, "field 'register_phone'");
    view = (View) finder.findRequiredView(source, R.id.register_password, "field 'register_password'");
    target.register_password = (EditText) finder.castView(view, R.id.register_password, "field 'register_password'");
    view = (View) finder.findRequiredView(source, R.id.register_authCode, "field 'register_authCode'");
    target.register_authCode = (EditText) finder.castView(view, R.id.register_authCode, "field 'register_authCode'");
    view = (View) finder.findRequiredView(source, R.id.register_isShowPassword, "field 'register_isShowPassword'");
    target.register_isShowPassword = (ToggleButton) finder.castView(view, R.id.register_isShowPassword, "field 'register_isShowPassword'");
    view = (View) finder.findRequiredView(source, R.id.register_getAuthCode, "field 'register_getAuthCode'");
    target.register_getAuthCode = (TextView) finder.castView(view, R.id.register_getAuthCode, "field 'register_getAuthCode'");
    // The field `register_btn` is bound to the id `register_btn1`; the field name and the id
    // differ.
    view = (View) finder.findRequiredView(source, R.id.register_btn1, "field 'register_btn'");
    target.register_btn = (Button) finder.castView(view, R.id.register_btn1, "field 'register_btn'");
    view = (View) finder.findRequiredView(source, R.id.register_agreement, "field 'register_agreement'");
    target.register_agreement = (TextView) finder.castView(view, R.id.register_agreement, "field 'register_agreement'");
    view = (View) finder.findRequiredView(source, R.id.register_password_hint, "field 'register_password_hint'");
    target.register_password_hint = (TextView) finder.castView(view, R.id.register_password_hint, "field 'register_password_hint'");
  }

  /**
   * Clears all eight fields. `Register.onDestroy` calls this, which is why `Register`'s handler
   * and callbacks test `register_getAuthCode` for null before using views.
   */
  @Override public void reset(T target) {
    target.register_phone = null;
    target.register_password = null;
    target.register_authCode = null;
    target.register_isShowPassword = null;
    target.register_getAuthCode = null;
    target.register_btn = null;
    target.register_agreement = null;
    target.register_password_hint = null;
  }
}

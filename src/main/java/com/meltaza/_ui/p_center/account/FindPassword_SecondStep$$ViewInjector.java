/*
 * Binds the views of the second password-recovery screen into FindPassword_SecondStep's fields,
 * and clears them again. inject looks up each of seven required views by id in source, casts it to
 * the field's widget type and assigns it. reset sets the same seven fields back to null. The
 * activity calls inject after setting its layout. Once reset has run, any code that touches these
 * fields must cope with null.
 */
package com.meltaza._ui.p_center.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class FindPassword_SecondStep$$ViewInjector<T extends com.meltaza._ui.p_center.account.FindPassword_SecondStep> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = (View) finder.findRequiredView(source, R.id.show_phone_layout, "field 'show_phone_layout'");
    target.show_phone_layout = (LinearLayout) finder.castView(view, R.id.show_phone_layout, "field 'show_phone_layout'");
    view = (View) finder.findRequiredView(source, R.id.no_phone_layout, "field 'no_phone_layout'");
    target.no_phone_layout = (LinearLayout) finder.castView(view, R.id.no_phone_layout, "field 'no_phone_layout'");
    view = (View) finder.findRequiredView(source, R.id.more_hotline_layout_tel, "field 'more_hotline_layout_tel'");
    target.more_hotline_layout_tel = (LinearLayout) finder.castView(view, R.id.more_hotline_layout_tel, "field 'more_hotline_layout_tel'");
    // The field name differs from the id here: R.id.valMobile fills getMobile, and further down
    // R.id.findPassword_secondStep fills secondStep.
    view = (View) finder.findRequiredView(source, R.id.valMobile, "field 'getMobile'");
    target.getMobile = (TextView) finder.castView(view, R.id.valMobile, "field 'getMobile'");
    view = (View) finder.findRequiredView(source, R.id.findPassword_getAuthCode, "field 'findPassword_getAuthCode'");
    target.findPassword_getAuthCode = (TextView) finder.castView(view, R.id.findPassword_getAuthCode, "field 'findPassword_getAuthCode'");
    view = (View) finder.findRequiredView(source, R.id.findpassword_authCode, "field 'findpassword_authCode'");
    target.findpassword_authCode = (EditText) finder.castView(view, R.id.findpassword_authCode, "field 'findpassword_authCode'");
    view = (View) finder.findRequiredView(source, R.id.findPassword_secondStep, "field 'secondStep'");
    target.secondStep = (Button) finder.castView(view, R.id.findPassword_secondStep, "field 'secondStep'");
  }

  @Override public void reset(T target) {
    target.show_phone_layout = null;
    target.no_phone_layout = null;
    target.more_hotline_layout_tel = null;
    target.getMobile = null;
    target.findPassword_getAuthCode = null;
    target.findpassword_authCode = null;
    target.secondStep = null;
  }
}

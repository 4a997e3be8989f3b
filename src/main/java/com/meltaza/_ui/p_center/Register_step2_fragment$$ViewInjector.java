/*
 * Binds the nine views of the second registration screen to fields of a Register_step2_fragment,
 * and clears them again. inject looks up each view by its resource id through the ButterKnife
 * Finder and casts it to the field's declared type. The description string names the field so that
 * a missing view can be reported in the error. reset nulls the same nine fields so the fragment no
 * longer holds the old view tree; Register_step2_fragment calls ButterKnife.inject right after
 * inflating its layout.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class Register_step2_fragment$$ViewInjector<T extends Register_step2_fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is bound by a lookup-then-cast pair; a required view that is absent from source
    // fails here rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.register_step2_linerlayout, "field 'register_step2_linerlayout'");
    target.register_step2_linerlayout = finder.castView(view, R.id.register_step2_linerlayout, "field 'register_step2_linerlayout'");
    view = finder.findRequiredView(source, R.id.register_step2_address, "field 'register_step2_address'");
    target.register_step2_address = finder.castView(view, R.id.register_step2_address, "field 'register_step2_address'");
    // Field names need not match ids: registerBtn comes from register_btn2 and headerBack from
    // header_back.
    view = finder.findRequiredView(source, R.id.register_btn2, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn2, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.register_step2_username, "field 'register_step2_username'");
    target.register_step2_username = finder.castView(view, R.id.register_step2_username, "field 'register_step2_username'");
    view = finder.findRequiredView(source, R.id.register_step2_shopname, "field 'register_step2_shopname'");
    target.register_step2_shopname = finder.castView(view, R.id.register_step2_shopname, "field 'register_step2_shopname'");
    view = finder.findRequiredView(source, R.id.register_agreement_web, "field 'register_agreement_web'");
    target.register_agreement_web = finder.castView(view, R.id.register_agreement_web, "field 'register_agreement_web'");
    view = finder.findRequiredView(source, R.id.register_step2_address_detail, "field 'register_step2_address_detail'");
    target.register_step2_address_detail = finder.castView(view, R.id.register_step2_address_detail, "field 'register_step2_address_detail'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'header_name'");
    target.header_name = finder.castView(view, R.id.header_name, "field 'header_name'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'");
  }

  /**
   * Every field set in inject is nulled here, so a field added to one method must be added to the
   * other.
   */
  @Override public void reset(T target) {
    target.register_step2_linerlayout = null;
    target.register_step2_address = null;
    target.registerBtn = null;
    target.register_step2_username = null;
    target.register_step2_shopname = null;
    target.register_agreement_web = null;
    target.register_step2_address_detail = null;
    target.header_name = null;
    target.headerBack = null;
  }
}

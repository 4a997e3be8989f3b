/*
 * Binds ten views of the address-edit layout to the matching fields of a ReceiveAddress_Edit, and
 * clears them again. ButterKnife.inject in the fragment's onCreateView calls inject with the
 * inflated view as source. Each field is looked up by its resource id, then cast to the field's
 * declared widget type. ButterKnife.reset in onDestroy calls reset, which nulls the same ten
 * fields so they no longer hold on to the views.
 */
package com.meltaza._ui.p_center.address;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.meltaza.R;

public class ReceiveAddress_Edit$$ViewInjector<T extends ReceiveAddress_Edit> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView fails when source has no view with that id, and
   * castView fails when the view is not of the field's type. The quoted field name only labels
   * that error, so a layout change surfaces here during inject rather than later as a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_address, "field 'common_editAddress_address'");
    target.common_editAddress_address = (TextView) finder.castView(view, R.id.common_editAddress_address, "field 'common_editAddress_address'");
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_receive, "field 'common_editAddress_receive'");
    target.common_editAddress_receive = (EditText) finder.castView(view, R.id.common_editAddress_receive, "field 'common_editAddress_receive'");
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_mobile, "field 'common_editAddress_mobile'");
    target.common_editAddress_mobile = (EditText) finder.castView(view, R.id.common_editAddress_mobile, "field 'common_editAddress_mobile'");
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_tel, "field 'common_editAddress_tel'");
    target.common_editAddress_tel = (EditText) finder.castView(view, R.id.common_editAddress_tel, "field 'common_editAddress_tel'");
    // The field common_editAddress_detailAddress is bound to the id
    // common_editAddress_addressName, so the error label names the field rather than the id.
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_addressName, "field 'common_editAddress_detailAddress'");
    target.common_editAddress_detailAddress = (EditText) finder.castView(view, R.id.common_editAddress_addressName, "field 'common_editAddress_detailAddress'");
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_zip, "field 'common_editAddress_zip'");
    target.common_editAddress_zip = (EditText) finder.castView(view, R.id.common_editAddress_zip, "field 'common_editAddress_zip'");
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_setDefault, "field 'common_editAddress_setDefault'");
    target.common_editAddress_setDefault = (ToggleButton) finder.castView(view, R.id.common_editAddress_setDefault, "field 'common_editAddress_setDefault'");
    view = (View) finder.findRequiredView(source, R.id.common_editAddress_setDefault_layout, "field 'common_editAddress_setDefault_layout'");
    target.common_editAddress_setDefault_layout = (RelativeLayout) finder.castView(view, R.id.common_editAddress_setDefault_layout, "field 'common_editAddress_setDefault_layout'");
    view = (View) finder.findRequiredView(source, R.id.address_edit_delete, "field 'address_edit_delete'");
    target.address_edit_delete = (TextView) finder.castView(view, R.id.address_edit_delete, "field 'address_edit_delete'");
    view = (View) finder.findRequiredView(source, R.id.address_edit_header_back, "field 'address_edit_header_back'");
    target.address_edit_header_back = (LinearLayout) finder.castView(view, R.id.address_edit_header_back, "field 'address_edit_header_back'");
  }

  /**
   * Nulls exactly the ten fields that inject sets; after this, any code touching those fields
   * before a new inject gets a NullPointerException.
   */
  @Override public void reset(T target) {
    target.common_editAddress_address = null;
    target.common_editAddress_receive = null;
    target.common_editAddress_mobile = null;
    target.common_editAddress_tel = null;
    target.common_editAddress_detailAddress = null;
    target.common_editAddress_zip = null;
    target.common_editAddress_setDefault = null;
    target.common_editAddress_setDefault_layout = null;
    target.address_edit_delete = null;
    target.address_edit_header_back = null;
  }
}

/*
 * Binds the three views of the address-list layout to the fields of a ReceiveAddress_List. inject
 * looks up each id in the source, casts the view to the field's type and assigns it. reset sets
 * the same three fields back to null. ButterKnife.inject and ButterKnife.reset in the fragment
 * drive it, so inject must run before those fields are used.
 */
package com.meltaza._ui.p_center.address;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class ReceiveAddress_List$$ViewInjector<T extends com.meltaza._ui.p_center.address.ReceiveAddress_List> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout; the quoted field name is
    // used in that error message.
    view = (View) finder.findRequiredView(source, R.id.addressList, "field 'addressListView'");
    target.addressListView = ((ListView) finder.castView(view, R.id.addressList, "field 'addressListView'"));
    view = (View) finder.findRequiredView(source, R.id.addressList_btn_new, "field 'addressList_btn_new'");
    target.addressList_btn_new = ((Button) finder.castView(view, R.id.addressList_btn_new, "field 'addressList_btn_new'"));
    view = (View) finder.findRequiredView(source, R.id.address_list_header_back, "field 'address_list_header_back'");
    target.address_list_header_back = ((LinearLayout) finder.castView(view, R.id.address_list_header_back, "field 'address_list_header_back'"));
  }

  @Override public void reset(T target) {
    target.addressListView = null;
    target.addressList_btn_new = null;
    target.address_list_header_back = null;
  }
}

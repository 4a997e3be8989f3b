/*
 * Binds the six views of the region-picker layout to a ReceiveAddress_New: the item list, the four
 * title texts for province, city, district and street, and the back button. inject finds each id
 * in the source, casts it and assigns the field, and reset nulls all six. The fragment's
 * onCreateView must call inject before onActivityCreated touches listView or
 * address_new_header_back.
 */
package com.meltaza._ui.p_center.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class ReceiveAddress_New$$ViewInjector<T extends com.meltaza._ui.p_center.address.ReceiveAddress_New> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field name if the id is absent, so a layout
    // missing any of these ids stops injection.
    view = (View) finder.findRequiredView(source, R.id.receiveAddress_new_list, "field 'listView'");
    target.listView = ((ListView) finder.castView(view, R.id.receiveAddress_new_list, "field 'listView'"));
    view = (View) finder.findRequiredView(source, R.id.receiveAddress_new_title_province, "field 'tv_province'");
    target.tv_province = ((TextView) finder.castView(view, R.id.receiveAddress_new_title_province, "field 'tv_province'"));
    view = (View) finder.findRequiredView(source, R.id.receiveAddress_new_title_city, "field 'tv_city'");
    target.tv_city = ((TextView) finder.castView(view, R.id.receiveAddress_new_title_city, "field 'tv_city'"));
    view = (View) finder.findRequiredView(source, R.id.receiveAddress_new_title_district, "field 'tv_district'");
    target.tv_district = ((TextView) finder.castView(view, R.id.receiveAddress_new_title_district, "field 'tv_district'"));
    view = (View) finder.findRequiredView(source, R.id.receiveAddress_new_title_street, "field 'tv_street'");
    target.tv_street = ((TextView) finder.castView(view, R.id.receiveAddress_new_title_street, "field 'tv_street'"));
    view = (View) finder.findRequiredView(source, R.id.address_new_header_back, "field 'address_new_header_back'");
    target.address_new_header_back = ((LinearLayout) finder.castView(view, R.id.address_new_header_back, "field 'address_new_header_back'"));
  }

  /**
   * Nulls the same six fields that inject assigns; any view added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.tv_province = null;
    target.tv_city = null;
    target.tv_district = null;
    target.tv_street = null;
    target.address_new_header_back = null;
  }
}

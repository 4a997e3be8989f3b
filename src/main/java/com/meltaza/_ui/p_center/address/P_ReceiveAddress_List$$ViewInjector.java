/*
 * Binds the address-list fragment's three widgets to their layout views by id, and clears them
 * again. inject looks up and casts each required view from the source; reset nulls the same three
 * fields.
 */
package com.meltaza._ui.p_center.address;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Uses the Finder passed into inject for the lookup, so the same code can bind against a view, an
 * activity or a dialog source.
 */
public class P_ReceiveAddress_List$$ViewInjector<T extends P_ReceiveAddress_List> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is absent; castView then
        // casts to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.addressList, "field 'addressListView'");
        target.addressListView = finder.castView(view, R.id.addressList, "field 'addressListView'");
        view = finder.findRequiredView(source, R.id.addressList_btn_new, "field 'addressList_btn_new'");
        target.addressList_btn_new = finder.castView(view, R.id.addressList_btn_new, "field 'addressList_btn_new'");
        view = finder.findRequiredView(source, R.id.address_list_header_back, "field 'address_list_header_back'");
        target.address_list_header_back = finder.castView(view, R.id.address_list_header_back, "field 'address_list_header_back'");
    }

    @Override
    public void reset(T target) {
        // The target fields are set to null in the same order inject set them.
        target.addressListView = null;
        target.addressList_btn_new = null;
        target.address_list_header_back = null;
    }
}

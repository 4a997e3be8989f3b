/*
 * Binds seven views of the address edit screen to the matching fields of a P_ReceiveAddress_Edit
 * and later clears them. inject runs once the layout is inflated, from ButterKnife.inject in
 * onCreateView: it looks up each id in the source view and casts it to the field's type. reset
 * runs from ButterKnife.reset in onDestroyView, so the fragment holds no views after its layout is
 * gone.
 */
package com.meltaza._ui.p_center.address;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class P_ReceiveAddress_Edit$$ViewInjector<T extends com.meltaza._ui.p_center.address.P_ReceiveAddress_Edit>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing, so every field
        // below is non-null once inject returns; the quoted string only labels that error.
        view = finder.findRequiredView(source, R.id.common_editAddress_address, "field 'common_editAddress_address'");
        target.common_editAddress_address = (TextView) finder.castView(view, R.id.common_editAddress_address, "field 'common_editAddress_address'");
        view = finder.findRequiredView(source, R.id.common_editAddress_receive, "field 'common_editAddress_receive'");
        target.common_editAddress_receive = (EditText) finder.castView(view, R.id.common_editAddress_receive, "field 'common_editAddress_receive'");
        view = finder.findRequiredView(source, R.id.common_editAddress_mobile, "field 'common_editAddress_mobile'");
        target.common_editAddress_mobile = (EditText) finder.castView(view, R.id.common_editAddress_mobile, "field 'common_editAddress_mobile'");
        view = finder.findRequiredView(source, R.id.common_editAddress_tel, "field 'common_editAddress_tel'");
        target.common_editAddress_tel = (EditText) finder.castView(view, R.id.common_editAddress_tel, "field 'common_editAddress_tel'");
        // The layout id common_editAddress_addressName fills the field
        // common_editAddress_detailAddress, which the fragment uses for the typed detail address,
        // not for the addressName kept in the bean.
        view = finder.findRequiredView(source, R.id.common_editAddress_addressName, "field 'common_editAddress_detailAddress'");
        target.common_editAddress_detailAddress = (EditText) finder.castView(view, R.id.common_editAddress_addressName, "field 'common_editAddress_detailAddress'");
        view = finder.findRequiredView(source, R.id.common_editAddress_zip, "field 'common_editAddress_zip'");
        target.common_editAddress_zip = (EditText) finder.castView(view, R.id.common_editAddress_zip, "field 'common_editAddress_zip'");
        view = finder.findRequiredView(source, R.id.address_edit_header_back, "field 'address_edit_header_back'");
        target.address_edit_header_back = (LinearLayout) finder.castView(view, R.id.address_edit_header_back, "field 'address_edit_header_back'");
    }

    @Override
    public void reset(T target) {
        // Nulling each bound field lets the destroyed view hierarchy be released while the
        // fragment instance lives on; any use of these fields before the next inject would throw.
        target.common_editAddress_address = null;
        target.common_editAddress_receive = null;
        target.common_editAddress_mobile = null;
        target.common_editAddress_tel = null;
        target.common_editAddress_detailAddress = null;
        target.common_editAddress_zip = null;
        target.address_edit_header_back = null;
    }
}

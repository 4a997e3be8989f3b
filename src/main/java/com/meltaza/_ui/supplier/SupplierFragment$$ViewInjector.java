/*
 * Binds SupplierFragment's view fields to the views in its inflated layout, and clears them again.
 * inject looks up five ids through the ButterKnife finder, casts each view to its field's type and
 * stores it on the target. reset sets the same five fields to null. The fragment calls inject
 * after it inflates its layout and reset when its view is destroyed, so the fields can be used
 * only between those two calls.
 */
package com.meltaza._ui.supplier;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

public class SupplierFragment$$ViewInjector<T extends com.meltaza._ui.supplier.SupplierFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that failure message. The supplier_list id fills the field
        // p_center_b2b_orderlist.
        view = finder.findRequiredView(source, R.id.supplier_list, "field 'p_center_b2b_orderlist'");
        target.p_center_b2b_orderlist = (Pull2Refresh_LoadMoreListView) finder.castView(view, R.id.supplier_list, "field 'p_center_b2b_orderlist'");
        view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
        target.common_net_exception_layout = (LinearLayout) finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
        view = finder.findRequiredView(source, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
        target.p_center_b2b_orderlist_noValue = (LinearLayout) finder.castView(view, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
        view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack'");
        target.headerBack = (LinearLayout) finder.castView(view, R.id.header_back, "field 'headerBack'");
        view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
        target.common_net_exception_reLoad = (Button) finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    }

    @Override public void reset(T target) {
        target.p_center_b2b_orderlist = null;
        target.common_net_exception_layout = null;
        target.p_center_b2b_orderlist_noValue = null;
        target.headerBack = null;
        target.common_net_exception_reLoad = null;
    }
}

/*
 * Copies the row views of a ViewHolder_daifukuan into its fields and clears them again. inject
 * asks the ButterKnife finder to look up each id in source and then casts the result to the
 * field's declared type; reset sets the same ten fields back to null. The holder's fields can be
 * used only after inject has run, and after reset each one is null until inject runs again.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Binds the 10 views of a ViewHolder_daifukuan row; every lookup is required.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_daifukuan$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_daifukuan> implements ButterKnife.Injector<T> {
    /**
     * Lookups run in the order written and do not depend on each other. findRequiredView fails
     * with an error carrying the quoted field description when source has no view with that id. So
     * a layout that lacks one id stops binding there: the fields before it are set, and the fields
     * after it keep their old values.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each value is consumed by the castView on the
        // next line before the following lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_orderState, "field 'p_center_b2c_orderlist_item_daifukuan_orderState'");
        // castView converts the found View to the type the field is declared with, inferred from
        // the assignment. A view of some other class fails here and is again reported with the
        // field description.
        target.p_center_b2c_orderlist_item_daifukuan_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_orderState, "field 'p_center_b2c_orderlist_item_daifukuan_orderState'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_orderTotal, "field 'p_center_b2c_orderlist_item_daifukuan_orderTotal'");
        target.p_center_b2c_orderlist_item_daifukuan_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_orderTotal, "field 'p_center_b2c_orderlist_item_daifukuan_orderTotal'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_payBtn, "field 'p_center_b2c_orderlist_item_daifukuan_payBtn'");
        target.p_center_b2c_orderlist_item_daifukuan_payBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_payBtn, "field 'p_center_b2c_orderlist_item_daifukuan_payBtn'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_orderNum, "field 'p_center_b2c_orderlist_item_daifukuan_orderNum'");
        target.p_center_b2c_orderlist_item_daifukuan_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_orderNum, "field 'p_center_b2c_orderlist_item_daifukuan_orderNum'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_time, "field 'p_center_b2c_orderlist_item_daifukuan_time'");
        target.p_center_b2c_orderlist_item_daifukuan_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_time, "field 'p_center_b2c_orderlist_item_daifukuan_time'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn, "field 'p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn'");
        // Each button is stored like any other view; this method attaches no listener.
        target.p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn, "field 'p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_brand, "field 'p_center_b2c_orderlist_item_daifukuan_brand'");
        target.p_center_b2c_orderlist_item_daifukuan_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_brand, "field 'p_center_b2c_orderlist_item_daifukuan_brand'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_freight, "field 'p_center_b2c_orderlist_item_daifukuan_freight'");
        target.p_center_b2c_orderlist_item_daifukuan_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_freight, "field 'p_center_b2c_orderlist_item_daifukuan_freight'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_goodsList, "field 'p_center_b2c_orderlist_item_daifukuan_goodsList'");
        // Only the reference to goodsList is stored; nothing here fills it with items.
        target.p_center_b2c_orderlist_item_daifukuan_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_goodsList, "field 'p_center_b2c_orderlist_item_daifukuan_goodsList'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_orderDetail, "field 'p_center_b2c_orderlist_item_daifukuan_orderDetail'");
        target.p_center_b2c_orderlist_item_daifukuan_orderDetail = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_orderDetail, "field 'p_center_b2c_orderlist_item_daifukuan_orderDetail'");
    }

    /**
     * Clears the references only; the views and anything set on them stay as they are. The fields
     * here match those in inject one for one, so a field added to either method needs the same
     * line in the other.
     */
    @Override public void reset(T target) {
        target.p_center_b2c_orderlist_item_daifukuan_orderState = null;
        target.p_center_b2c_orderlist_item_daifukuan_orderTotal = null;
        target.p_center_b2c_orderlist_item_daifukuan_payBtn = null;
        target.p_center_b2c_orderlist_item_daifukuan_orderNum = null;
        target.p_center_b2c_orderlist_item_daifukuan_time = null;
        target.p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn = null;
        target.p_center_b2c_orderlist_item_daifukuan_brand = null;
        target.p_center_b2c_orderlist_item_daifukuan_freight = null;
        target.p_center_b2c_orderlist_item_daifukuan_goodsList = null;
        target.p_center_b2c_orderlist_item_daifukuan_orderDetail = null;
    }
}

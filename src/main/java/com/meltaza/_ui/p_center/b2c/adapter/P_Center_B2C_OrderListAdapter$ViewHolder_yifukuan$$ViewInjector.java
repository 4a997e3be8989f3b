/*
 * Binds the ten view fields of a ViewHolder_yifukuan row holder to views looked up by id under a
 * given source, and sets them back to null on reset. ButterKnife passes inject a Finder and the
 * source view or object to search. Each field is filled by findRequiredView followed by castView,
 * which converts the view to the field's type. Every id is required, so the row layout must
 * contain all ten, including the one with the daifukuan prefix, before any holder of this type can
 * be bound.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * T is bounded by the holder type, so all ten target fields are reachable on any holder of that
 * type or a subclass.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_yifukuan$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_yifukuan> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local view only carries each found view into the castView call that follows
        // it, and it is overwritten on the next lookup.
        View view;
        // findRequiredView fails with an error that quotes the field description when the id is
        // missing under source. Injection stops at the first missing id, and the fields after it
        // stay unset.
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_orderNum, "field 'p_center_b2c_orderlist_item_yifukuan_orderNum'");
        // castView converts the found View to the field's declared type. A widget of another type
        // under this id produces an error that names the same field.
        target.p_center_b2c_orderlist_item_yifukuan_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_orderNum, "field 'p_center_b2c_orderlist_item_yifukuan_orderNum'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_time, "field 'p_center_b2c_orderlist_item_yifukuan_time'");
        target.p_center_b2c_orderlist_item_yifukuan_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_time, "field 'p_center_b2c_orderlist_item_yifukuan_time'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_orderTotal, "field 'p_center_b2c_orderlist_item_yifukuan_orderTotal'");
        target.p_center_b2c_orderlist_item_yifukuan_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_orderTotal, "field 'p_center_b2c_orderlist_item_yifukuan_orderTotal'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_payBtn, "field 'p_center_b2c_orderlist_item_yifukuan_payBtn'");
        target.p_center_b2c_orderlist_item_yifukuan_payBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_payBtn, "field 'p_center_b2c_orderlist_item_yifukuan_payBtn'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_orderDetails, "field 'p_center_b2c_orderlist_item_yifukuan_orderDetails'");
        target.p_center_b2c_orderlist_item_yifukuan_orderDetails = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_orderDetails, "field 'p_center_b2c_orderlist_item_yifukuan_orderDetails'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_orderState, "field 'p_center_b2c_orderlist_item_yifukuan_orderState'");
        target.p_center_b2c_orderlist_item_yifukuan_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_orderState, "field 'p_center_b2c_orderlist_item_yifukuan_orderState'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_goodsList, "field 'p_center_b2c_orderlist_item_yifukuan_goodsList'");
        target.p_center_b2c_orderlist_item_yifukuan_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_goodsList, "field 'p_center_b2c_orderlist_item_yifukuan_goodsList'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_brand, "field 'p_center_b2c_orderlist_item_yifukuan_brand'");
        target.p_center_b2c_orderlist_item_yifukuan_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_brand, "field 'p_center_b2c_orderlist_item_yifukuan_brand'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_yifukuan_freight, "field 'p_center_b2c_orderlist_item_yifukuan_freight'");
        target.p_center_b2c_orderlist_item_yifukuan_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_yifukuan_freight, "field 'p_center_b2c_orderlist_item_yifukuan_freight'");
        // This lookup uses the id with the daifukuan prefix, while the field before it uses the
        // yifukuan one. Both are required, so the same row layout must define both ids, or
        // injection fails at whichever one is absent.
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_payBtn, "field 'p_center_b2c_orderlist_item_daifukuan_payBtn'");
        target.p_center_b2c_orderlist_item_daifukuan_payBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_payBtn, "field 'p_center_b2c_orderlist_item_daifukuan_payBtn'");
    }

    /**
     * Clears each field that inject sets, so the holder no longer holds the row's views. Until
     * inject runs again, reading any of them yields null.
     */
    @Override public void reset(T target) {
        target.p_center_b2c_orderlist_item_yifukuan_orderNum = null;
        target.p_center_b2c_orderlist_item_yifukuan_time = null;
        target.p_center_b2c_orderlist_item_yifukuan_orderTotal = null;
        target.p_center_b2c_orderlist_item_yifukuan_payBtn = null;
        target.p_center_b2c_orderlist_item_yifukuan_orderDetails = null;
        target.p_center_b2c_orderlist_item_yifukuan_orderState = null;
        target.p_center_b2c_orderlist_item_yifukuan_goodsList = null;
        target.p_center_b2c_orderlist_item_yifukuan_brand = null;
        target.p_center_b2c_orderlist_item_yifukuan_freight = null;
        // Both pay-button fields are cleared, so neither the yifukuan nor the daifukuan button
        // stays referenced after reset.
        target.p_center_b2c_orderlist_item_daifukuan_payBtn = null;
    }
}

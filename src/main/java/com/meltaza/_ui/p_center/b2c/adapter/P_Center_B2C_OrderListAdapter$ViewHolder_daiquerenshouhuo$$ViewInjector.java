/*
 * Copies the row views of a ViewHolder_daiquerenshouhuo into its fields and clears them again.
 * inject finds each id in source through the ButterKnife finder and casts it to the field's
 * declared type, while reset sets the same eleven fields to null. inject has to run before any
 * field is read, since nothing else in this class sets them.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Binds the 11 views of a ViewHolder_daiquerenshouhuo row; every lookup is required.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_daiquerenshouhuo$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_daiquerenshouhuo> implements ButterKnife.Injector<T> {
    /**
     * Each of the eleven lookups is required and does not depend on the others. A missing id makes
     * findRequiredView fail with the quoted field description. Because the lines run in order, the
     * fields assigned before that point are set, and the later ones are left as they were.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused throughout. Each found view is cast and stored on the following line
        // before the next lookup replaces it.
        View view;
        // Binding starts with freight here. The order does not change the result; it only decides
        // which missing id is reported first.
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_freight, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_freight'");
        // castView takes the target type from the field being assigned. A view of another class
        // fails here with the field description.
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_freight, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_freight'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderState, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderState'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderState, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderState'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_time, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_time'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_time, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_time'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn'");
        // shouhou has no Btn suffix but is bound the same way; its type comes from the field
        // alone.
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_brand, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_brand'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_brand, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_brand'");
        // goodsList only receives the reference; this method sets no items on it.
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails'");
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails = finder.castView(view, R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails, "field 'p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails'");
    }

    /**
     * Drops the references without touching the views. The eleven lines mirror inject, so a field
     * added there needs a matching null here; otherwise reset would leave that field pointing at
     * the old view.
     */
    @Override public void reset(T target) {
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_freight = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderState = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_time = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_brand = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList = null;
        target.p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails = null;
    }
}

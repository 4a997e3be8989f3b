/*
 * Copies the row views of a ViewHolder_daipingjia into its fields and clears them again. inject
 * looks up each id in source through the ButterKnife finder and casts the found view to the
 * field's type; reset sets the same eleven fields to null. Every id and field carries the
 * daipingjia prefix, so the lookups succeed only on a layout that contains those ids.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Binds the 11 views of a ViewHolder_daipingjia row; every lookup is required.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_daipingjia$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_daipingjia> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required. A missing id makes findRequiredView fail with the quoted field
     * description, and binding stops at that line. The fields assigned above it stay set, and
     * those below keep whatever values they had before.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused across all eleven lookups; each value is cast and stored on the very
        // next line.
        View view;
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_orderState, "field 'p_center_b2c_orderlist_item_daipingjia_orderState'");
        // The cast target is the declared type of orderState. A found view of a different class
        // makes castView fail and name the field.
        target.p_center_b2c_orderlist_item_daipingjia_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_orderState, "field 'p_center_b2c_orderlist_item_daipingjia_orderState'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_brand, "field 'p_center_b2c_orderlist_item_daipingjia_brand'");
        target.p_center_b2c_orderlist_item_daipingjia_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_brand, "field 'p_center_b2c_orderlist_item_daipingjia_brand'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_goodsList, "field 'p_center_b2c_orderlist_item_daipingjia_goodsList'");
        target.p_center_b2c_orderlist_item_daipingjia_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_goodsList, "field 'p_center_b2c_orderlist_item_daipingjia_goodsList'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_orderDetails, "field 'p_center_b2c_orderlist_item_daipingjia_orderDetails'");
        // Nothing is shown or filled here; orderDetails just receives the reference.
        target.p_center_b2c_orderlist_item_daipingjia_orderDetails = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_orderDetails, "field 'p_center_b2c_orderlist_item_daipingjia_orderDetails'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_freight, "field 'p_center_b2c_orderlist_item_daipingjia_freight'");
        target.p_center_b2c_orderlist_item_daipingjia_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_freight, "field 'p_center_b2c_orderlist_item_daipingjia_freight'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_orderTotal, "field 'p_center_b2c_orderlist_item_daipingjia_orderTotal'");
        target.p_center_b2c_orderlist_item_daipingjia_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_orderTotal, "field 'p_center_b2c_orderlist_item_daipingjia_orderTotal'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn, "field 'p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn'");
        // The three buttons, chakanshouhouBtn, logisticsBtn and payBtn, get no listeners in this
        // method; only their references are stored.
        target.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn, "field 'p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_logisticsBtn, "field 'p_center_b2c_orderlist_item_daipingjia_logisticsBtn'");
        target.p_center_b2c_orderlist_item_daipingjia_logisticsBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_logisticsBtn, "field 'p_center_b2c_orderlist_item_daipingjia_logisticsBtn'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_payBtn, "field 'p_center_b2c_orderlist_item_daipingjia_payBtn'");
        target.p_center_b2c_orderlist_item_daipingjia_payBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_payBtn, "field 'p_center_b2c_orderlist_item_daipingjia_payBtn'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_orderNum, "field 'p_center_b2c_orderlist_item_daipingjia_orderNum'");
        target.p_center_b2c_orderlist_item_daipingjia_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_orderNum, "field 'p_center_b2c_orderlist_item_daipingjia_orderNum'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daipingjia_time, "field 'p_center_b2c_orderlist_item_daipingjia_time'");
        target.p_center_b2c_orderlist_item_daipingjia_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_daipingjia_time, "field 'p_center_b2c_orderlist_item_daipingjia_time'");
    }

    /**
     * Sets the references to null and leaves the views unchanged. The list mirrors inject field
     * for field, so adding or removing a field means changing both methods, or reset leaves a
     * field pointing at an old view.
     */
    @Override public void reset(T target) {
        target.p_center_b2c_orderlist_item_daipingjia_orderState = null;
        target.p_center_b2c_orderlist_item_daipingjia_brand = null;
        target.p_center_b2c_orderlist_item_daipingjia_goodsList = null;
        target.p_center_b2c_orderlist_item_daipingjia_orderDetails = null;
        target.p_center_b2c_orderlist_item_daipingjia_freight = null;
        target.p_center_b2c_orderlist_item_daipingjia_orderTotal = null;
        target.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn = null;
        target.p_center_b2c_orderlist_item_daipingjia_logisticsBtn = null;
        target.p_center_b2c_orderlist_item_daipingjia_payBtn = null;
        target.p_center_b2c_orderlist_item_daipingjia_orderNum = null;
        target.p_center_b2c_orderlist_item_daipingjia_time = null;
    }
}

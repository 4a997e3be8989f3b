/*
 * Binds the eight view fields of a ViewHolder_shengqingquxiao row holder to views looked up by id
 * under a given source, and clears them again. ButterKnife passes inject a Finder and the object
 * to search in, and calls reset to drop the references. Each field is filled in two steps:
 * findRequiredView locates the view by id, then castView converts it to the field's declared type.
 * The lookups run in a fixed order, and each one depends on the row layout containing that id.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * T is bounded by the holder type, so every field assigned below is reachable on the target, and
 * one injector serves that holder type or any subclass of it.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_shengqingquxiao$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_shengqingquxiao> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local view is reused for every pair of calls and only carries the found view
        // into the castView call that follows it.
        View view;
        // findRequiredView raises an error that quotes the field description when the id is not
        // under source. A layout that lacks any of these ids therefore stops injection at that
        // lookup and leaves the later fields unset.
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderNum, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderNum'");
        // castView converts the found View to the type of the field it is assigned to. If the
        // layout holds a different widget type under this id, the error names the same field
        // description.
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderNum, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderNum'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_time, "field 'p_center_b2c_orderlist_item_shengqingquxiao_time'");
        target.p_center_b2c_orderlist_item_shengqingquxiao_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_time, "field 'p_center_b2c_orderlist_item_shengqingquxiao_time'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderTotal, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderTotal'");
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderTotal, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderTotal'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderDetails, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderDetails'");
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderDetails = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderDetails, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderDetails'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderState, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderState'");
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderState, "field 'p_center_b2c_orderlist_item_shengqingquxiao_orderState'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_goodsList, "field 'p_center_b2c_orderlist_item_shengqingquxiao_goodsList'");
        target.p_center_b2c_orderlist_item_shengqingquxiao_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_goodsList, "field 'p_center_b2c_orderlist_item_shengqingquxiao_goodsList'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_brand, "field 'p_center_b2c_orderlist_item_shengqingquxiao_brand'");
        target.p_center_b2c_orderlist_item_shengqingquxiao_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_brand, "field 'p_center_b2c_orderlist_item_shengqingquxiao_brand'");
        view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_shengqingquxiao_freight, "field 'p_center_b2c_orderlist_item_shengqingquxiao_freight'");
        target.p_center_b2c_orderlist_item_shengqingquxiao_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_shengqingquxiao_freight, "field 'p_center_b2c_orderlist_item_shengqingquxiao_freight'");
    }

    /**
     * Sets the same eight fields back to null so the holder no longer refers to the row's views.
     * Reading any of them afterwards yields null until inject runs again on a new source.
     */
    @Override public void reset(T target) {
        // The fields are cleared in the same order inject fills them, so each binding in inject
        // has a matching line here and the two lists can be compared one to one when fields are
        // added or removed.
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderNum = null;
        target.p_center_b2c_orderlist_item_shengqingquxiao_time = null;
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderTotal = null;
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderDetails = null;
        target.p_center_b2c_orderlist_item_shengqingquxiao_orderState = null;
        target.p_center_b2c_orderlist_item_shengqingquxiao_goodsList = null;
        target.p_center_b2c_orderlist_item_shengqingquxiao_brand = null;
        target.p_center_b2c_orderlist_item_shengqingquxiao_freight = null;
    }
}

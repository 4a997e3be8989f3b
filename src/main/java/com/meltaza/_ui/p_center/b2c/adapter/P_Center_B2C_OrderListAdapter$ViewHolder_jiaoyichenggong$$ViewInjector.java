/*
 * Binds the ten widget fields of ViewHolder_jiaoyichenggong to views found by resource id, and
 * clears them again. ButterKnife calls inject with a Finder and the row's root view as source.
 * Each field is looked up with findRequiredView and then cast with castView to the field's
 * declared type, in a fixed order. reset is the reverse step and sets the same ten fields to null,
 * so it must match the field list in inject whenever a field is added or removed.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Bound to the holder type T, so every field it writes is checked against
 * ViewHolder_jiaoyichenggong at compile time. The class keeps no state of its own, so one instance
 * can serve any number of rows.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_jiaoyichenggong$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_jiaoyichenggong> implements ButterKnife.Injector<T> {
  /**
   * The local view is reused for each lookup. If the row layout lacks one of the ten ids, inject
   * stops at the first such id: the fields assigned before it stay set and the later ones are left
   * untouched.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted string names the field and is used only in the message of the exception that
    // findRequiredView throws when the id is absent from source.
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderNum, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderNum'");
    // castView takes its target type from the field being assigned. A view whose class does not
    // fit that field therefore fails here, during binding, rather than later when the adapter uses
    // the field.
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderNum, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderNum'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_time, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_time'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_time, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_time'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn'");
    // goodsList, like every other field here, is required. This injector has no optional lookup,
    // so the layout must supply each of the ten ids.
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_goodsList, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_goodsList'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_goodsList, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_goodsList'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderState, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderState'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderState, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_orderState'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_brand, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_brand'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_brand, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_brand'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_freight, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_freight'");
    target.p_center_b2c_orderlist_item_jiaoyichenggong_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_jiaoyichenggong_freight, "field 'p_center_b2c_orderlist_item_jiaoyichenggong_freight'");
  }

  /**
   * Called when the holder is unbound. Setting each field to null drops the holder's references to
   * the row's views; it changes only the fields, never the views themselves.
   */
  @Override public void reset(T target) {
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderNum = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_time = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_goodsList = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_orderState = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_brand = null;
    target.p_center_b2c_orderlist_item_jiaoyichenggong_freight = null;
  }
}

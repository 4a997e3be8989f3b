/*
 * Binds the eight widget fields of ViewHolder_quxiaodingdan to views found by id in a row layout,
 * and clears them in reset. inject takes each id in a fixed order, looks it up with
 * findRequiredView and casts it with castView to the type of the target field. reset then sets the
 * same eight fields to null.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Stateless and typed on the holder, so the compiler checks each of the eight field names against
 * ViewHolder_quxiaodingdan.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_quxiaodingdan$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_quxiaodingdan> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. A missing id makes findRequiredView throw, which stops inject with
   * the fields before it already assigned and the rest left as they were.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderNum, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderNum'");
    // The third argument only labels the field in the exception thrown when the found view cannot
    // be cast to this field's type.
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderNum, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderNum'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_time, "field 'p_center_b2c_orderlist_item_quxiaodingdan_time'");
    target.p_center_b2c_orderlist_item_quxiaodingdan_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_time, "field 'p_center_b2c_orderlist_item_quxiaodingdan_time'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderTotal, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderTotal'");
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderTotal, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderTotal'");
    // goodsList is bound like the rest: castView checks the view against whatever class the field
    // declares, on every bind.
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_goodsList, "field 'p_center_b2c_orderlist_item_quxiaodingdan_goodsList'");
    target.p_center_b2c_orderlist_item_quxiaodingdan_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_goodsList, "field 'p_center_b2c_orderlist_item_quxiaodingdan_goodsList'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderDetails, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderDetails'");
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderDetails = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderDetails, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderDetails'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderState, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderState'");
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderState, "field 'p_center_b2c_orderlist_item_quxiaodingdan_orderState'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_brand, "field 'p_center_b2c_orderlist_item_quxiaodingdan_brand'");
    target.p_center_b2c_orderlist_item_quxiaodingdan_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_brand, "field 'p_center_b2c_orderlist_item_quxiaodingdan_brand'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_quxiaodingdan_freight, "field 'p_center_b2c_orderlist_item_quxiaodingdan_freight'");
    target.p_center_b2c_orderlist_item_quxiaodingdan_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_quxiaodingdan_freight, "field 'p_center_b2c_orderlist_item_quxiaodingdan_freight'");
  }

  /**
   * Clears exactly the eight fields that inject sets. Any field added to inject needs a matching
   * line here, or the holder keeps that view after unbinding.
   */
  @Override public void reset(T target) {
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderNum = null;
    target.p_center_b2c_orderlist_item_quxiaodingdan_time = null;
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderTotal = null;
    target.p_center_b2c_orderlist_item_quxiaodingdan_goodsList = null;
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderDetails = null;
    target.p_center_b2c_orderlist_item_quxiaodingdan_orderState = null;
    target.p_center_b2c_orderlist_item_quxiaodingdan_brand = null;
    target.p_center_b2c_orderlist_item_quxiaodingdan_freight = null;
  }
}

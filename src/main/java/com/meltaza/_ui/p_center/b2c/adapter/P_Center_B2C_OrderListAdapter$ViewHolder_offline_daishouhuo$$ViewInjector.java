/*
 * Binds ten widget fields of ViewHolder_offline_daishouhuo to views in a row layout, and clears
 * them again. inject walks the ids in a fixed order, fetches each with findRequiredView and casts
 * it with castView to the type of the field it fills. reset sets those same ten fields to null.
 * Nine ids share the offline_daishouhuo prefix, but the last uses the daifukuan prefix, so the row
 * passed in as source must contain that id as well.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Holds no fields of its own. The type bound T ties every assignment to the holder's field names,
 * so renaming a holder field needs the matching change here.
 */
public class P_Center_B2C_OrderListAdapter$ViewHolder_offline_daishouhuo$$ViewInjector<T extends P_Center_B2C_OrderListAdapter.ViewHolder_offline_daishouhuo> implements ButterKnife.Injector<T> {
  /**
   * source is the row's root view. The Finder decides how ids are resolved inside it, and the same
   * Finder and source are used for every lookup in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup throws if its id is not found. inject therefore either fills all ten fields or
    // stops at the first missing id, with the earlier fields already set.
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderNum, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderNum'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderNum = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderNum, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderNum'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_time, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_time'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_time = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_time, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_time'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal'");
    // Two pay buttons are bound: this one under the offline_daishouhuo id, and a second one at the
    // end under the daifukuan id. Both must resolve for inject to finish.
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_payBtn, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_payBtn'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_payBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_payBtn, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_payBtn'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderState, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderState'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderState = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderState, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_orderState'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_goodsList, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_goodsList'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_goodsList = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_goodsList, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_goodsList'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_brand, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_brand'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_brand = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_brand, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_brand'");
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_freight, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_freight'");
    target.p_center_b2c_orderlist_item_offline_daishouhuo_freight = finder.castView(view, R.id.p_center_b2c_orderlist_item_offline_daishouhuo_freight, "field 'p_center_b2c_orderlist_item_offline_daishouhuo_freight'");
    // This is the only lookup outside the holder's own id prefix. Its field and description string
    // carry the daifukuan name too, and reset clears it last.
    view = finder.findRequiredView(source, R.id.p_center_b2c_orderlist_item_daifukuan_payBtn, "field 'p_center_b2c_orderlist_item_daifukuan_payBtn'");
    target.p_center_b2c_orderlist_item_daifukuan_payBtn = finder.castView(view, R.id.p_center_b2c_orderlist_item_daifukuan_payBtn, "field 'p_center_b2c_orderlist_item_daifukuan_payBtn'");
  }

  /**
   * Sets exactly the fields that inject assigns, in the same order, so that after unbinding the
   * holder keeps no reference to the row's views.
   */
  @Override public void reset(T target) {
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderNum = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_time = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_payBtn = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_orderState = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_goodsList = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_brand = null;
    target.p_center_b2c_orderlist_item_offline_daishouhuo_freight = null;
    target.p_center_b2c_orderlist_item_daifukuan_payBtn = null;
  }
}

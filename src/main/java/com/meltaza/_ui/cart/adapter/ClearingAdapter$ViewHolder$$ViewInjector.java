/*
 * Binds the eight views of a shop row in the checkout list to ClearingAdapter.ViewHolder fields,
 * and clears them again. inject looks up each id under source and assigns it, casting where the
 * field type needs it; reset nulls the same eight fields.
 */
package com.meltaza._ui.cart.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Implements ButterKnife's Injector contract for ClearingAdapter.ViewHolder, so the
 * ButterKnife.inject call in that holder's constructor fills the holder's fields through this
 * class.
 */
public class ClearingAdapter$ViewHolder$$ViewInjector<T extends ClearingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view here is required: findRequiredView fails with the quoted field description when
    // the id is missing from the inflated row, so the row layout must contain all eight ids.
    view = (View) finder.findRequiredView(source, R.id.clearing_shop_ll, "field 'clearing_shop_ll'");
    // clearing_shop_ll is declared as a plain View, so it needs no cast, unlike the fields below.
    target.clearing_shop_ll = view;
    view = (View) finder.findRequiredView(source, R.id.clearing_shop_name, "field 'clearing_shop_name'");
    target.clearing_shop_name = (TextView) finder.castView(view, R.id.clearing_shop_name, "field 'clearing_shop_name'");
    view = (View) finder.findRequiredView(source, R.id.clearing_logistics, "field 'clearing_logistics'");
    target.clearing_logistics = (TextView) finder.castView(view, R.id.clearing_logistics, "field 'clearing_logistics'");
    view = (View) finder.findRequiredView(source, R.id.clearing_goods_listview, "field 'clearing_goods_listview'");
    target.clearing_goods_listview = (ListView) finder.castView(view, R.id.clearing_goods_listview, "field 'clearing_goods_listview'");
    view = (View) finder.findRequiredView(source, R.id.clearing_logistics_layout, "field 'clearing_logistics_layout'");
    target.clearing_logistics_layout = (LinearLayout) finder.castView(view, R.id.clearing_logistics_layout, "field 'clearing_logistics_layout'");
    view = (View) finder.findRequiredView(source, R.id.clearing_remark, "field 'clearing_remark'");
    target.clearing_remark = (EditText) finder.castView(view, R.id.clearing_remark, "field 'clearing_remark'");
    view = (View) finder.findRequiredView(source, R.id.clearing_logistics_total, "field 'clearing_logistics_total'");
    target.clearing_logistics_total = (TextView) finder.castView(view, R.id.clearing_logistics_total, "field 'clearing_logistics_total'");
    view = (View) finder.findRequiredView(source, R.id.clearing_total, "field 'clearing_total'");
    target.clearing_total = (TextView) finder.castView(view, R.id.clearing_total, "field 'clearing_total'");
  }

  /**
   * Drops every reference that inject set, so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.clearing_shop_ll = null;
    target.clearing_shop_name = null;
    target.clearing_logistics = null;
    target.clearing_goods_listview = null;
    target.clearing_logistics_layout = null;
    target.clearing_remark = null;
    target.clearing_logistics_total = null;
    target.clearing_total = null;
  }
}

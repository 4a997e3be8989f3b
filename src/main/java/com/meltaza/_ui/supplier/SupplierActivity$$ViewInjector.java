/*
 * Binds the five views SupplierActivity needs into its fields and clears them again. inject looks
 * up each id with findRequiredView, which fails with the quoted field name if the view is absent,
 * and then casts it to the field's type. The list field p_center_b2b_orderlist is bound to
 * R.id.supplier_list. reset sets the same five fields back to null.
 */
package com.meltaza._ui.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

public class SupplierActivity$$ViewInjector<T extends com.meltaza._ui.supplier.SupplierActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supplier_list, "field 'p_center_b2b_orderlist'");
    target.p_center_b2b_orderlist = finder.castView(view, R.id.supplier_list, "field 'p_center_b2b_orderlist'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    target.p_center_b2b_orderlist_noValue = finder.castView(view, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack'");
    target.headerBack = finder.castView(view, R.id.header_back, "field 'headerBack'");
    view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
  }

  /**
   * After reset, the activity's view fields are null until inject runs again.
   */
  @Override public void reset(T target) {
    target.p_center_b2b_orderlist = null;
    target.common_net_exception_layout = null;
    target.p_center_b2b_orderlist_noValue = null;
    target.headerBack = null;
    target.common_net_exception_reLoad = null;
  }
}

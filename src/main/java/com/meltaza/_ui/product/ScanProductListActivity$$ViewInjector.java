/*
 * Binds the five annotated view fields of ScanProductListActivity. inject looks up each id in the
 * source, casts the view to the field's declared type and assigns it. reset sets the same fields
 * back to null. Every lookup is required, so inject can succeed only after the layout holding all
 * five ids is in place.
 */
package com.meltaza._ui.product;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

public class ScanProductListActivity$$ViewInjector<T extends ScanProductListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field p_center_b2b_orderlist is filled from R.id.scan_product_list; the quoted
    // description names the field in the error reported when that view is absent.
    view = finder.findRequiredView(source, R.id.scan_product_list, "field 'p_center_b2b_orderlist'");
    target.p_center_b2b_orderlist = (Pull2Refresh_LoadMoreListView) finder.castView(view, R.id.scan_product_list, "field 'p_center_b2b_orderlist'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = (LinearLayout) finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    target.p_center_b2b_orderlist_noValue = (LinearLayout) finder.castView(view, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack'");
    target.headerBack = (LinearLayout) finder.castView(view, R.id.header_back, "field 'headerBack'");
    view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = (Button) finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
  }

  /**
   * Clears exactly the five fields that inject assigns, so the target keeps no references to the
   * views.
   */
  @Override public void reset(T target) {
    target.p_center_b2b_orderlist = null;
    target.common_net_exception_layout = null;
    target.p_center_b2b_orderlist_noValue = null;
    target.headerBack = null;
    target.common_net_exception_reLoad = null;
  }
}

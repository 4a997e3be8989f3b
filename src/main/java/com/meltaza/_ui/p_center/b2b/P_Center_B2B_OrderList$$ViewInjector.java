/*
 * Binds the order-list fragment's three view fields by finding each id in the given source and
 * casting it to the field's declared type, and nulls them again in reset. The string passed with
 * each lookup names the field, so a failed find or cast reports which field it was.
 */
package com.meltaza._ui.p_center.b2b;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

public class P_Center_B2B_OrderList$$ViewInjector<T extends P_Center_B2B_OrderList> implements ButterKnife.Injector<T> {
  /**
   * Each id is first found, then cast to the widget class of its field, so a layout id on a
   * different widget type fails during inject rather than at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_center_b2b_orderlist, "field 'p_center_b2b_orderlist'");
    target.p_center_b2b_orderlist = (Pull2Refresh_LoadMoreListView) finder.castView(view, R.id.p_center_b2b_orderlist, "field 'p_center_b2b_orderlist'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = (LinearLayout) finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    target.p_center_b2b_orderlist_noValue = (LinearLayout) finder.castView(view, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
  }

  /**
   * Clears exactly the fields inject set, leaving the fragment with no view references.
   */
  @Override public void reset(T target) {
    target.p_center_b2b_orderlist = null;
    target.common_net_exception_layout = null;
    target.p_center_b2b_orderlist_noValue = null;
  }
}

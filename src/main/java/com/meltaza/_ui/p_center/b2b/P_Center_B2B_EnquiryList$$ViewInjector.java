/*
 * Binds the enquiry-list fragment's three views from its inflated layout. inject looks up each id
 * in source, casts the view to the field's type and stores it on the target; reset nulls the same
 * three fields. The fragment drives inject through ButterKnife.inject(this, view). The quoted
 * description string only names the field in ButterKnife's error message when a view is absent or
 * has the wrong type.
 */
package com.meltaza._ui.p_center.b2b;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

public class P_Center_B2B_EnquiryList$$ViewInjector<T extends P_Center_B2B_EnquiryList> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so once inject returns, all three fields
    // hold views.
    view = finder.findRequiredView(source, R.id.p_center_b2b_enquirylist, "field 'p_center_b2b_enquirylist'");
    target.p_center_b2b_enquirylist = (Pull2Refresh_LoadMoreListView) finder.castView(view, R.id.p_center_b2b_enquirylist, "field 'p_center_b2b_enquirylist'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_enquirylist_noValue, "field 'p_center_b2b_enquirylist_noValue'");
    target.p_center_b2b_enquirylist_noValue = (LinearLayout) finder.castView(view, R.id.p_center_b2b_enquirylist_noValue, "field 'p_center_b2b_enquirylist_noValue'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = (LinearLayout) finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
  }

  /**
   * Clears only the references; the views themselves stay in whatever hierarchy they belong to.
   */
  @Override public void reset(T target) {
    target.p_center_b2b_enquirylist = null;
    target.p_center_b2b_enquirylist_noValue = null;
    target.common_net_exception_layout = null;
  }
}

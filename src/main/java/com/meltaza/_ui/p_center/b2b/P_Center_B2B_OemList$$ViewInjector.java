/*
 * Binds the OEM list fragment's views by resource id: the pull-to-refresh list, the network error
 * layout and the empty-result layout. Each view is found in the given source view, failing with
 * the quoted field text if the id is missing, and cast to the field's type. reset nulls all three
 * fields so the fragment drops its view references.
 */
package com.meltaza._ui.p_center.b2b;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

public class P_Center_B2B_OemList$$ViewInjector<T extends com.meltaza._ui.p_center.b2b.P_Center_B2B_OemList> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_center_b2b_fastEnquirylist, "field 'p_center_b2b_fastEnquirylist'");
    target.p_center_b2b_fastEnquirylist = finder.castView(view, R.id.p_center_b2b_fastEnquirylist, "field 'p_center_b2b_fastEnquirylist'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_fastEnquirylist_noValue, "field 'p_center_b2b_fastEnquirylist_noValue'");
    target.p_center_b2b_fastEnquirylist_noValue = finder.castView(view, R.id.p_center_b2b_fastEnquirylist_noValue, "field 'p_center_b2b_fastEnquirylist_noValue'");
  }

  /**
   * Any handler message that arrives after reset would meet null view fields.
   */
  @Override public void reset(T target) {
    target.p_center_b2b_fastEnquirylist = null;
    target.common_net_exception_layout = null;
    target.p_center_b2b_fastEnquirylist_noValue = null;
  }
}

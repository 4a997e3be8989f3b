/*
 * Binds the three footer tab indicator ImageViews of P_Center_B2B_Main to their fields by resource
 * id, and clears them again. inject looks up each id in source with findRequiredView, which fails
 * with the quoted field description if the view is missing. It then casts the view to the field's
 * type. reset nulls the same three fields so the activity keeps no view references.
 */
package com.meltaza._ui.p_center.b2b;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class P_Center_B2B_Main$$ViewInjector<T extends com.meltaza._ui.p_center.b2b.P_Center_B2B_Main> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_center_b2b_myenquiry_tab_enquiry, "field 'p_center_b2b_myenquiry_tab_enquiry'");
    target.p_center_b2b_myenquiry_tab_enquiry = finder.castView(view, R.id.p_center_b2b_myenquiry_tab_enquiry, "field 'p_center_b2b_myenquiry_tab_enquiry'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_myenquiry_tab_fastEnquiry, "field 'p_center_b2b_myenquiry_tab_fastEnquiry'");
    target.p_center_b2b_myenquiry_tab_fastEnquiry = finder.castView(view, R.id.p_center_b2b_myenquiry_tab_fastEnquiry, "field 'p_center_b2b_myenquiry_tab_fastEnquiry'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_myenquiry_tab_myCustomization, "field 'p_center_b2b_myenquiry_tab_myCustomization'");
    target.p_center_b2b_myenquiry_tab_myCustomization = finder.castView(view, R.id.p_center_b2b_myenquiry_tab_myCustomization, "field 'p_center_b2b_myenquiry_tab_myCustomization'");
  }

  /**
   * Called through ButterKnife.reset in the activity's onDestroy, after which the tab fields must
   * not be touched.
   */
  @Override public void reset(T target) {
    target.p_center_b2b_myenquiry_tab_enquiry = null;
    target.p_center_b2b_myenquiry_tab_fastEnquiry = null;
    target.p_center_b2b_myenquiry_tab_myCustomization = null;
  }
}

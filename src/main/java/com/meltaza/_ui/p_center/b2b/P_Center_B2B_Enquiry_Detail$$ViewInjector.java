/*
 * Binds the enquiry detail screen's five views from its content view. inject looks up each id in
 * source, casts the view to the declared widget type and assigns it to the target's field; a
 * missing view makes findRequiredView throw. reset nulls all five fields, and the detail activity
 * calls it from onDestroy.
 */
package com.meltaza._ui.p_center.b2b;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class P_Center_B2B_Enquiry_Detail$$ViewInjector<T extends P_Center_B2B_Enquiry_Detail> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_enquiry_detail_listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.p_enquiry_detail_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = (LinearLayout) finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    // The reload button sits inside the exception layout, so it is only reachable while that
    // layout is shown.
    view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = (Button) finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    view = finder.findRequiredView(source, R.id.p_enquiry_detail_btn, "field 'btn_checkOrder'");
    target.btn_checkOrder = (Button) finder.castView(view, R.id.p_enquiry_detail_btn, "field 'btn_checkOrder'");
    view = finder.findRequiredView(source, R.id.p_enquiry_detail_layout_btn, "field 'layout_btn'");
    target.layout_btn = (LinearLayout) finder.castView(view, R.id.p_enquiry_detail_layout_btn, "field 'layout_btn'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.common_net_exception_layout = null;
    target.common_net_exception_reLoad = null;
    target.btn_checkOrder = null;
    target.layout_btn = null;
  }
}

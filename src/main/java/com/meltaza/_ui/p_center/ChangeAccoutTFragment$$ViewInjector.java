/*
 * Binds the five view fields of ChangeAccoutTFragment to views looked up by resource id in the
 * given source, and clears them again. inject finds each id with findRequiredView, casts the view
 * to the field's declared type with castView, and assigns it. reset sets the same five fields back
 * to null. The fragment reaches these two methods through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

public class ChangeAccoutTFragment$$ViewInjector<T extends com.meltaza._ui.p_center.ChangeAccoutTFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the target field, so a missing view or a view of the
    // wrong type fails with a message that says which field could not be bound.
    view = finder.findRequiredView(source, R.id.changeaccounttonwn_list, "field 'changeaccounttonwn_list'");
    target.changeaccounttonwn_list = (Pull2Refresh_LoadMoreListView) finder.castView(view, R.id.changeaccounttonwn_list, "field 'changeaccounttonwn_list'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = (LinearLayout) finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    view = finder.findRequiredView(source, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    target.p_center_b2b_orderlist_noValue = (LinearLayout) finder.castView(view, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'headerBack'");
    target.headerBack = (LinearLayout) finder.castView(view, R.id.header_back, "field 'headerBack'");
    view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = (Button) finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
  }

  @Override public void reset(T target) {
    target.changeaccounttonwn_list = null;
    target.common_net_exception_layout = null;
    target.p_center_b2b_orderlist_noValue = null;
    target.headerBack = null;
    target.common_net_exception_reLoad = null;
  }
}

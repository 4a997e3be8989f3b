/*
 * Binds the five view fields of ChangeAccoutTownFragment to views in an inflated layout, and
 * clears them again. inject runs from ButterKnife.inject in onCreateView, and reset runs from
 * ButterKnife.reset in onDestroyView.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

/**
 * The type parameter T lets one injector fill the fields of any subclass of the fragment. This
 * works because those fields have package access and the injector sits in the same package.
 */
public class ChangeAccoutTownFragment$$ViewInjector<T extends ChangeAccoutTownFragment>
  implements ButterKnife.Injector<T>
{
  /**
   * Each field takes two steps. findRequiredView looks up the id in source and fails with the
   * quoted field description if it is absent. castView then casts the view to the field's type,
   * again naming the field if the cast fails.
   */
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.changeaccounttonwn_list, "field 'changeaccounttonwn_list'");
    target.changeaccounttonwn_list = ((Pull2Refresh_LoadMoreListView)finder.castView(view, R.id.changeaccounttonwn_list, "field 'changeaccounttonwn_list'"));
    view = (View)finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = ((LinearLayout)finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'"));
    view = (View)finder.findRequiredView(source, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'");
    target.p_center_b2b_orderlist_noValue = ((LinearLayout)finder.castView(view, R.id.p_center_b2b_orderlist_noValue, "field 'p_center_b2b_orderlist_noValue'"));
    view = (View)finder.findRequiredView(source, R.id.header_back, "field 'headerBack'");
    target.headerBack = ((LinearLayout)finder.castView(view, R.id.header_back, "field 'headerBack'"));
    view = (View)finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = ((Button)finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'"));
  }

  /**
   * Nulls the same five fields so the fragment no longer holds references into a destroyed view
   * hierarchy.
   */
  public void reset(T target)
  {
    target.changeaccounttonwn_list = null;
    target.common_net_exception_layout = null;
    target.p_center_b2b_orderlist_noValue = null;
    target.headerBack = null;
    target.common_net_exception_reLoad = null;
  }
}

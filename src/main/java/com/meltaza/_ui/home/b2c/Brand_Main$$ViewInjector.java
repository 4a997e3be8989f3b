/*
 * Binds Brand_Main's view fields to views in its layout. inject looks up each id through the
 * Finder, which fails when a required view is missing, and casts the view to the field's type.
 * reset nulls the same seven fields. Brand_Main calls ButterKnife.inject in onCreate and
 * ButterKnife.reset in onDestroy, so these fields hold views only between those two calls.
 */
package com.meltaza._ui.home.b2c;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.GridViewWithHeaderAndFooter;

public class Brand_Main$$ViewInjector<T extends Brand_Main> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_brand_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.home_brand_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.brand_drawer_list, "field 'useList'");
    target.useList = finder.castView(view, R.id.brand_drawer_list, "field 'useList'");
    view = finder.findRequiredView(source, R.id.home_brand_main_layout, "field 'home_brand_main_layout'");
    target.home_brand_main_layout = finder.castView(view, R.id.home_brand_main_layout, "field 'home_brand_main_layout'");
    view = finder.findRequiredView(source, R.id.brand_category, "field 'brand_category'");
    target.brand_category = finder.castView(view, R.id.brand_category, "field 'brand_category'");
    view = finder.findRequiredView(source, R.id.home_brand_cart, "field 'brand_cart'");
    // brand_cart and brand_cart_count are declared as plain View, so the found view is assigned
    // without a cast.
    target.brand_cart = view;
    view = finder.findRequiredView(source, R.id.home_brand_cartCount, "field 'brand_cart_count'");
    target.brand_cart_count = view;
    view = finder.findRequiredView(source, R.id.home_brand_cartCount_txt, "field 'brand_cart_count_tv'");
    target.brand_cart_count_tv = finder.castView(view, R.id.home_brand_cartCount_txt, "field 'brand_cart_count_tv'");
  }

  /**
   * Nulling every injected field drops the references to the destroyed activity's views.
   */
  @Override public void reset(T target) {
    target.gridView = null;
    target.useList = null;
    target.home_brand_main_layout = null;
    target.brand_category = null;
    target.brand_cart = null;
    target.brand_cart_count = null;
    target.brand_cart_count_tv = null;
  }
}

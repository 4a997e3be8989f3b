/*
 * Binds the product list fragment's views and click handlers from a layout root. inject looks up
 * each required view by id through the finder, casts it into the target's field of the same name,
 * and attaches click listeners that forward to the target's sortClick or click method. reset nulls
 * the same fourteen fields so the target stops holding its views. inject must run after the layout
 * is inflated, because every lookup is required and raises an error when its id is absent.
 */
package com.meltaza._ui.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltaza.R;

public class ProductListFragment$$ViewInjector<T extends com.meltaza._ui.product.ProductListFragment> implements ButterKnife.Injector<T> {
  /**
   * The description strings only name the field or method in the error raised when a required view
   * is missing. One local view is reused for every lookup, so each listener is attached before the
   * next lookup overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productlist_drawerLayout, "field 'productlist_drawerLayout'");
    target.productlist_drawerLayout = finder.castView(view, R.id.productlist_drawerLayout, "field 'productlist_drawerLayout'");
    view = finder.findRequiredView(source, R.id.productliste_listView, "field 'productliste_listView'");
    target.productliste_listView = finder.castView(view, R.id.productliste_listView, "field 'productliste_listView'");
    view = finder.findRequiredView(source, R.id.productliste_listView_noValue, "field 'productliste_listView_noValue'");
    target.productliste_listView_noValue = finder.castView(view, R.id.productliste_listView_noValue, "field 'productliste_listView_noValue'");
    view = finder.findRequiredView(source, R.id.productlist_customMadeBtn, "field 'productlist_customMadeBtn'");
    target.productlist_customMadeBtn = finder.castView(view, R.id.productlist_customMadeBtn, "field 'productlist_customMadeBtn'");
    view = finder.findRequiredView(source, R.id.productlist_sort_default_bar, "field 'productlist_sort_default_bar'");
    target.productlist_sort_default_bar = finder.castView(view, R.id.productlist_sort_default_bar, "field 'productlist_sort_default_bar'");
    view = finder.findRequiredView(source, R.id.productlist_sort_price_bar, "field 'productlist_sort_price_bar'");
    target.productlist_sort_price_bar = finder.castView(view, R.id.productlist_sort_price_bar, "field 'productlist_sort_price_bar'");
    view = finder.findRequiredView(source, R.id.productlist_sort_sell_bar, "field 'productlist_sort_sell_bar'");
    target.productlist_sort_sell_bar = finder.castView(view, R.id.productlist_sort_sell_bar, "field 'productlist_sort_sell_bar'");
    view = finder.findRequiredView(source, R.id.productliste_sort_price_icon, "field 'productliste_sort_price_icon'");
    target.productliste_sort_price_icon = finder.castView(view, R.id.productliste_sort_price_icon, "field 'productliste_sort_price_icon'");
    view = finder.findRequiredView(source, R.id.productliste_sort_sell_icon, "field 'productliste_sort_sell_icon'");
    target.productliste_sort_sell_icon = finder.castView(view, R.id.productliste_sort_sell_icon, "field 'productliste_sort_sell_icon'");
    // This view is both stored in a field and wired to sortClick, so one lookup serves both, and
    // the description names both for the error message.
    view = finder.findRequiredView(source, R.id.productlist_sort_price, "field 'productlist_sort_price' and method 'sortClick'");
    target.productlist_sort_price = finder.castView(view, R.id.productlist_sort_price, "field 'productlist_sort_price'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive together, so a quick double
    // tap produces one sortClick and one reload rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // sortClick tells the three sort tabs apart by the clicked view's id, so the same target
          // method serves all of them.
          target.sortClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productlist_sort_sell, "field 'productlist_sort_sell' and method 'sortClick'");
    target.productlist_sort_sell = finder.castView(view, R.id.productlist_sort_sell, "field 'productlist_sort_sell'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sortClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productlistfragment_b2c_cartCount, "field 'productlistfragment_b2c_cartCount'");
    target.productlistfragment_b2c_cartCount = finder.castView(view, R.id.productlistfragment_b2c_cartCount, "field 'productlistfragment_b2c_cartCount'");
    view = finder.findRequiredView(source, R.id.productlistfragment_b2c_cartCount_txt, "field 'productlistfragment_b2c_cartCount_txt'");
    target.productlistfragment_b2c_cartCount_txt = finder.castView(view, R.id.productlistfragment_b2c_cartCount_txt, "field 'productlistfragment_b2c_cartCount_txt'");
    view = finder.findRequiredView(source, R.id.productlistfragment_b2c_cart, "field 'productlistfragment_b2c_cart'");
    target.productlistfragment_b2c_cart = finder.castView(view, R.id.productlistfragment_b2c_cart, "field 'productlistfragment_b2c_cart'");
    // The filter, back and search views bind only a method and no field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.productlist_sort_filter, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // click also switches on the view id, so these three views share one handler.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.header_back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productlist_searchContent, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // The default sort tab has no field either; sortClick still recognises it by its id.
    view = finder.findRequiredView(source, R.id.productlist_sort_default, "method 'sortClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sortClick(p0);
        }
      });
  }

  /**
   * Clears only the fields inject stored; the listeners set in inject are left on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.productlist_drawerLayout = null;
    target.productliste_listView = null;
    target.productliste_listView_noValue = null;
    target.productlist_customMadeBtn = null;
    target.productlist_sort_default_bar = null;
    target.productlist_sort_price_bar = null;
    target.productlist_sort_sell_bar = null;
    target.productliste_sort_price_icon = null;
    target.productliste_sort_sell_icon = null;
    target.productlist_sort_price = null;
    target.productlist_sort_sell = null;
    target.productlistfragment_b2c_cartCount = null;
    target.productlistfragment_b2c_cartCount_txt = null;
    target.productlistfragment_b2c_cart = null;
  }
}

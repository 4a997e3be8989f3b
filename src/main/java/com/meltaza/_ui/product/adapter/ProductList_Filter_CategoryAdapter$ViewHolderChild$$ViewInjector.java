/*
 * Binds a category child row's label, count text and selection marker image into its holder when
 * ButterKnife.inject runs on the holder.
 */
package com.meltaza._ui.product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.meltaza.R;

public class ProductList_Filter_CategoryAdapter$ViewHolderChild$$ViewInjector<T extends ProductList_Filter_CategoryAdapter.ViewHolderChild> implements Injector<T> {
  /**
   * Each view is looked up by id in the inflated child row, and findRequiredView fails with the
   * quoted field name when the layout lacks it. castView converts label and count to TextView and
   * the marker to ImageView.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productlist_filter_category_child_label, "field 'productlist_filter_category_child_label'");
    target.productlist_filter_category_child_label = finder.castView(view, R.id.productlist_filter_category_child_label, "field 'productlist_filter_category_child_label'");
    view = finder.findRequiredView(source, R.id.productlist_filter_category_child_count, "field 'productlist_filter_category_child_count'");
    target.productlist_filter_category_child_count = finder.castView(view, R.id.productlist_filter_category_child_count, "field 'productlist_filter_category_child_count'");
    view = finder.findRequiredView(source, R.id.productlist_filter_category_child_selected, "field 'productlist_filter_category_child_selected'");
    target.productlist_filter_category_child_selected = finder.castView(view, R.id.productlist_filter_category_child_selected, "field 'productlist_filter_category_child_selected'");
  }

  /**
   * Drops all three references so the holder no longer retains the child row's views.
   */
  @Override public void reset(T target) {
    target.productlist_filter_category_child_label = null;
    target.productlist_filter_category_child_count = null;
    target.productlist_filter_category_child_selected = null;
  }
}

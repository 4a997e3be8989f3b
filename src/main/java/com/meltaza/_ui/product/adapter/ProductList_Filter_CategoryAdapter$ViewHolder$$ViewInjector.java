/*
 * Binds a category group row's label, count text and arrow image into its holder when
 * ButterKnife.inject runs on the holder.
 */
package com.meltaza._ui.product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.meltaza.R;

public class ProductList_Filter_CategoryAdapter$ViewHolder$$ViewInjector<T extends ProductList_Filter_CategoryAdapter.ViewHolder> implements Injector<T> {
  /**
   * Each view is looked up by id in the inflated row, and findRequiredView fails with the quoted
   * field name if the layout lacks one. castView converts the results to the field types: two text
   * views and an image view.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productlist_filter_category_parent_label, "field 'productlist_filter_category_parent_label'");
    target.productlist_filter_category_parent_label = finder.castView(view, R.id.productlist_filter_category_parent_label, "field 'productlist_filter_category_parent_label'");
    view = finder.findRequiredView(source, R.id.productlist_filter_category_parent_count, "field 'productlist_filter_category_parent_count'");
    target.productlist_filter_category_parent_count = finder.castView(view, R.id.productlist_filter_category_parent_count, "field 'productlist_filter_category_parent_count'");
    view = finder.findRequiredView(source, R.id.productlist_filter_category_parent_arrow, "field 'productlist_filter_category_parent_arrow'");
    target.productlist_filter_category_parent_arrow = finder.castView(view, R.id.productlist_filter_category_parent_arrow, "field 'productlist_filter_category_parent_arrow'");
  }

  /**
   * Drops all three references so the holder no longer retains the row's views.
   */
  @Override public void reset(T target) {
    target.productlist_filter_category_parent_label = null;
    target.productlist_filter_category_parent_count = null;
    target.productlist_filter_category_parent_arrow = null;
  }
}

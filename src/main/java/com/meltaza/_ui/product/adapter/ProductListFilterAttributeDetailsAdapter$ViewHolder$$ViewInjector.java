/*
 * Binds the two views of a facet-value row, its label and its check box, into that row's holder
 * when ButterKnife.inject is called on the holder.
 */
package com.meltaza._ui.product.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.meltaza.R;

public class ProductListFilterAttributeDetailsAdapter$ViewHolder$$ViewInjector<T extends ProductListFilterAttributeDetailsAdapter.ViewHolder> implements Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if the row layout lacks either id.
   * castView then converts each found view to the holder field's declared type, a TextView for the
   * label and a CheckBox for the state.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productlist_filter_attribute_details_label, "field 'productlist_filter_attribute_details_label'");
    target.productlist_filter_attribute_details_label = finder.castView(view, R.id.productlist_filter_attribute_details_label, "field 'productlist_filter_attribute_details_label'");
    view = finder.findRequiredView(source, R.id.productlist_filter_attribute_details_arrow, "field 'productlist_filter_attribute_details_arrow'");
    target.productlist_filter_attribute_details_arrow = finder.castView(view, R.id.productlist_filter_attribute_details_arrow, "field 'productlist_filter_attribute_details_arrow'");
  }

  /**
   * Clears both references so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.productlist_filter_attribute_details_label = null;
    target.productlist_filter_attribute_details_arrow = null;
  }
}

/*
 * Binds the filter page's views for ButterKnife. inject looks up each required view in the source
 * by id, casts three of them into the fragment's fields, and sets debounced click listeners on
 * four views. All four listeners forward to the fragment's single click method, which tells them
 * apart by view id. reset nulls the three stored fields again, while the button views that only
 * carry listeners are never stored.
 */
package com.meltaza._ui.product;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltaza.R;

public class ProductList_Filter_Normal$$ViewInjector<T extends ProductList_Filter_Normal> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout; the last string only
    // names the binding in that error message.
    view = finder.findRequiredView(source, R.id.productliste_filter_attributeList, "field 'productliste_filter_attributeList'");
    target.productliste_filter_attributeList = finder.castView(view, R.id.productliste_filter_attributeList, "field 'productliste_filter_attributeList'");
    view = finder.findRequiredView(source, R.id.productlist_filter_normal_allCategory, "field 'productlist_filter_normal_allCategory' and method 'click'");
    target.productlist_filter_normal_allCategory = finder.castView(view, R.id.productlist_filter_normal_allCategory, "field 'productlist_filter_normal_allCategory'");
    // The listener goes on the same view that was just cast into the field, so the category row is
    // both kept and clickable.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productlist_filter_normal_allCategory_chooseCategory, "field 'productlist_filter_normal_allCategory_chooseCategory'");
    target.productlist_filter_normal_allCategory_chooseCategory = finder.castView(view, R.id.productlist_filter_normal_allCategory_chooseCategory, "field 'productlist_filter_normal_allCategory_chooseCategory'");
    // Confirm, cancel and clear are looked up only to attach listeners, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.productliste_filter_confirm, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productliste_filter_cancel, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.productliste_filter_clear, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Called through ButterKnife.reset in onDestroyView, so the fragment holds no view references
   * once its view is gone.
   */
  @Override public void reset(T target) {
    target.productliste_filter_attributeList = null;
    target.productlist_filter_normal_allCategory = null;
    target.productlist_filter_normal_allCategory_chooseCategory = null;
  }
}

/*
 * Binds the three views of a shop header row to the matching CartAdapter.ViewHolder fields by
 * looking each id up through ButterKnife's finder, and clears them again on reset.
 */
package com.meltaza._ui.cart.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class CartAdapter$ViewHolder$$ViewInjector<T extends CartAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, and castView checks the found view
   * against the field type, so the header layout must hold all three ids with these widget types.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cart_parent_checkbox, "field 'cart_parent_checkbox'");
    target.cart_parent_checkbox = (CheckBox) finder.castView(view, R.id.cart_parent_checkbox, "field 'cart_parent_checkbox'");
    view = (View) finder.findRequiredView(source, R.id.cart_shop_name, "field 'cart_shop_name'");
    target.cart_shop_name = (TextView) finder.castView(view, R.id.cart_shop_name, "field 'cart_shop_name'");
    view = (View) finder.findRequiredView(source, R.id.cart_parent_layout, "field 'cart_parent_layout'");
    target.cart_parent_layout = (LinearLayout) finder.castView(view, R.id.cart_parent_layout, "field 'cart_parent_layout'");
  }

  /**
   * Nulls each bound field so the holder stops pointing at views of a released row.
   */
  @Override public void reset(T target) {
    target.cart_parent_checkbox = null;
    target.cart_shop_name = null;
    target.cart_parent_layout = null;
  }
}

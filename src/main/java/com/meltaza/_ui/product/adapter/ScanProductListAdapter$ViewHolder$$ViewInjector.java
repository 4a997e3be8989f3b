/*
 * Binds a scanned-product row's image, name, price, shop name and cart button container into the
 * row's holder when ButterKnife.inject runs on the holder.
 */
package com.meltaza._ui.product.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.android.volley.toolbox.NetworkImageView;
import com.meltaza.R;

public class ScanProductListAdapter$ViewHolder$$ViewInjector<T extends ScanProductListAdapter.ViewHolder> implements Injector<T> {
  /**
   * Each required view is found by id in the inflated row, and a missing id makes findRequiredView
   * fail with the quoted field name. castView converts each view to the declared field type:
   * NetworkImageView, TextView or LinearLayout.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productlist_productImage, "field 'productlist_productImage'");
    target.productlist_productImage = finder.castView(view, R.id.productlist_productImage, "field 'productlist_productImage'");
    view = finder.findRequiredView(source, R.id.productlist_productName, "field 'productlist_productName'");
    target.productlist_productName = finder.castView(view, R.id.productlist_productName, "field 'productlist_productName'");
    view = finder.findRequiredView(source, R.id.productlist_productPrice, "field 'productlist_productPrice'");
    target.productlist_productPrice = finder.castView(view, R.id.productlist_productPrice, "field 'productlist_productPrice'");
    view = finder.findRequiredView(source, R.id.productlist_shopName, "field 'productlist_shopName'");
    target.productlist_shopName = finder.castView(view, R.id.productlist_shopName, "field 'productlist_shopName'");
    view = finder.findRequiredView(source, R.id.productlist_b2c_cartIcon, "field 'productlist_b2c_cartIcon'");
    target.productlist_b2c_cartIcon = finder.castView(view, R.id.productlist_b2c_cartIcon, "field 'productlist_b2c_cartIcon'");
  }

  /**
   * Clears all five references so the holder stops retaining the row's views.
   */
  @Override public void reset(T target) {
    target.productlist_productImage = null;
    target.productlist_productName = null;
    target.productlist_productPrice = null;
    target.productlist_shopName = null;
    target.productlist_b2c_cartIcon = null;
  }
}

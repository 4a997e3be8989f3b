/*
 * Binds the nine views of a cart item row to CartAdapter.ViewHolderChild fields through
 * ButterKnife's finder, and clears them on reset. ButterKnife.inject in the holder's constructor
 * runs inject once per inflated row, before getChildView reads any field. reset undoes every
 * assignment that inject makes.
 */
package com.meltaza._ui.cart.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.meltaza.R;

public class CartAdapter$ViewHolderChild$$ViewInjector<T extends CartAdapter.ViewHolderChild> implements ButterKnife.Injector<T> {
  /**
   * Each id first goes through findRequiredView, which fails when the id is missing from source,
   * and then through castView, which checks the view against the field's declared type. The goods
   * image must therefore be a NetworkImageView and the two quantity controls must be Buttons. The
   * string argument names the field in the failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cart_goods_name, "field 'cart_goods_name'");
    target.cart_goods_name = (TextView) finder.castView(view, R.id.cart_goods_name, "field 'cart_goods_name'");
    view = (View) finder.findRequiredView(source, R.id.cart_goods_num, "field 'cart_goods_num'");
    target.cart_goods_num = (TextView) finder.castView(view, R.id.cart_goods_num, "field 'cart_goods_num'");
    view = (View) finder.findRequiredView(source, R.id.cart_goods_price, "field 'cart_goods_price'");
    target.cart_goods_price = (TextView) finder.castView(view, R.id.cart_goods_price, "field 'cart_goods_price'");
    view = (View) finder.findRequiredView(source, R.id.cart_child_checkbox, "field 'cart_child_checkbox'");
    target.cart_child_checkbox = (CheckBox) finder.castView(view, R.id.cart_child_checkbox, "field 'cart_child_checkbox'");
    view = (View) finder.findRequiredView(source, R.id.cart_num_sub, "field 'cart_num_sub'");
    target.cart_num_sub = (Button) finder.castView(view, R.id.cart_num_sub, "field 'cart_num_sub'");
    view = (View) finder.findRequiredView(source, R.id.cart_num_add, "field 'cart_num_add'");
    target.cart_num_add = (Button) finder.castView(view, R.id.cart_num_add, "field 'cart_num_add'");
    view = (View) finder.findRequiredView(source, R.id.cart_goods_img, "field 'cart_goods_img'");
    target.cart_goods_img = (NetworkImageView) finder.castView(view, R.id.cart_goods_img, "field 'cart_goods_img'");
    view = (View) finder.findRequiredView(source, R.id.cart_child_layout, "field 'cart_child_layout'");
    target.cart_child_layout = (LinearLayout) finder.castView(view, R.id.cart_child_layout, "field 'cart_child_layout'");
    view = (View) finder.findRequiredView(source, R.id.cart_goods_color, "field 'cart_goods_color'");
    target.cart_goods_color = (TextView) finder.castView(view, R.id.cart_goods_color, "field 'cart_goods_color'");
  }

  /**
   * Sets the same nine fields that inject assigns back to null, so any field added to or removed
   * from one method must be matched in the other.
   */
  @Override public void reset(T target) {
    target.cart_goods_name = null;
    target.cart_goods_num = null;
    target.cart_goods_price = null;
    target.cart_child_checkbox = null;
    target.cart_num_sub = null;
    target.cart_num_add = null;
    target.cart_goods_img = null;
    target.cart_child_layout = null;
    target.cart_goods_color = null;
  }
}

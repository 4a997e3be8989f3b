/*
 * Binds and unbinds the three action views of PrtFragmentButton_Normal, which are the contact area
 * and the cart and buy buttons. inject looks up each id in the source view, fails on a missing one
 * and casts it to the field's type. reset nulls all three fields, so the fragment holds no views
 * after onDestroyView.
 */
package com.meltaza._ui.home.b2c;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;

public class PrtFragmentButton_Normal$$ViewInjector<T extends PrtFragmentButton_Normal> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView fails if the view found in the layout is not of the field's type: a LinearLayout
    // for contact and a Button for the other two.
    view = finder.findRequiredView(source, R.id.goods_detail_contact, "field 'goods_detail_contact'");
    target.goods_detail_contact = finder.castView(view, R.id.goods_detail_contact, "field 'goods_detail_contact'");
    view = finder.findRequiredView(source, R.id.b2c_goods_detail_btn_cart, "field 'b2c_goods_detail_btn_cart'");
    target.b2c_goods_detail_btn_cart = finder.castView(view, R.id.b2c_goods_detail_btn_cart, "field 'b2c_goods_detail_btn_cart'");
    view = finder.findRequiredView(source, R.id.b2c_goods_detail_btn_buy, "field 'b2c_goods_detail_btn_buy'");
    target.b2c_goods_detail_btn_buy = finder.castView(view, R.id.b2c_goods_detail_btn_buy, "field 'b2c_goods_detail_btn_buy'");
  }

  @Override public void reset(T target) {
    target.goods_detail_contact = null;
    target.b2c_goods_detail_btn_cart = null;
    target.b2c_goods_detail_btn_buy = null;
  }
}

/*
 * Binds and unbinds the two attribute-row views of PrtFragmentAttr_Sku: inject looks up each id in
 * the source view and casts it to the field's type, and reset sets both fields back to null.
 */
package com.meltaza._ui.home.b2c;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class PrtFragmentAttr_Sku$$ViewInjector<T extends PrtFragmentAttr_Sku> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so the row and its text view must both exist in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.goods_detail_btn_color, "field 'goods_detail_btn_color'");
    target.goods_detail_btn_color = finder.castView(view, R.id.goods_detail_btn_color, "field 'goods_detail_btn_color'");
    view = finder.findRequiredView(source, R.id.goods_details_tv_color, "field 'goods_details_tv_color'");
    target.goods_details_tv_color = finder.castView(view, R.id.goods_details_tv_color, "field 'goods_details_tv_color'");
  }

  @Override public void reset(T target) {
    target.goods_detail_btn_color = null;
    target.goods_details_tv_color = null;
  }
}

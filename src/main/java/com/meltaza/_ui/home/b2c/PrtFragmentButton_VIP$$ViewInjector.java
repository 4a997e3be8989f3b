/*
 * Binds the five views of the VIP button panel into a PrtFragmentButton_VIP target by resource id,
 * and releases them again. inject looks up each view in the given source and casts it to the type
 * of the matching field. reset nulls the same five fields, so the target holds no view references
 * once its view is torn down.
 */
package com.meltaza._ui.home.b2c;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;

public class PrtFragmentButton_VIP$$ViewInjector<T extends com.meltaza._ui.home.b2c.PrtFragmentButton_VIP> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView. The text passed with each id is a label naming the field
   * that the view is bound to.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.b2c_goods_detail_btn_warn, "field 'layout_warn'");
    target.layout_warn = finder.castView(view, R.id.b2c_goods_detail_btn_warn, "field 'layout_warn'");
    view = finder.findRequiredView(source, R.id.b2c_goods_detail_btn_wait, "field 'layout_wait'");
    target.layout_wait = finder.castView(view, R.id.b2c_goods_detail_btn_wait, "field 'layout_wait'");
    view = finder.findRequiredView(source, R.id.b2c_goods_detail_btn_rush_layout, "field 'layout_rush'");
    target.layout_rush = finder.castView(view, R.id.b2c_goods_detail_btn_rush_layout, "field 'layout_rush'");
    view = finder.findRequiredView(source, R.id.goods_detail_contact, "field 'goods_detail_contact'");
    target.goods_detail_contact = finder.castView(view, R.id.goods_detail_contact, "field 'goods_detail_contact'");
    view = finder.findRequiredView(source, R.id.b2c_goods_detail_btn_rush, "field 'b2c_goods_detail_btn_rush'");
    target.b2c_goods_detail_btn_rush = finder.castView(view, R.id.b2c_goods_detail_btn_rush, "field 'b2c_goods_detail_btn_rush'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView. It must null exactly the
   * fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.layout_warn = null;
    target.layout_wait = null;
    target.layout_rush = null;
    target.goods_detail_contact = null;
    target.b2c_goods_detail_btn_rush = null;
  }
}

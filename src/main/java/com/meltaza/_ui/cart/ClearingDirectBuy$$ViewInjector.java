/*
 * Binds the view fields of ClearingDirectBuy to views in its layout, and later clears them. inject
 * looks up each required view by resource id in source, then casts it to the declared type of the
 * matching field on target. reset sets the same eleven fields back to null. The field names
 * written here must match the InjectView fields of ClearingDirectBuy, because inject assigns them
 * directly by name.
 */
package com.meltaza._ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.MeasureListView;

/**
 * The bound on T lets inject write the package-visible fields of ClearingDirectBuy, which works
 * because both classes share a package.
 */
public class ClearingDirectBuy$$ViewInjector<T extends com.meltaza._ui.cart.ClearingDirectBuy> implements ButterKnife.Injector<T> {
  /**
   * Each pair of steps finds one required view in source and stores it in a field of target. The
   * quoted field name goes into the error raised when the id is absent or the view has another
   * type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_clearing, "field 'cart_clearing'");
    target.cart_clearing = finder.castView(view, R.id.cart_clearing, "field 'cart_clearing'");
    view = finder.findRequiredView(source, R.id.clearing_shop_list, "field 'clearing_shop_list'");
    target.clearing_shop_list = finder.castView(view, R.id.clearing_shop_list, "field 'clearing_shop_list'");
    view = finder.findRequiredView(source, R.id.clearing_edit_address, "field 'clearing_edit_address'");
    target.clearing_edit_address = finder.castView(view, R.id.clearing_edit_address, "field 'clearing_edit_address'");
    view = finder.findRequiredView(source, R.id.clearing_address_layout, "field 'clearing_address_layout'");
    target.clearing_address_layout = finder.castView(view, R.id.clearing_address_layout, "field 'clearing_address_layout'");
    view = finder.findRequiredView(source, R.id.clearing_noAddress_layout, "field 'clearing_noAddress_layout'");
    target.clearing_noAddress_layout = finder.castView(view, R.id.clearing_noAddress_layout, "field 'clearing_noAddress_layout'");
    view = finder.findRequiredView(source, R.id.clearing_address_name, "field 'clearing_address_name'");
    target.clearing_address_name = finder.castView(view, R.id.clearing_address_name, "field 'clearing_address_name'");
    view = finder.findRequiredView(source, R.id.clearing_address_phone, "field 'clearing_address_phone'");
    target.clearing_address_phone = finder.castView(view, R.id.clearing_address_phone, "field 'clearing_address_phone'");
    view = finder.findRequiredView(source, R.id.clearing_address_fulladdress, "field 'clearing_address_fulladdress'");
    target.clearing_address_fulladdress = finder.castView(view, R.id.clearing_address_fulladdress, "field 'clearing_address_fulladdress'");
    view = finder.findRequiredView(source, R.id.clearing_invoice_layout, "field 'clearing_invoice_layout'");
    target.clearing_invoice_layout = finder.castView(view, R.id.clearing_invoice_layout, "field 'clearing_invoice_layout'");
    view = finder.findRequiredView(source, R.id.clearing_invoice, "field 'clearing_invoice'");
    target.clearing_invoice = finder.castView(view, R.id.clearing_invoice, "field 'clearing_invoice'");
    view = finder.findRequiredView(source, R.id.clearing_total, "field 'clearing_total'");
    target.clearing_total = finder.castView(view, R.id.clearing_total, "field 'clearing_total'");
  }

  /**
   * Nulls every field that inject set, so the activity holds no view references once
   * ButterKnife.reset runs from its onDestroy.
   */
  @Override public void reset(T target) {
    target.cart_clearing = null;
    target.clearing_shop_list = null;
    target.clearing_edit_address = null;
    target.clearing_address_layout = null;
    target.clearing_noAddress_layout = null;
    target.clearing_address_name = null;
    target.clearing_address_phone = null;
    target.clearing_address_fulladdress = null;
    target.clearing_invoice_layout = null;
    target.clearing_invoice = null;
    target.clearing_total = null;
  }
}

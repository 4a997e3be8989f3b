/*
 * Binds the eleven views of the order confirmation layout to the fields of a Clearing target, and
 * later clears them. inject finds each id in source through the ButterKnife finder, which raises
 * an error naming the field when a view is missing. It then casts the view to the field's declared
 * type. reset sets the same eleven fields back to null. Clearing calls inject right after
 * setContentView and calls reset in onDestroy.
 */
package com.meltaza._ui.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * The type parameter lets any subclass of Clearing be bound with the same set of fields, since
 * each field is reached through T.
 */
public class Clearing$$ViewInjector<T extends Clearing> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // view is reused for every lookup. Each pair of lines finds one required view and then casts
    // it, so a layout view whose type differs from the field's type fails at the cast rather than
    // later.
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
    view = finder.findRequiredView(source, R.id.clearing_invoice, "field 'clearing_invoice'");
    target.clearing_invoice = finder.castView(view, R.id.clearing_invoice, "field 'clearing_invoice'");
    view = finder.findRequiredView(source, R.id.clearing_address_fulladdress, "field 'clearing_address_fulladdress'");
    target.clearing_address_fulladdress = finder.castView(view, R.id.clearing_address_fulladdress, "field 'clearing_address_fulladdress'");
    view = finder.findRequiredView(source, R.id.clearing_invoice_layout, "field 'clearing_invoice_layout'");
    target.clearing_invoice_layout = finder.castView(view, R.id.clearing_invoice_layout, "field 'clearing_invoice_layout'");
    view = finder.findRequiredView(source, R.id.clearing_total, "field 'clearing_total'");
    target.clearing_total = finder.castView(view, R.id.clearing_total, "field 'clearing_total'");
  }

  /**
   * Nulls exactly the fields that inject sets, so this list must change together with inject
   * whenever a bound view is added or removed.
   */
  @Override public void reset(T target) {
    target.cart_clearing = null;
    target.clearing_shop_list = null;
    target.clearing_edit_address = null;
    target.clearing_address_layout = null;
    target.clearing_noAddress_layout = null;
    target.clearing_address_name = null;
    target.clearing_address_phone = null;
    target.clearing_invoice = null;
    target.clearing_address_fulladdress = null;
    target.clearing_invoice_layout = null;
    target.clearing_total = null;
  }
}

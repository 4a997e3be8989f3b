/*
 * Binds the button with id cart_clearing from the inflated view into CartFragment's cart_clearing
 * field when ButterKnife.inject runs. On ButterKnife.reset it sets that field back to null.
 */
package com.meltaza._ui.cart;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.meltaza.R;

public class CartFragment$$ViewInjector<T extends com.meltaza._ui.cart.CartFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_clearing, "field 'cart_clearing'");
    target.cart_clearing = finder.castView(view, R.id.cart_clearing, "field 'cart_clearing'");
  }

  @Override public void reset(T target) {
    target.cart_clearing = null;
  }
}

/*
 * Lets a product's SKU-selection screen bind its views and click handlers in one call and release
 * them again. inject() looks up each widget by resource id in the source, casts it to the target
 * field's type and stores it on the target. Four of the widgets also get a debouncing click
 * listener that forwards to the target's single onClick(View). reset() nulls the same sixteen
 * fields, so it should be called only after inject() and once the views are no longer needed.
 */
package com.meltaza._ui.home.b2c;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltaza.R;

/**
 * Implements ButterKnife's Injector contract, so ButterKnife.inject(activity) and
 * ButterKnife.reset(activity) for ProductDetailsSku are routed here.
 */
public class ProductDetailsSku$$ViewInjector<T extends com.meltaza._ui.home.b2c.ProductDetailsSku> implements ButterKnife.Injector<T> {
    /**
     * The finder decides how source is searched, for example an Activity's content view. Each
     * lookup is independent, but every id here is required, so the first absent one aborts the
     * injection.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout. The description string
        // only ends up in that error message, naming the field that could not be bound.
        view = finder.findRequiredView(source, R.id.product_details_sku_image, "field 'product_details_sku_image'");
        target.product_details_sku_image = finder.castView(view, R.id.product_details_sku_image, "field 'product_details_sku_image'");
        view = finder.findRequiredView(source, R.id.product_details_sku_old_price, "field 'product_details_sku_old_price'");
        target.product_details_sku_old_price = finder.castView(view, R.id.product_details_sku_old_price, "field 'product_details_sku_old_price'");
        view = finder.findRequiredView(source, R.id.product_details_sku_price, "field 'product_details_sku_price'");
        target.product_details_sku_price = finder.castView(view, R.id.product_details_sku_price, "field 'product_details_sku_price'");
        view = finder.findRequiredView(source, R.id.product_details_sku_amount, "field 'product_details_sku_amount'");
        target.product_details_sku_amount = finder.castView(view, R.id.product_details_sku_amount, "field 'product_details_sku_amount'");
        view = finder.findRequiredView(source, R.id.product_details_sku_name, "field 'product_details_sku_name'");
        target.product_details_sku_name = finder.castView(view, R.id.product_details_sku_name, "field 'product_details_sku_name'");
        view = finder.findRequiredView(source, R.id.product_details_sku1_layout, "field 'product_details_sku1_layout'");
        target.product_details_sku1_layout = finder.castView(view, R.id.product_details_sku1_layout, "field 'product_details_sku1_layout'");
        view = finder.findRequiredView(source, R.id.product_details_sku1_name, "field 'product_details_sku1_name'");
        target.product_details_sku1_name = finder.castView(view, R.id.product_details_sku1_name, "field 'product_details_sku1_name'");
        view = finder.findRequiredView(source, R.id.sku_item_view_1, "field 'sku_item_view_1'");
        target.sku_item_view_1 = finder.castView(view, R.id.sku_item_view_1, "field 'sku_item_view_1'");
        view = finder.findRequiredView(source, R.id.product_details_sku2_layout, "field 'product_details_sku2_layout'");
        target.product_details_sku2_layout = finder.castView(view, R.id.product_details_sku2_layout, "field 'product_details_sku2_layout'");
        view = finder.findRequiredView(source, R.id.product_details_sku2_name, "field 'product_details_sku2_name'");
        target.product_details_sku2_name = finder.castView(view, R.id.product_details_sku2_name, "field 'product_details_sku2_name'");
        view = finder.findRequiredView(source, R.id.sku_item_view_2, "field 'sku_item_view_2'");
        target.sku_item_view_2 = finder.castView(view, R.id.sku_item_view_2, "field 'sku_item_view_2'");
        view = finder.findRequiredView(source, R.id.product_details_sku_close, "field 'product_details_sku_close' and method 'onClick'");
        // The close field is declared as a plain View, so it is assigned directly without a
        // castView type check.
        target.product_details_sku_close = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // dispatched. This keeps a double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.product_details_sku_reduce, "field 'product_details_sku_reduce' and method 'onClick'");
        // The cast must happen before the listener is attached; a wrong widget type in the layout
        // fails here rather than at click time.
        target.product_details_sku_reduce = finder.castView(view, R.id.product_details_sku_reduce, "field 'product_details_sku_reduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.product_details_sku_plus, "field 'product_details_sku_plus' and method 'onClick'");
        target.product_details_sku_plus = finder.castView(view, R.id.product_details_sku_plus, "field 'product_details_sku_plus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.product_details_sku_edt_amount, "field 'product_details_sku_edt_amount'");
        target.product_details_sku_edt_amount = finder.castView(view, R.id.product_details_sku_edt_amount, "field 'product_details_sku_edt_amount'");
        view = finder.findRequiredView(source, R.id.product_details_sku_btn_cart, "field 'product_details_sku_btn_cart' and method 'onClick'");
        target.product_details_sku_btn_cart = finder.castView(view, R.id.product_details_sku_btn_cart, "field 'product_details_sku_btn_cart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
              target.onClick(p0);
            }
        });
    }

    /**
     * Called from ProductDetailsSku.onDestroy through ButterKnife.reset. It clears every field set
     * by inject() so the activity no longer holds its view tree. The click listeners stay attached
     * to the views themselves.
     */
    public void reset(T target) {
        target.product_details_sku_image = null;
        target.product_details_sku_old_price = null;
        target.product_details_sku_price = null;
        target.product_details_sku_amount = null;
        target.product_details_sku_name = null;
        target.product_details_sku1_layout = null;
        target.product_details_sku1_name = null;
        target.sku_item_view_1 = null;
        target.product_details_sku2_layout = null;
        target.product_details_sku2_name = null;
        target.sku_item_view_2 = null;
        target.product_details_sku_close = null;
        target.product_details_sku_reduce = null;
        target.product_details_sku_plus = null;
        target.product_details_sku_edt_amount = null;
        target.product_details_sku_btn_cart = null;
    }
}

/*
 * Binds a SupplierListAdapter.ViewHolder to the avatar image, name text and business text inside
 * one inflated list row, and nulls those three fields on reset. The adapter runs inject only once
 * per newly inflated row, so a recycled row keeps its bound holder.
 */
package com.meltaza._ui.supplier;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.meltaza.R;

public class SupplierListAdapter$ViewHolder$$ViewInjector<T extends com.meltaza._ui.supplier.SupplierListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout that lacks the id fails here instead of leaving
        // a null field.
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
        target.user_avatar = (NetworkImageView) finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.business_content, "field 'business_content'");
        target.business_content = (TextView) finder.castView(view, R.id.business_content, "field 'business_content'");
    }

    @Override public void reset(T target) {
        target.user_avatar = null;
        target.name = null;
        target.business_content = null;
    }
}

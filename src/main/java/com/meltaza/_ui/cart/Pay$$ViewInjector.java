/*
 * Binds the payment screen's views into Pay's fields and clears them again. inject looks up each
 * view by resource ID through the finder, which fails when a required view is absent, and casts it
 * to the field's type. reset nulls the same six fields, and ButterKnife.reset in Pay.onDestroy
 * depends on it.
 */
package com.meltaza._ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class Pay$$ViewInjector<T extends Pay> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_kuaijiezhifu_checkbox, "field 'pay_kuaijiezhifu_checkbox'");
        target.pay_kuaijiezhifu_checkbox = finder.castView(view, R.id.pay_kuaijiezhifu_checkbox, "field 'pay_kuaijiezhifu_checkbox'");
        view = finder.findRequiredView(source, R.id.pay_weixin_checkbox, "field 'pay_weixin_checkbox'");
        target.pay_weixin_checkbox = finder.castView(view, R.id.pay_weixin_checkbox, "field 'pay_weixin_checkbox'");
        view = finder.findRequiredView(source, R.id.pay_xianxia, "field 'pay_xianxia'");
        target.pay_xianxia = finder.castView(view, R.id.pay_xianxia, "field 'pay_xianxia'");
        view = finder.findRequiredView(source, R.id.pay_dopay, "field 'pay_dopay'");
        target.pay_dopay = finder.castView(view, R.id.pay_dopay, "field 'pay_dopay'");
        view = finder.findRequiredView(source, R.id.pay_people_checkbox, "field 'pay_people_checkbox'");
        target.pay_people_checkbox = finder.castView(view, R.id.pay_people_checkbox, "field 'pay_people_checkbox'");
        // The offline-payment row is found under the ID pay_off_line_ll and stored as a plain
        // View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.pay_off_line_ll, "field 'pay_off_line'");
        target.pay_off_line = view;
    }

    @Override public void reset(T target) {
        target.pay_kuaijiezhifu_checkbox = null;
        target.pay_weixin_checkbox = null;
        target.pay_xianxia = null;
        target.pay_dopay = null;
        target.pay_people_checkbox = null;
        target.pay_off_line = null;
    }
}

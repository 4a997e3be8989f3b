/*
 * Binds an Html5 fragment's fields to the views of its inflated layout. inject looks up each id
 * with findRequiredView, which fails if a view is missing, and casts it to the field's type. reset
 * nulls the same four fields.
 */
package com.meltaza._ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;

public class Html5$$ViewInjector<T extends Html5> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_web_view, "field 'home_webView'");
    target.home_webView = finder.castView(view, R.id.home_web_view, "field 'home_webView'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    // The field is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.home_no_net_hint, "field 'noNetHintView'");
    target.noNetHintView = view;
  }

  @Override public void reset(T target) {
    target.home_webView = null;
    target.common_net_exception_layout = null;
    target.common_net_exception_reLoad = null;
    target.noNetHintView = null;
  }
}

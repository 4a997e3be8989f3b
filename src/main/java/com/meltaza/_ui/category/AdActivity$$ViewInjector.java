/*
 * Connects the views that AdActivity declares with @InjectView to its layout. inject looks up each
 * required id through the finder and casts it to the field's declared type, and reset clears the
 * same four fields.
 */
package com.meltaza._ui.category;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;

public class AdActivity$$ViewInjector<T extends com.meltaza._ui.category.AdActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source)
  {
    // headerBack is declared as a plain View, so it is stored without the castView step the other
    // three fields go through.
    View view = (View)finder.findRequiredView(source, R.id.ad_header_back, "field 'headerBack'");
    target.headerBack = view;
    view = (View)finder.findRequiredView(source, R.id.ad_webview, "field 'webView'");
    target.webView = ((WebView)finder.castView(view, R.id.ad_webview, "field 'webView'"));
    view = (View)finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = ((LinearLayout)finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'"));
    view = (View)finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = ((Button)finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'"));
  }
  
  @Override
  public void reset(T target)
  {
    // Nulling every bound field lets the views be released while the activity object lives on.
    target.headerBack = null;
    target.webView = null;
    target.common_net_exception_layout = null;
    target.common_net_exception_reLoad = null;
  }
}

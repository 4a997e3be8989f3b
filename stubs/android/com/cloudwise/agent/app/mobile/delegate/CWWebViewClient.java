// Stand-in for com.cloudwise.agent.app.mobile.delegate.CWWebViewClient of the Cloudwise mobile
// monitoring agent, which no registry serves: a plain WebViewClient that monitors nothing.
package com.cloudwise.agent.app.mobile.delegate;

import android.webkit.WebViewClient;

public class CWWebViewClient extends WebViewClient {
}

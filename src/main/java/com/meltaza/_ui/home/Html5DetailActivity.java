/*
 * Shows a web page in a full activity. onCreate reads the "url" extra, which Html5's skipPage
 * branch fills, sets a header whose back button reaches onClick, and lets initUI load the page.
 * JavaScript is enabled and links load inside the same WebView, with an object exposed to page
 * scripts as "jsinterface".
 */
package com.meltaza._ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.delegate.CalledByWebview17;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情网页
 * 
 */
public class Html5DetailActivity extends RootbaseFragmentActivity implements View.OnClickListener {
	private WebView agreement_webview;
	private String url;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_agreement);
		// The launching intent must carry extras, because getExtras() would otherwise return null
		// here.
		url = getIntent().getExtras().getString("url");
		setHeaderName("活动详情", this, true);
		initUI();
	}

	private void initUI() {
		agreement_webview = (WebView) findViewById(R.id.agreement_webview);
		agreement_webview.addJavascriptInterface(new CalledByWebview17("com/meltaza/_ui/home/Html5DetailActivity"), "jsinterface");
		agreement_webview.getSettings().setJavaScriptEnabled(true);
		agreement_webview.setWebViewClient(new CWWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL and returning true keeps each navigation inside this WebView.
				view.loadUrl(url);
				return true;
			}

		});
		agreement_webview.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/Html5DetailActivity", "onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		// Only the header back button is handled; it closes the activity.
		case R.id.header_back:
			finish();
			break;
		}
	}
}

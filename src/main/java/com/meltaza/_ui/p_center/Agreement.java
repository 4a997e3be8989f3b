/*
 * Shows the registration agreement. onCreate sets the layout and a header title, then initUI loads
 * a bundled HTML asset into a WebView with JavaScript enabled and a JavaScript interface object
 * attached. The WebView client keeps every link inside the same view by loading it itself and
 * returning true. onClick reports each click to the monitoring dispatcher and closes the activity
 * when the header back button is pressed.
 */
package com.meltaza._ui.p_center;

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

public class Agreement extends RootbaseFragmentActivity implements View.OnClickListener{

	private WebView agreement_webview;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_agreement);
		setHeaderName("注册协议",this,true);
		initUI();
	}
	private void initUI(){
		agreement_webview=(WebView)findViewById(R.id.agreement_webview);
		agreement_webview.addJavascriptInterface(new CalledByWebview17("com/meltaza/_ui/p_center/Agreement"), "jsinterface");
		agreement_webview.getSettings().setJavaScriptEnabled(true);
		agreement_webview.setWebViewClient(new CWWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		agreement_webview.loadUrl("file:///android_asset/regist_agreement.htm");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(final View v){
		List<Object> list = new ArrayList<>();
		list.add(v);

		MobileDispatcher.monitorListener(list,"com/meltaza/_ui/p_center/Agreement","onClick","onClick(Landroid/view/View;)V");

		// header_back is the only id handled; any other click is ignored after being reported.
		switch(v.getId()){
			case R.id.header_back:
				finish();
				break;
			default:
				break;
		}
	}

	}

/*
 * Shows the bank payment page from the "payUrl" extra in a WebView with JavaScript and DOM storage
 * on. Every navigation is tested by handleResultUrl from two callbacks, shouldOverrideUrlLoading
 * and onPageStarted, and the first result address found ends the activity with the result. The
 * back key steps back through web history before leaving. The header back button closes without a
 * result.
 */
package com.meltaza._ui.cart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.global.ApplicationGlobal;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 农业银行网上支付页：打开验证订单时服务器给出的支付地址（extra "payUrl"）。
 * 银行支付结束后跳回本商城支付服务（ApplicationGlobal.payUrl 下）的地址，带参数 code（"1" 为成功）
 * 和 errMsg；本页拦下这个地址，以 RESULT_OK 和 extra code、errMsg 返回。
 * 未拿到结果就离开时不设结果（RESULT_CANCELED），由支付页查询订单状态。
 */
public class PayWebActivity extends RootbaseFragmentActivity implements View.OnClickListener {

	private WebView pay_web_view;
	/** 结果只返回一次 */
	private boolean isResultReturned = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pay_web);
		setHeaderName("农行支付", this, true);
		pay_web_view = (WebView) findViewById(R.id.pay_web_view);
		WebSettings settings = pay_web_view.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		pay_web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// true stops the WebView from loading the result address; false lets it load any
				// other address itself.
				return handleResultUrl(url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 表单提交后的重定向不经过 shouldOverrideUrlLoading
				if (!handleResultUrl(url)) {
					super.onPageStarted(view, url, favicon);
				}
			}
		});
		pay_web_view.loadUrl(getIntent().getStringExtra("payUrl"));
	}

	/**
	 * 是支付结果地址时返回结果并关闭本页
	 */
	private boolean handleResultUrl(String url) {
		// Prefix match, so any address beginning with ApplicationGlobal.payUrl is considered,
		// whatever its path or query.
		if (url == null || !url.startsWith(ApplicationGlobal.payUrl)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String code = uri.getQueryParameter("code");
		// An address under payUrl without a code parameter loads as a normal page.
		if (code == null) {
			return false;
		}
		// The same address can reach both callbacks; the flag limits setResult and finish to one
		// call, while later calls still return true so the page is not loaded.
		if (!isResultReturned) {
			isResultReturned = true;
			Intent data = new Intent();
			data.putExtra("code", code);
			// errMsg is null when the address does not carry it.
			data.putExtra("errMsg", uri.getQueryParameter("errMsg"));
			setResult(RESULT_OK, data);
			finish();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先在支付页内后退
		if (keyCode == KeyEvent.KEYCODE_BACK && pay_web_view.canGoBack()) {
			pay_web_view.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/PayWebActivity", "onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			// Leaves without setting a result, so the caller receives RESULT_CANCELED.
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("农行支付");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("农行支付");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Loading is stopped and the WebView destroyed before the activity's own teardown.
		pay_web_view.stopLoading();
		pay_web_view.destroy();
		super.onDestroy();
	}
}

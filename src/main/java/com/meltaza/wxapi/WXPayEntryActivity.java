/*
 * Passes the result of a WeChat payment back to the app. handleIntent decodes the intent WeChat
 * starts this page with and calls onResp. Only payment responses are rebroadcast locally with
 * their raw errCode, and the page then closes.
 */
package com.meltaza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信支付结束后由微信启动本页，本页把结果码（errCode：0 成功，-2 用户取消，
 * 其它为出错）以本应用内的广播（LocalBroadcastManager）"com.meltaza.weChatPayBroadcast"（int 型 code）
 * 发给等待结果的支付页，随即关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String WECHAT_PAY_BROADCAST = "com.meltaza.weChatPayBroadcast";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No signature check is requested here, unlike the login page.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 不是微信的回调时直接关闭
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	/**
	 * WeChat requests are ignored, and this page does not close for them.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The errCode is forwarded unchanged, so the listener interprets it; for example, -2
		// arrives as code -2.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent(WECHAT_PAY_BROADCAST);
			intent.putExtra("code", resp.errCode);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		finish();
	}
}

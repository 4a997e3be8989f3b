/*
 * Receives the result of a WeChat login. handleIntent decodes the intent WeChat starts this page
 * with and calls back onReq or onResp, and onNewIntent does the same when the page is reused. A
 * successful authorisation sends the code and state in a local broadcast; a cancel, a refusal or
 * any other error only shows a toast. The page closes in every case.
 */
package com.meltaza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.meltaza.utils.TT;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录回调页：微信授权结束后由微信启动本页。授权成功时把授权码以本应用内的广播（LocalBroadcastManager）
 * "com.meltaza.thirdParty"（type 为 1，code 为授权码，state 为请求的 state）发给等待的登录页，
 * 由登录页换取 access_token；取消或拒绝时只提示。随即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String THIRD_PARTY_BROADCAST = "com.meltaza.thirdParty";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument asks the SDK to check the calling app's signature.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 不是微信的回调时直接关闭
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in line with the newest callback.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of other kinds skip the switch but still reach finish.
		if (resp instanceof SendAuth.Resp) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				Intent intent = new Intent(THIRD_PARTY_BROADCAST);
				// The value 1 in "type" marks this broadcast as the WeChat login result on the
				// shared action.
				intent.putExtra("type", 1);
				intent.putExtra("code", ((SendAuth.Resp) resp).code);
				intent.putExtra("state", ((SendAuth.Resp) resp).state);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				TT.showShort(this, "已取消微信登录");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				TT.showShort(this, "微信授权被拒绝");
				break;
			default:
				TT.showShort(this, "微信登录失败");
				break;
			}
		}
		finish();
	}
}

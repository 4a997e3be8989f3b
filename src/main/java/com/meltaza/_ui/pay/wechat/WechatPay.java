/*
 * Posts the order number, the amount and pay type 2 to the preOrder endpoint through Volley. On a
 * good answer it builds a PayReq from the returned fields and sends it through the WeChat SDK. The
 * Activity is held weakly, so if the screen is gone when the answer arrives, nothing is sent.
 * Handler messages are sent from the Volley callbacks.
 */
package com.meltaza._ui.pay.wechat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltaza._ui.pay.RechargeBean;
import com.meltaza.app.MMBApplication;
import com.meltaza.jbean.wxchat.OrderConfirmResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付：向服务器取这笔订单的微信预支付参数（商户密钥只在服务器，由服务器向微信下单并签名），
 * 再以 PayReq 调起微信。支付结果由 wxapi.WXPayEntryActivity 以本应用内的广播
 * "com.meltaza.weChatPayBroadcast"（int code，LocalBroadcastManager）送回支付页。
 * 取参数失败时给 handler 发 what = 0（服务器拒绝，obj 为说明）或 what = 2（网络或参数错误，obj 为说明）。
 */
public class WechatPay {

	private static final String PAY_TYPE_WECHAT = "2";

	/**
	 * Weak, so a pending network call does not keep a finished Activity alive.
	 */
	private WeakReference<Activity> act;
	private RechargeBean rb;

	public WechatPay(WeakReference<Activity> act, RechargeBean rb) {
		this.act = act;
		this.rb = rb;
	}

	public void doPay(final Handler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNum", rb.getOrderid());
		params.put("orderTotal", rb.getPrice());
		params.put("payType", PAY_TYPE_WECHAT);
		JsonBeanRequest<OrderConfirmResultBean> request = new JsonBeanRequest<OrderConfirmResultBean>(InterfaceURL.preOrder, params,
				OrderConfirmResultBean.class, new Response.Listener<OrderConfirmResultBean>() {
					@Override
					public void onResponse(OrderConfirmResultBean r) {
						// Any result other than "1", including null, goes to the handler as what 0
						// with the server's msg.
						if ("1".equals(r.getResult())) {
							sendPayReq(r, handler);
						} else {
							sendMessage(handler, 0, r.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error detail goes only to the log; the handler gets the fixed text.
						Logger.e(error.getMessage());
						sendMessage(handler, 2, "获取微信支付信息失败");
					}
				});
		MMBApplication.getInstance().addToRequestQueue(request, WechatPay.class.getName());
	}

	private void sendPayReq(OrderConfirmResultBean r, Handler handler) {
		Activity activity = act.get();
		// The screen is gone, so nothing is sent, not even a failure message to handler.
		if (activity == null) {
			return;
		}
		// Checked before anything else, because createWXAPI, registerApp and the request all use
		// the app id.
		if (TextUtils.isEmpty(r.getAppid()) || TextUtils.isEmpty(r.getPrepayid())) {
			sendMessage(handler, 2, "微信预支付订单生成失败");
			return;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(activity, r.getAppid());
		// Registered under the same app id that the PayReq carries.
		api.registerApp(r.getAppid());
		PayReq req = new PayReq();
		req.appId = r.getAppid();
		req.partnerId = r.getPartnerid();
		req.prepayId = r.getPrepayid();
		req.packageValue = r.getPackAge();
		req.nonceStr = r.getNoncestr();
		req.timeStamp = r.getTimestamp();
		// Every field, the signature included, comes from the server as received; the client signs
		// nothing.
		req.sign = r.getSign();
		api.sendReq(req);
	}

	private void sendMessage(Handler handler, int what, String text) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		// A null text becomes "", so the receiver can treat obj as a non-null String.
		msg.obj = text == null ? "" : text;
		handler.sendMessage(msg);
	}
}

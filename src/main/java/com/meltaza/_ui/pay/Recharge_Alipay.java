/*
 * Joins the fields of a RechargeBean into an Alipay order string and runs the blocking PayTask on
 * a new thread. The raw result string goes to the caller's handler.
 */
package com.meltaza._ui.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：按 RechargeBean 拼出订单信息，在工作线程中调起支付宝，
 * 支付宝返回的结果串以 what = SDK_PAY_FLAG、obj = 结果串 发给 handler，用 Result 解析。
 */
public class Recharge_Alipay {

	/**
	 * Lets the handler tell this result apart from its other messages; Result then parses msg.obj.
	 */
	public static final int SDK_PAY_FLAG = 2;

	private RechargeBean rb;
	private Activity activity;
	private Handler handler;

	public Recharge_Alipay(RechargeBean rb, Activity activity, Handler handler) {
		this.rb = rb;
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Returns at once; the outcome arrives later through handler.
	 */
	public void doPay() {
		// 订单信息，各参数以 & 连接
		final String payInfo = "out_trade_no=" + rb.getOrderid() + "&subject=" + rb.getSubject() + "&body=" + rb.getBody()
				+ "&total_fee=" + rb.getPrice() + "&notify_url=" + rb.getCburl();

		// 调用支付宝接口会阻塞，须在工作线程中进行
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				// true asks the SDK to show its loading indicator. The call returns only when the
				// payment flow has ended.
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Delivered on the handler's own looper, so the handler's thread handles the
				// result, not this worker.
				handler.sendMessage(msg);
			}
		}).start();
	}
}

package com.meltaza._ui.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：按 RechargeBean 拼出订单信息并用商户私钥签名（RSA），在工作线程中调起支付宝，
 * 支付宝返回的结果串以 what = SDK_PAY_FLAG、obj = 结果串 发给 handler，用 Result 解析。
 */
public class Recharge_Alipay {

	public static final int SDK_PAY_FLAG = 2;

	// 商户签约信息
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	private RechargeBean rb;
	private Activity activity;
	private Handler handler;

	public Recharge_Alipay(RechargeBean rb, Activity activity, Handler handler) {
		this.rb = rb;
		this.activity = activity;
		this.handler = handler;
	}

	public void doPay() {
		String orderInfo = getOrderInfo();
		String sign = sign(orderInfo);
		try {
			sign = URLEncoder.encode(sign, DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

		// 调用支付宝接口会阻塞，须在工作线程中进行
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 订单信息，各参数值加双引号，以 & 连接
	 */
	private String getOrderInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(PARTNER).append("\"");
		sb.append("&seller_id=\"").append(SELLER).append("\"");
		sb.append("&out_trade_no=\"").append(rb.getOrderid()).append("\"");
		sb.append("&subject=\"").append(rb.getSubject()).append("\"");
		sb.append("&body=\"").append(rb.getBody()).append("\"");
		sb.append("&total_fee=\"").append(rb.getPrice()).append("\"");
		sb.append("&notify_url=\"").append(rb.getCburl()).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		// 未付款交易的超时时间
		sb.append("&it_b_pay=\"30m\"");
		sb.append("&return_url=\"m.alipay.com\"");
		return sb.toString();
	}

	/**
	 * RSA 签名，私钥为 PKCS8 格式的 Base64 串；签名失败时返回空串，订单由支付宝拒绝
	 */
	private String sign(String content) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE));
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			Logger.e("支付宝订单签名失败：" + e.getMessage());
			return "";
		}
	}
}

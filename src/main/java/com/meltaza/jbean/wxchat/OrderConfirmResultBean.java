/*
 * Holds the payment pre-check result. For WeChat Pay it carries the prepay parameters; for bank
 * payment it carries the URL of the pay page. Every field here is read-only.
 */
package com.meltaza.jbean.wxchat;

import com.meltaza.jbean.BaseBean;

/**
 * 支付前验证订单（preOrder）的响应数据：微信支付的预支付参数，农行支付的支付页地址
 */
public class OrderConfirmResultBean extends BaseBean {

	private String appid;
	private String partnerid;// 商户号
	private String packAge;// 扩展字段（微信的 package）
	private String sign;
	private String noncestr;
	private String prepayid;// 预支付交易会话id
	/**
	 * The timestamp is kept as a String, just as it was received.
	 */
	private String timestamp;
	private String url;// 农行支付页地址

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPackAge() {
		return packAge;
	}

	public String getSign() {
		return sign;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUrl() {
		return url;
	}

}

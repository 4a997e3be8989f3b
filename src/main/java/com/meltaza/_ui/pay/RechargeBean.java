/*
 * Holds the five text fields of one order to be paid, which the pay classes read through the
 * getters. Because it is Serializable, it can be put into an Intent or a Bundle.
 */
package com.meltaza._ui.pay;

import java.io.Serializable;

/**
 * 一笔待支付的订单：标题、描述、金额、订单号和支付结果通知地址
 */
public class RechargeBean implements Serializable {

	private String subject;// 商品名称
	private String body;// 商品详情
	/**
	 * Kept as text and passed on unchanged, as total_fee for Alipay and as orderTotal for the
	 * WeChat pre-order request.
	 */
	private String price;// 金额（元）
	private String orderid;// 商户订单号
	private String cburl;// 服务器异步通知地址

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCburl() {
		return cburl;
	}

	public void setCburl(String cburl) {
		this.cburl = cburl;
	}
}

/*
 * Carries the response after submitting an order: the new order number, its BigDecimal total and
 * the product names used as the payment title.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.BaseBean;

import java.math.BigDecimal;

/**
 * 提交订单响应数据：订单号、订单总额和商品名称（用作支付标题）
 */
public class PayConfirmResultBean extends BaseBean {

	private String orderNum;
	private BigDecimal orderTotal;
	private String productNameList;

	public String getOrderNum() {
		return orderNum;
	}

	public BigDecimal getOrderTotal() {
		return orderTotal;
	}

	public String getProductNameList() {
		return productNameList;
	}

}

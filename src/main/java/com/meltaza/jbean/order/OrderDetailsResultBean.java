/*
 * Carries one B2C order's detail, wrapping the same BuyOrderListJsonBean type used for list rows.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.BaseBean;

/**
 * B2C订单详情
 */
public class OrderDetailsResultBean extends BaseBean {

	private BuyOrderListJsonBean orderDetails;

	public BuyOrderListJsonBean getOrderDetails() {
		return orderDetails;
	}
}

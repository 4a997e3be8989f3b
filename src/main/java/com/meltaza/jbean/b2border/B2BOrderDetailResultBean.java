/*
 * Response bean that extends BaseBean with a single OrderDetailJsonBean, which stays null until
 * setOrderDetail assigns it.
 */
package com.meltaza.jbean.b2border;

import com.meltaza.jbean.BaseBean;

public class B2BOrderDetailResultBean extends BaseBean {

	private OrderDetailJsonBean orderDetail;

	public OrderDetailJsonBean getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(OrderDetailJsonBean orderDetail) {
		this.orderDetail = orderDetail;
	}

}

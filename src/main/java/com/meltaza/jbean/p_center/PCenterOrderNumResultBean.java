/*
 * Holds order counts per status as text, read by fixed index: orderNum[0] is B2C awaiting payment
 * and orderNum[5] the first B2B count.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;

public class PCenterOrderNumResultBean extends BaseBean {
	// 各状态订单数量：0-4 为B2C待付款、待发货、待收货、待评价、售后，5-7 为B2B
	private String[] orderNum;

	public String[] getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String[] orderNum) {
		this.orderNum = orderNum;
	}

}

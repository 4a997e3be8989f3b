/*
 * Wraps one AfterSaleInfoBean as the after-sale status response, read only.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.BaseBean;

/**
 * 查看售后状态
 */
public class AfterSaleResultBean extends BaseBean {

	private AfterSaleInfoBean afterSale;

	public AfterSaleInfoBean getAfterSale() {
		return afterSale;
	}
}

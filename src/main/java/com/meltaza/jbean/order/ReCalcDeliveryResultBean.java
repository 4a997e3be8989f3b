/*
 * Carries delivery options recomputed after an address change, one ShopDeliveryBean per shop.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.BaseBean;

import java.util.List;

/**
 * 更换收货地址后重新计算的各店铺配送方式
 */
public class ReCalcDeliveryResultBean extends BaseBean {

	private List<ShopDeliveryBean> dbenList;

	public List<ShopDeliveryBean> getDbenList() {
		return dbenList;
	}

}

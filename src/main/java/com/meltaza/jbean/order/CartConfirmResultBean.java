/*
 * Carries the checkout confirmation: per-shop item groups, the member's addresses and each shop's
 * delivery options. Element i of dbenList belongs to element i of summaries, so both lists are
 * walked by the same index.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.BaseBean;

import java.util.List;

/**
 * 购物车结算确认响应数据：按店铺分组的商品、收货地址和各店铺的配送方式
 */
public class CartConfirmResultBean extends BaseBean {

	private List<CartSummaryBean> summaries;
	private List<SsoMemberAddress> addressList;
	/**
	 * 与 summaries 一一对应
	 */
	private List<ShopDeliveryBean> dbenList;

	public List<CartSummaryBean> getSummaries() {
		return summaries;
	}

	public List<SsoMemberAddress> getAddressList() {
		return addressList;
	}

	public List<ShopDeliveryBean> getDbenList() {
		return dbenList;
	}

}

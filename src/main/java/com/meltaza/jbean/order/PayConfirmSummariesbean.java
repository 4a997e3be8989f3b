/*
 * Describes one shop inside a submitted order: shop id, chosen freight, remark and items, all
 * set-only so the object is assembled and then serialized.
 */
package com.meltaza.jbean.order;

import java.util.List;

/**
 * 提交订单中的一个店铺：选中的运费、买家留言和商品
 */
public class PayConfirmSummariesbean {

	private String shopId;
	/**
	 * Text fee taken from the selected DeliveryTypeBean value; the field name stands as spelled.
	 */
	private String logostocsPrice;// 选中配送方式的运费
	private String remark;
	private List<PayConfirmItemBean> items;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setLogostocsPrice(String logostocsPrice) {
		this.logostocsPrice = logostocsPrice;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setItems(List<PayConfirmItemBean> items) {
		this.items = items;
	}

}

/*
 * Top-level object serialized as prtJson when an order is submitted; it is set-only and holds one
 * PayConfirmSummariesbean per shop.
 */
package com.meltaza.jbean.order;

import java.util.List;

/**
 * 提交订单时以 JSON 发送的 prtJson：按店铺分组的商品
 */
public class PayConfirmBean {

	private List<PayConfirmSummariesbean> summaries;

	public void setSummaries(List<PayConfirmSummariesbean> summaries) {
		this.summaries = summaries;
	}

}

/*
 * Inherits every item field and adds a BigDecimal price, which stays null until set.
 */
package com.meltaza.jbean.b2border;

import java.math.BigDecimal;

/**
 * 已报价的询价商品：字段同CmallInquiryItem，另有报价
 */
public class CmallInquiryItemMatch extends CmallInquiryItem {

	private BigDecimal price;// 报价(元/单位)

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

}

/*
 * One attribute value paired with an amount; both are wrapper or reference types, so either is
 * null until set.
 */
package com.meltaza.jbean.product;

public class ProductDetailsSkuItem{
	
	private String attrValue;//商品属性值
	private Long prtAmount;//商品数量

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public Long getPrtAmount() {
		return prtAmount;
	}

	public void setPrtAmount(Long prtAmount) {
		this.prtAmount = prtAmount;
	}

	
	
}

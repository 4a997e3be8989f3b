/*
 * Groups ProductDetailsSkuItem values under one attribute name; ProductDetailsChangeSkuResultBean
 * holds a list of these groups, giving a name-to-values layout.
 */
package com.meltaza.jbean.product;

import java.util.List;

public class ProductDetailsSkuItems{
	private String attrName;//商品SKU属性名
	private List<ProductDetailsSkuItem> skuItems;

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public List<ProductDetailsSkuItem> getSkuItems() {
		return skuItems;
	}

	public void setSkuItems(List<ProductDetailsSkuItem> skuItems) {
		this.skuItems = skuItems;
	}

}

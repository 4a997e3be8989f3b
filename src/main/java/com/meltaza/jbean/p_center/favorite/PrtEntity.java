/*
 * Describes a favourited product: every field of product.PrtEntity plus the saved SKU id; it
 * shares its parent's simple name, so the parent is named in full.
 */
package com.meltaza.jbean.p_center.favorite;

/**
 * 收藏的商品：商品信息加上收藏的 skuId
 */
public class PrtEntity extends com.meltaza.jbean.product.PrtEntity {
	// 收藏的sku
	private String skuId;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

}

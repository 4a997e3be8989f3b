/*
 * Result holder pairing a list of attribute-name groups with a current index, on top of BaseBean's
 * fields.
 */
package com.meltaza.jbean.product;

import com.meltaza.jbean.BaseBean;

import java.util.List;

// //////////////////////////////////////////////////////////////////////
// WebService Result Bean
// //////////////////////////////////////////////////////////////////////

public class ProductDetailsChangeSkuResultBean extends BaseBean{
	private List<ProductDetailsSkuItems> skus;
	/**
	 * A plain int that starts at 0; nothing here ties it to the size of skus, so readers must
	 * check it against the list before indexing.
	 */
	private int currIndex;

	public List<ProductDetailsSkuItems> getSkus() {
		return skus;
	}

	public void setSkus(List<ProductDetailsSkuItems> skus) {
		this.skus = skus;
	}

	public int getCurrIndex() {
		return currIndex;
	}

	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}
}

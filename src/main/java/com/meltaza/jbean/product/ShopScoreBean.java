/*
 * Result holder wrapping one ShopScore on top of BaseBean's fields, with no logic of its own.
 */
package com.meltaza.jbean.product;

import com.meltaza.jbean.BaseBean;

public class ShopScoreBean extends BaseBean
{
	private ShopScore shopScore;

	public ShopScore getShopScore() {
		return shopScore;
	}

	public void setShopScore(ShopScore shopScore) {
		this.shopScore = shopScore;
	}
	
}

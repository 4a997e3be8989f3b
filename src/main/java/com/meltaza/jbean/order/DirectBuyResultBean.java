/*
 * Carries checkout data for buying one product directly: the cart confirmation fields plus product
 * id, SKU id and quantity, the quantity kept as text.
 */
package com.meltaza.jbean.order;

/**
 * 直接购买的结算确认响应数据：与购物车结算相同，另带所购商品、单品和数量
 */
public class DirectBuyResultBean extends CartConfirmResultBean {

	private String productId;
	private String prtSkuId;
	private String num;

	public String getProductId() {
		return productId;
	}

	public String getPrtSkuId() {
		return prtSkuId;
	}

	public String getNum() {
		return num;
	}

}

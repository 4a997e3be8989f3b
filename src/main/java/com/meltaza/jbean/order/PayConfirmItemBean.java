/*
 * Describes one item inside a submitted order, built through setters only; nothing here reads the
 * fields back, they exist to be serialized.
 */
package com.meltaza.jbean.order;

import java.math.BigDecimal;

/**
 * 提交订单中的一条商品
 */
public class PayConfirmItemBean {

	/**
	 * Cart entry id, the value of ShoppingCartSummary.itemId; num and price are BigDecimal as
	 * there.
	 */
	private BigDecimal itemId;// 购物车条目id
	private BigDecimal num;
	private BigDecimal price;
	private String productId;
	private String productItemSku;
	private String prtSkuId;

	public void setItemId(BigDecimal itemId) {
		this.itemId = itemId;
	}

	public void setNum(BigDecimal num) {
		this.num = num;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductItemSku(String productItemSku) {
		this.productItemSku = productItemSku;
	}

	public void setPrtSkuId(String prtSkuId) {
		this.prtSkuId = prtSkuId;
	}

}

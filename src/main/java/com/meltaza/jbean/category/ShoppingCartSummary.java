/*
 * Holds one cart line: ids, title, spec, image, unit price, quantity, and the stock and
 * minimum-order bounds for that quantity. Only num has a setter, so quantity is the single value
 * edited on the client.
 */
package com.meltaza.jbean.category;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中的一条商品（一个单品及其数量），购物车列表和结算页共用
 */
public class ShoppingCartSummary implements Serializable {

	/**
	 * Cart entry id, the same value PayConfirmItemBean.itemId carries when the order is submitted.
	 */
	private BigDecimal itemId;// 购物车条目id
	private String productId;// 商品id
	private String prtSkuId;// 单品id
	private String productItmeTitle;// 商品标题
	private String productItemSku;// 规格描述（颜色、尺码等）
	private String productItemPic;// 商品图片，相对于图片服务器
	private BigDecimal price;// 单价
	/**
	 * Meant to stay between salesVol and prtAmount; with salesVol 10 and prtAmount 50, a new num
	 * belongs in 10..50, though setNum does not check it.
	 */
	private BigDecimal num;// 购买数量
	private BigDecimal prtAmount;// 库存，数量的上限
	private BigDecimal salesVol;// 起订量，数量的下限

	public BigDecimal getItemId() {
		return itemId;
	}

	public String getProductId() {
		return productId;
	}

	public String getPrtSkuId() {
		return prtSkuId;
	}

	public String getProductItmeTitle() {
		return productItmeTitle;
	}

	public String getProductItemSku() {
		return productItemSku;
	}

	public String getProductItemPic() {
		return productItemPic;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getNum() {
		return num;
	}

	public void setNum(BigDecimal num) {
		this.num = num;
	}

	public BigDecimal getPrtAmount() {
		return prtAmount;
	}

	public BigDecimal getSalesVol() {
		return salesVol;
	}

}

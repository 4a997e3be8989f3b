/*
 * Holds one SKU row found by a barcode lookup: the SKU and its product, the shop selling it, the
 * SKU name, its sale price and its image. It is a plain Serializable holder with getters and
 * setters and no logic.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品SKU（条码查询的结果行）
 */
public class PrtSku implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;//SKU ID
	private String prtId;//商品ID
	/**
	 * The shop id is a BigDecimal while the SKU and product ids are Strings, so compare shop ids
	 * with compareTo, since equals also compares scale.
	 */
	private BigDecimal shopId;//店铺ID
	private String shopName;//店铺名称
	private String prtSubtitle;//SKU名称
	/**
	 * An exact decimal price, so arithmetic on it avoids floating-point rounding.
	 */
	private BigDecimal prtSalePrice;//销售价
	private String prtImgPath1;//SKU图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrtId() {
		return prtId;
	}

	public void setPrtId(String prtId) {
		this.prtId = prtId;
	}

	public BigDecimal getShopId() {
		return shopId;
	}

	public void setShopId(BigDecimal shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPrtSubtitle() {
		return prtSubtitle;
	}

	public void setPrtSubtitle(String prtSubtitle) {
		this.prtSubtitle = prtSubtitle;
	}

	public BigDecimal getPrtSalePrice() {
		return prtSalePrice;
	}

	public void setPrtSalePrice(BigDecimal prtSalePrice) {
		this.prtSalePrice = prtSalePrice;
	}

	public String getPrtImgPath1() {
		return prtImgPath1;
	}

	public void setPrtImgPath1(String prtImgPath1) {
		this.prtImgPath1 = prtImgPath1;
	}

}

/*
 * Holds the stock, price, subtitle and image of a product's default SKU.
 */
package com.meltaza.jbean.product.productdetails;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品默认SKU的库存和价格
 */
public class VPrtAmount implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;//SKU ID
	/**
	 * A boxed Long, so a missing stock reads as null rather than zero.
	 */
	private Long prtAmount;//库存
	/**
	 * Use compareTo to test price equality, because equals also compares scale: 1.0 and 1.00 are
	 * not equal.
	 */
	private BigDecimal prtPrice;//价格
	private String prtSubtitle;//副标题
	private String fpath1;//图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getPrtAmount() {
		return prtAmount;
	}

	public void setPrtAmount(Long prtAmount) {
		this.prtAmount = prtAmount;
	}

	public BigDecimal getPrtPrice() {
		return prtPrice;
	}

	public void setPrtPrice(BigDecimal prtPrice) {
		this.prtPrice = prtPrice;
	}

	public String getPrtSubtitle() {
		return prtSubtitle;
	}

	public void setPrtSubtitle(String prtSubtitle) {
		this.prtSubtitle = prtSubtitle;
	}

	public String getFpath1() {
		return fpath1;
	}

	public void setFpath1(String fpath1) {
		this.fpath1 = fpath1;
	}

}

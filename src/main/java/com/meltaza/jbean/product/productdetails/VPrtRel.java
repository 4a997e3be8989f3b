/*
 * Holds one related product for display: its title, price and image path.
 */
package com.meltaza.jbean.product.productdetails;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 相关商品
 */
public class VPrtRel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String prtTitle;
	/**
	 * An exact BigDecimal price; equals treats 5.0 and 5.00 as different, while compareTo treats
	 * them as the same.
	 */
	private BigDecimal prtPrice;
	private String fpath1;

	public String getPrtTitle() {
		return prtTitle;
	}

	public void setPrtTitle(String prtTitle) {
		this.prtTitle = prtTitle;
	}

	public BigDecimal getPrtPrice() {
		return prtPrice;
	}

	public void setPrtPrice(BigDecimal prtPrice) {
		this.prtPrice = prtPrice;
	}

	public String getFpath1() {
		return fpath1;
	}

	public void setFpath1(String fpath1) {
		this.fpath1 = fpath1;
	}

}

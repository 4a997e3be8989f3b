/*
 * Describes a B2C invoice record with id, title type and header name, each with a getter and
 * setter.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * B2C发票
 */
public class SsoInvoice implements Serializable {
	/**
	 * BigDecimal id, so compare ids with compareTo, since equals also weighs scale and 5 differs
	 * from 5.0.
	 */
	private BigDecimal invoiceId;
	// "1"个人，"2"公司
	private String invoiceTitle;
	// 发票抬头
	private String name;

	public BigDecimal getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(BigDecimal invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

/*
 * Serializable invoice holder with a getter and setter for every field. The id is a BigDecimal and
 * all the other fields are Strings.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * B2B发票，随Intent传递
 */
public class CmallInvoice implements Serializable {

	/**
	 * Compare ids with compareTo rather than equals. BigDecimal.equals also checks scale, so 1 and
	 * 1.0 are not equal under it.
	 */
	private BigDecimal invoiceId;
	/**
	 * type is a String code, so a numeric 1 is not the same as the stored "1".
	 */
	private String type;// "1"普通发票 "2"增值税发票
	private String name;// 发票抬头
	private String company;
	/**
	 * The class does not require these fields for either invoice type, and any of them may stay
	 * null.
	 */
	private String taxCode;
	private String regAddr;
	private String tel;
	private String bank;
	private String bankAccount;

	public BigDecimal getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(BigDecimal invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public String getRegAddr() {
		return regAddr;
	}

	public void setRegAddr(String regAddr) {
		this.regAddr = regAddr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

}

/*
 * Holds one line of an order as a mutable Serializable bean. Each field is reached only through a
 * plain getter and setter, with no checks, defaults or derived values, so every field is null
 * until set. Quantities, prices and totals are BigDecimal, identifiers and codes are mostly
 * String, and there is one Date. Nothing in the class computes itemTotal from price and
 * productNum, or ties orderId to a TXmallOrder instance.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * TXmallOrderItem entity.
 */

public class TXmallOrderItem implements Serializable {

	// Fields

	private BigDecimal itemId;
	/**
	 * Same BigDecimal type as TXmallOrder.orderId; compare two ids with compareTo, since equals
	 * treats 5 and 5.0 as different values.
	 */
	private BigDecimal orderId;
	private String productId;
	/**
	 * Quantities are BigDecimal rather than integers, so fractional values such as 1.5 are
	 * accepted, and nothing here rejects zero or negative amounts.
	 */
	private BigDecimal productNum;
	private BigDecimal price;
	private Date createDate;
	private String productItemSku;
	private String productItemPic;
	private String productItmeTitle;
	private String snapId;
	private String brand;
	private String productName;
	private String commissionMode;
	private BigDecimal comPercent;
	private String prtSkuId;
	private BigDecimal basePrice;
	/**
	 * Not derived from other fields: with price 12.50 and productNum 2, itemTotal stays null until
	 * it is set, and changing price afterwards leaves an earlier itemTotal of 25.00 unchanged.
	 */
	private BigDecimal itemTotal;
	private BigDecimal itemOriginalTotal;
	private String isActivityPrice;
	private BigDecimal oldPrice;
	/**
	 * A String that accepts any value; backNum and orderBackReason are set independently of it, so
	 * a nonzero backNum is not checked against this field or against productNum.
	 */
	private String isBack;
	private BigDecimal freightPrice;// 实际运费
	private BigDecimal freightRate;// 核定运费
	private String orderBackReason;// 退货原因
	private BigDecimal backNum;// 退货数量

	public BigDecimal getItemId() {
		return this.itemId;
	}

	public void setItemId(BigDecimal itemId) {
		this.itemId = itemId;
	}

	public BigDecimal getOrderId() {
		return this.orderId;
	}

	public void setOrderId(BigDecimal orderId) {
		this.orderId = orderId;
	}

	public String getProductId() {
		return this.productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public BigDecimal getProductNum() {
		return this.productNum;
	}

	public void setProductNum(BigDecimal productNum) {
		this.productNum = productNum;
	}

	public BigDecimal getPrice() {
		return this.price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * Returns the stored Date instance itself, so modifying the result changes this item's
	 * creation date.
	 */
	public Date getCreateDate() {
		return this.createDate;
	}

	/**
	 * Stores the caller's Date by reference, so the caller's later edits to that instance are
	 * visible through getCreateDate.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getProductItemSku() {
		return this.productItemSku;
	}

	public void setProductItemSku(String productItemSku) {
		this.productItemSku = productItemSku;
	}

	public String getProductItemPic() {
		return this.productItemPic;
	}

	public void setProductItemPic(String productItemPic) {
		this.productItemPic = productItemPic;
	}

	public String getProductItmeTitle() {
		return this.productItmeTitle;
	}

	public void setProductItmeTitle(String productItmeTitle) {
		this.productItmeTitle = productItmeTitle;
	}

	public String getSnapId() {
		return this.snapId;
	}

	public void setSnapId(String snapId) {
		this.snapId = snapId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCommissionMode() {
		return this.commissionMode;
	}

	public void setCommissionMode(String commissionMode) {
		this.commissionMode = commissionMode;
	}

	public BigDecimal getComPercent() {
		return this.comPercent;
	}

	public void setComPercent(BigDecimal comPercent) {
		this.comPercent = comPercent;
	}

	public String getPrtSkuId() {
		return this.prtSkuId;
	}

	public void setPrtSkuId(String prtSkuId) {
		this.prtSkuId = prtSkuId;
	}

	public BigDecimal getBasePrice() {
		return this.basePrice;
	}

	public void setBasePrice(BigDecimal basePrice) {
		this.basePrice = basePrice;
	}

	public BigDecimal getItemTotal() {
		return this.itemTotal;
	}

	public void setItemTotal(BigDecimal itemTotal) {
		this.itemTotal = itemTotal;
	}

	public BigDecimal getItemOriginalTotal() {
		return this.itemOriginalTotal;
	}

	public void setItemOriginalTotal(BigDecimal itemOriginalTotal) {
		this.itemOriginalTotal = itemOriginalTotal;
	}

	public String getIsActivityPrice() {
		return this.isActivityPrice;
	}

	public void setIsActivityPrice(String isActivityPrice) {
		this.isActivityPrice = isActivityPrice;
	}

	public BigDecimal getOldPrice() {
		return this.oldPrice;
	}

	public void setOldPrice(BigDecimal oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getIsBack() {
		return isBack;
	}

	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}

	public BigDecimal getFreightPrice() {
		return freightPrice;
	}

	public void setFreightPrice(BigDecimal freightPrice) {
		this.freightPrice = freightPrice;
	}

	public BigDecimal getFreightRate() {
		return freightRate;
	}

	public void setFreightRate(BigDecimal freightRate) {
		this.freightRate = freightRate;
	}

	public String getOrderBackReason() {
		return orderBackReason;
	}

	public void setOrderBackReason(String orderBackReason) {
		this.orderBackReason = orderBackReason;
	}

	public BigDecimal getBackNum() {
		return backNum;
	}

	public void setBackNum(BigDecimal backNum) {
		this.backNum = backNum;
	}

}

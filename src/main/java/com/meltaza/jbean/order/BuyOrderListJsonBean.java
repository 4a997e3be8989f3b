/*
 * Holds one B2C order, used both as a list row and as the full detail, with header data, delivery
 * contact, invoice, logistics and its TXmallOrderItem lines. Serializable only succeeds if every
 * object it holds is serializable too, including each item in items. All members are plain
 * accessors with no checks.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * B2C订单（列表行与详情共用），随Intent传递，所以实现Serializable
 */
public class BuyOrderListJsonBean implements Serializable {

	private String orderNum;// 订单编号
	private String subDate;// 下单时间
	/**
	 * To get a Date, parse with that same pattern; subDate has no stated format.
	 */
	private String createDate;// 创建时间 yyyy-MM-dd HH:mm:ss
	/**
	 * Boxed Short: status.equals(1) is always false because 1 boxes to Integer, so compare with
	 * shortValue() or Short.valueOf. Success has two codes, 6 and 10, so a success test must check
	 * both.
	 */
	private Short status;// 订单状态 1待付款 2已付款 3已发货 5申请取消 6/10交易成功 7交易取消 9部分发货
	/**
	 * Also a boxed Short, with the same equals rule and null when absent.
	 */
	private Short juderstatus;// 评价状态 1待评价 2已评价
	/**
	 * Same codes as AfterSaleInfoBean.afterStatus but held as a String here, so compare with "1"
	 * rather than a number.
	 */
	private String afterStatus;// 售后状态 1申请售后 2处理中 3已处理
	private String paySource;// 支付源 "1"为货到付款
	/**
	 * The total is text while logisticsPrice is a BigDecimal; convert with new
	 * BigDecimal(orderTotal) before any arithmetic, which throws NumberFormatException on
	 * non-numeric text.
	 */
	private String orderTotal;// 订单总价
	private BigDecimal logisticsPrice;// 运费
	/**
	 * BigDecimal here, while the cart's CartSummaryBean keeps shopId as a String, so convert
	 * before comparing the two.
	 */
	private BigDecimal shopId;
	private String shopName;
	private String productNameList;
	private String remark;// 商品备注
	private String receiveAddr;
	private String receiveMember;
	private String receivePhone;
	private String invoiceType;
	private String nvoiceTitle;
	private String logisticsCompanay;// 物流公司
	private String logisticsNum;
	private String logisticsId;
	/**
	 * Null until set, so readers should check before iterating.
	 */
	private List<TXmallOrderItem> items;// 订单商品

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getSubDate() {
		return subDate;
	}

	public void setSubDate(String subDate) {
		this.subDate = subDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Short getJuderstatus() {
		return juderstatus;
	}

	public void setJuderstatus(Short juderstatus) {
		this.juderstatus = juderstatus;
	}

	public String getAfterStatus() {
		return afterStatus;
	}

	public void setAfterStatus(String afterStatus) {
		this.afterStatus = afterStatus;
	}

	public String getPaySource() {
		return paySource;
	}

	public void setPaySource(String paySource) {
		this.paySource = paySource;
	}

	public String getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	public BigDecimal getLogisticsPrice() {
		return logisticsPrice;
	}

	public void setLogisticsPrice(BigDecimal logisticsPrice) {
		this.logisticsPrice = logisticsPrice;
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

	public String getProductNameList() {
		return productNameList;
	}

	public void setProductNameList(String productNameList) {
		this.productNameList = productNameList;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReceiveAddr() {
		return receiveAddr;
	}

	public void setReceiveAddr(String receiveAddr) {
		this.receiveAddr = receiveAddr;
	}

	public String getReceiveMember() {
		return receiveMember;
	}

	public void setReceiveMember(String receiveMember) {
		this.receiveMember = receiveMember;
	}

	public String getReceivePhone() {
		return receivePhone;
	}

	public void setReceivePhone(String receivePhone) {
		this.receivePhone = receivePhone;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getNvoiceTitle() {
		return nvoiceTitle;
	}

	public void setNvoiceTitle(String nvoiceTitle) {
		this.nvoiceTitle = nvoiceTitle;
	}

	public String getLogisticsCompanay() {
		return logisticsCompanay;
	}

	public void setLogisticsCompanay(String logisticsCompanay) {
		this.logisticsCompanay = logisticsCompanay;
	}

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public List<TXmallOrderItem> getItems() {
		return items;
	}

	public void setItems(List<TXmallOrderItem> items) {
		this.items = items;
	}

}

/*
 * Holds one order record as a mutable Serializable bean. Each private field is read and written
 * only through its own getter and setter pair, and there is no constructor logic, validation,
 * default or link between fields, so every value stays null until a setter assigns it. Amounts and
 * identifiers use BigDecimal, the two status codes use Short, most flags and codes use String, and
 * timestamps use Date. Setters store the passed reference unchanged and getters return that same
 * reference. Because equals and hashCode are not overridden, two instances with identical field
 * values are still unequal.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * TXmallOrder entity.
 */

public class TXmallOrder implements Serializable {
	// Fields
	private BigDecimal orderId;
	/**
	 * Like every Date field here, this is only ever set by a caller; the implicit no-argument
	 * constructor leaves it null, so a freshly built order has no creation date until
	 * setCreateDate runs.
	 */
	private Date createDate;
	/**
	 * Boxed Short with no allowed range checked here; unboxing it before it is set, as in short s
	 * = order.getStatus(), throws NullPointerException, so callers must test for null first.
	 */
	private Short status;
	private BigDecimal memberId;
	private String loginName;
	/**
	 * Totals are BigDecimal, so compare them with compareTo rather than equals: new
	 * BigDecimal("10.0").equals(new BigDecimal("10.00")) is false because the scales differ, while
	 * compareTo returns 0.
	 */
	private BigDecimal orderTotal;
	private BigDecimal sellMemberId;
	private String sellName;
	private BigDecimal productNum;
	private String logisticsId;
	/**
	 * Fields named is... are plain Strings, not booleans; the class accepts any value, including
	 * null or an empty string, and leaves their meaning entirely to the code that reads them.
	 */
	private String isDel;
	private String logisticsCompanay;
	private String receiveAddr;
	private BigDecimal receiveId;
	private String receiveMember;
	private String receivePhone;
	private Date receiveDate;
	private String invoiceType;
	/**
	 * The accessor names keep this exact spelling (getNvoiceTitle, setNvoiceTitle), and JavaBeans
	 * introspection derives the property name from them, so name-based property binding must use
	 * the same spelling.
	 */
	private String nvoiceTitle;
	private String nvoiceContent;
	private String orderNum;
	private BigDecimal logisticsPrice;
	private BigDecimal shopId;
	private String shopName;
	/**
	 * A second Short code kept independently of status; neither setter touches the other field, so
	 * keeping the two consistent is up to whoever sets them.
	 */
	private Short juderstatus;
	private String financialFlow;// 金融系统流水
	private String productNameList;
	private Date payDate;
	private Date deliverDate;
	private String remark;
	private Date judgeDate;
	private String receiveEmail;
	private String receiveTel;
	private String logisticsNum;
	private Date deliverEndDate;
	private String financeTradeNum;
	private String paySource;// 支付源
	private String payType;// 支付类型
	private Date canncelOrder;// 取消订单时间
	private Date orderLock;// 锁定时间
	private Date updatePrice;// 改价时间
	private String selRemark;// 卖家备注
	private Date afterEndDate;// 售后服务到期时间
	private Short afterStatus;// 售后服务状态
	private BigDecimal blongServiceid;// 所属售后服务id
	private String blongServicename;// 所属售后服务名称
	/**
	 * No arithmetic links orderOriginalTotal, favOrderTotal and orderTotal inside this class;
	 * setting one leaves the others unchanged, so any relation between them must be kept where
	 * they are assigned.
	 */
	private BigDecimal orderOriginalTotal;// 商品原总价
	private String isActivityPrice;// 是否参与活动
	private BigDecimal favOrderTotal;// 优惠价格
	private String orderSource;// 订单来源
	private String actType;// 参与活动的类型
	private String salesActId;// 参与的活动id
	private String ip;// 下单的IP地址
	private String payPlatform;// 支付平台
	/**
	 * Unlike status and afterStatus, which are Short, this is a String, so comparisons against it
	 * are text comparisons: "1" and "01" count as different values.
	 */
	private String substatus;// 二级状态
	private BigDecimal sendMemberId;// 供应商ID
	private String sendName;// 供应商名称
	private String orderType;// 订单类型
	private String moneyBackStatus;// 退款状态
	private String goodBackStatus;// 退货退款状态
	/**
	 * Stored separately from orderNum; setting either one never changes the other.
	 */
	private String mergeOrderNum;
	private String isApart;// 是否是拆分后的订单
	private String refundFlow;//退款流水

	public BigDecimal getOrderId() {
		// Returns the stored reference itself, which is null until setOrderId is called;
		// BigDecimal is immutable, so sharing it cannot alter this object.
		return this.orderId;
	}

	public void setOrderId(BigDecimal orderId) {
		this.orderId = orderId;
	}

	public Date getCreateDate() {
		// Returns the same Date instance held in the field, so calling setTime on the result
		// changes this order's creation date too.
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		// Keeps the caller's Date without copying it, so later changes the caller makes to that
		// instance show up here as well.
		this.createDate = createDate;
	}

	public Short getStatus() {
		return this.status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public BigDecimal getMemberId() {
		return this.memberId;
	}

	public void setMemberId(BigDecimal memberId) {
		this.memberId = memberId;
	}

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public BigDecimal getOrderTotal() {
		return this.orderTotal;
	}

	public void setOrderTotal(BigDecimal orderTotal) {
		this.orderTotal = orderTotal;
	}

	public BigDecimal getSellMemberId() {
		return this.sellMemberId;
	}

	public void setSellMemberId(BigDecimal sellMemberId) {
		this.sellMemberId = sellMemberId;
	}

	public String getSellName() {
		return this.sellName;
	}

	public void setSellName(String sellName) {
		this.sellName = sellName;
	}

	public BigDecimal getProductNum() {
		return this.productNum;
	}

	public void setProductNum(BigDecimal productNum) {
		this.productNum = productNum;
	}

	public String getLogisticsId() {
		return this.logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public String getLogisticsCompanay() {
		return this.logisticsCompanay;
	}

	public void setLogisticsCompanay(String logisticsCompanay) {
		this.logisticsCompanay = logisticsCompanay;
	}

	public String getReceiveAddr() {
		return this.receiveAddr;
	}

	public void setReceiveAddr(String receiveAddr) {
		this.receiveAddr = receiveAddr;
	}

	public BigDecimal getReceiveId() {
		return this.receiveId;
	}

	public void setReceiveId(BigDecimal receiveId) {
		this.receiveId = receiveId;
	}

	public String getReceiveMember() {
		return this.receiveMember;
	}

	public void setReceiveMember(String receiveMember) {
		this.receiveMember = receiveMember;
	}

	public String getReceivePhone() {
		return this.receivePhone;
	}

	public void setReceivePhone(String receivePhone) {
		this.receivePhone = receivePhone;
	}

	public Date getReceiveDate() {
		return this.receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getInvoiceType() {
		return this.invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getNvoiceTitle() {
		return this.nvoiceTitle;
	}

	public void setNvoiceTitle(String nvoiceTitle) {
		this.nvoiceTitle = nvoiceTitle;
	}

	public String getNvoiceContent() {
		return this.nvoiceContent;
	}

	public void setNvoiceContent(String nvoiceContent) {
		this.nvoiceContent = nvoiceContent;
	}

	public String getOrderNum() {
		return this.orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public BigDecimal getLogisticsPrice() {
		return this.logisticsPrice;
	}

	public void setLogisticsPrice(BigDecimal logisticsPrice) {
		this.logisticsPrice = logisticsPrice;
	}

	public BigDecimal getShopId() {
		return this.shopId;
	}

	public void setShopId(BigDecimal shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return this.shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Short getJuderstatus() {
		return this.juderstatus;
	}

	public void setJuderstatus(Short juderstatus) {
		this.juderstatus = juderstatus;
	}

	public String getFinancialFlow() {
		return this.financialFlow;
	}

	public void setFinancialFlow(String financialFlow) {
		this.financialFlow = financialFlow;
	}

	public String getProductNameList() {
		return this.productNameList;
	}

	public void setProductNameList(String productNameList) {
		this.productNameList = productNameList;
	}

	public Date getPayDate() {
		return this.payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public Date getDeliverDate() {
		return this.deliverDate;
	}

	public void setDeliverDate(Date deliverDate) {
		this.deliverDate = deliverDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getJudgeDate() {
		return judgeDate;
	}

	public void setJudgeDate(Date judgeDate) {
		this.judgeDate = judgeDate;
	}

	public String getReceiveTel() {
		return receiveTel;
	}

	public void setReceiveTel(String receiveTel) {
		this.receiveTel = receiveTel;
	}

	public String getReceiveEmail() {
		return receiveEmail;
	}

	public void setReceiveEmail(String receiveEmail) {
		this.receiveEmail = receiveEmail;
	}

	public Date getDeliverEndDate() {
		return deliverEndDate;
	}

	public void setDeliverEndDate(Date deliverEndDate) {
		this.deliverEndDate = deliverEndDate;
	}

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
	}

	public String getFinanceTradeNum() {
		return financeTradeNum;
	}

	public void setFinanceTradeNum(String financeTradeNum) {
		this.financeTradeNum = financeTradeNum;
	}

	public String getPaySource() {
		return paySource;
	}

	public void setPaySource(String paySource) {
		this.paySource = paySource;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public Date getCanncelOrder() {
		return canncelOrder;
	}

	public void setCanncelOrder(Date canncelOrder) {
		this.canncelOrder = canncelOrder;
	}

	public Date getOrderLock() {
		return orderLock;
	}

	public void setOrderLock(Date orderLock) {
		this.orderLock = orderLock;
	}

	public Date getUpdatePrice() {
		return updatePrice;
	}

	public void setUpdatePrice(Date updatePrice) {
		this.updatePrice = updatePrice;
	}

	public String getSelRemark() {
		return selRemark;
	}

	public void setSelRemark(String selRemark) {
		this.selRemark = selRemark;
	}

	public Date getAfterEndDate() {
		return afterEndDate;
	}

	public void setAfterEndDate(Date afterEndDate) {
		this.afterEndDate = afterEndDate;
	}

	public Short getAfterStatus() {

		return afterStatus;
	}

	public void setAfterStatus(Short afterStatus) {
		this.afterStatus = afterStatus;
	}

	public BigDecimal getBlongServiceid() {
		return blongServiceid;
	}

	public void setBlongServiceid(BigDecimal blongServiceid) {
		this.blongServiceid = blongServiceid;
	}

	public String getBlongServicename() {
		return blongServicename;
	}

	public void setBlongServicename(String blongServicename) {
		this.blongServicename = blongServicename;
	}

	public BigDecimal getOrderOriginalTotal() {
		return orderOriginalTotal;
	}

	public void setOrderOriginalTotal(BigDecimal orderOriginalTotal) {
		this.orderOriginalTotal = orderOriginalTotal;
	}

	public String getIsActivityPrice() {
		return isActivityPrice;
	}

	public void setIsActivityPrice(String isActivityPrice) {
		this.isActivityPrice = isActivityPrice;
	}

	public BigDecimal getFavOrderTotal() {
		return favOrderTotal;
	}

	public void setFavOrderTotal(BigDecimal favOrderTotal) {
		this.favOrderTotal = favOrderTotal;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getSalesActId() {
		return salesActId;
	}

	public void setSalesActId(String salesActId) {
		this.salesActId = salesActId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPayPlatform() {
		return payPlatform;
	}

	public void setPayPlatform(String payPlatform) {
		this.payPlatform = payPlatform;
	}

	public String getSubstatus() {
		return substatus;
	}

	public void setSubstatus(String substatus) {
		this.substatus = substatus;
	}

	public BigDecimal getSendMemberId() {
		return sendMemberId;
	}

	public void setSendMemberId(BigDecimal sendMemberId) {
		this.sendMemberId = sendMemberId;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getMoneyBackStatus() {
		return moneyBackStatus;
	}

	public void setMoneyBackStatus(String moneyBackStatus) {
		this.moneyBackStatus = moneyBackStatus;
	}

	public String getGoodBackStatus() {
		return goodBackStatus;
	}

	public void setGoodBackStatus(String goodBackStatus) {
		this.goodBackStatus = goodBackStatus;
	}

	public String getMergeOrderNum() {
		return mergeOrderNum;
	}

	public void setMergeOrderNum(String mergeOrderNum) {
		this.mergeOrderNum = mergeOrderNum;
	}

	public String getIsApart() {
		return isApart;
	}

	/**
	 * Accepts any String, including null; nothing here checks it against orderNum or
	 * mergeOrderNum.
	 */
	public void setIsApart(String isApart) {
		this.isApart = isApart;
	}

	public String getRefundFlow() {
		return refundFlow;
	}

	public void setRefundFlow(String refundFlow) {
		// Overwrites any previous value; the bean keeps no history, so an earlier value is lost
		// unless it was saved elsewhere.
		this.refundFlow = refundFlow;
	}

}

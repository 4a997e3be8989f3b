/*
 * Holds one B2B order's detail as a plain serializable value: serial, total, creation date,
 * status, delivery contact, remark, chosen invoice and line items. Every field has its own getter
 * and setter with no checks or derived values, so whatever a caller stores comes back unchanged.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * B2B订单详情
 */
public class OrderDetailJsonBean implements Serializable {

	private String orderserial;
	/**
	 * BigDecimal keeps the amount exact; compare totals with compareTo, because equals also
	 * compares scale and treats 2.0 and 2.00 as different.
	 */
	private BigDecimal ordertotal;
	/**
	 * A mutable Date whose getter hands out the same instance, so changing the returned object
	 * changes this bean too.
	 */
	private Date createdate;
	private String status;// 同OrderListJsonBean
	private String recipient;// 收货人
	private String tel;
	private String address;// 收货地址
	private String remark;
	private CmallInvoice invoice;// 所选发票，未选为null
	/**
	 * Lines use CmallOrderItem_app, while the list row in OrderListJsonBean uses CmallOrderItem.
	 */
	private List<CmallOrderItem_app> items;

	public String getOrderserial() {
		return orderserial;
	}

	public void setOrderserial(String orderserial) {
		this.orderserial = orderserial;
	}

	public BigDecimal getOrdertotal() {
		return ordertotal;
	}

	public void setOrdertotal(BigDecimal ordertotal) {
		this.ordertotal = ordertotal;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public CmallInvoice getInvoice() {
		return invoice;
	}

	public void setInvoice(CmallInvoice invoice) {
		this.invoice = invoice;
	}

	public List<CmallOrderItem_app> getItems() {
		return items;
	}

	public void setItems(List<CmallOrderItem_app> items) {
		this.items = items;
	}

}

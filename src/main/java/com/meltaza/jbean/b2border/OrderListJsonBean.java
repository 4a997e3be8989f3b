/*
 * Holds one B2B order as a row of the order list: serial number, total, creation date, status code
 * and its CmallOrderItem lines, with plain accessors and no logic.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * B2B订单列表中的订单
 */
public class OrderListJsonBean implements Serializable {

	private String orderserial;// 订单编号
	private BigDecimal ordertotal;
	private Date createdate;
	/**
	 * The code is text, so test it as a string, e.g. "2".equals(status) for awaiting payment,
	 * which also stays false when status is null.
	 */
	private String status;// 0待确认 2待付款 3已付款 4待发货 5已发货 6已完成 7已关闭
	/**
	 * The detail bean lists CmallOrderItem_app instead of this type.
	 */
	private List<CmallOrderItem> items;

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

	public List<CmallOrderItem> getItems() {
		return items;
	}

	public void setItems(List<CmallOrderItem> items) {
		this.items = items;
	}

}

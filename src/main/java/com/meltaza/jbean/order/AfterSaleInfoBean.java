/*
 * Holds the after-sale record for one order: status, reason, and the result and dates of handling.
 * Dates are kept as already-formatted strings, not Date objects.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;

/**
 * 订单售后信息
 */
public class AfterSaleInfoBean implements Serializable {

	private String orderNum;
	/**
	 * A boxed Short, so it is null when absent, and unboxing it for a comparison such as == 1
	 * would then throw NullPointerException.
	 */
	private Short afterStatus;// 售后状态 1申请售后 2处理中 3已处理
	private String reason;// 申请原因
	private String createDate;// 申请时间
	private String treatment;// 处理结果
	private String treatDate;// 处理时间

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public Short getAfterStatus() {
		return afterStatus;
	}

	public void setAfterStatus(Short afterStatus) {
		this.afterStatus = afterStatus;
	}

	public String getReason() {
		return reason;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTreatment() {
		return treatment;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public String getTreatDate() {
		return treatDate;
	}
}

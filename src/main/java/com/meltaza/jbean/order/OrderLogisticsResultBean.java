/*
 * Holds the tracking result for one shipment: query status and message, carrier code and number,
 * delivery state and trace records. It does not extend BaseBean, so success is read from status.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 物流查询结果（快递100接口格式，没有result字段）
 */
public class OrderLogisticsResultBean implements Serializable {

	private String status;// "1"查询成功
	private String message;
	private String com;// 物流公司编码
	private String nu;// 物流单号
	private String state;// 0在途 1揽件 2疑难 3签收 4退签 5派件 6退回
	/**
	 * Newest record first, so data.get(0) is the latest step.
	 */
	private List<OrderLogisticsTrace> data;// 按时间倒序

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getState() {
		return state;
	}

	public List<OrderLogisticsTrace> getData() {
		return data;
	}

	public void setData(List<OrderLogisticsTrace> data) {
		this.data = data;
	}
}

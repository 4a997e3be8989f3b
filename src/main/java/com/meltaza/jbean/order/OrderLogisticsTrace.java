/*
 * Holds one tracking step: its time as text and the description, kept in the order given by
 * OrderLogisticsResultBean.data.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;

/**
 * 物流跟踪记录
 */
public class OrderLogisticsTrace implements Serializable {

	private String time;
	private String context;// 物流跟踪信息

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

}

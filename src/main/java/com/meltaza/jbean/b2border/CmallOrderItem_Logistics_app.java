/*
 * Read-only holder for one shipment's quantity, carrier, tracking number and date. All four fields
 * have getters only.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.util.Date;

/**
 * B2B订单商品的一次发货
 */
public class CmallOrderItem_Logistics_app implements Serializable {

	/**
	 * The shipped quantity is a String and has to be parsed before any arithmetic.
	 */
	private String current_num;// 本次发货数量
	private String logistics_company;
	private String logistics_no;
	private Date create_date;

	public String getCurrent_num() {
		return current_num;
	}

	public String getLogistics_company() {
		return logistics_company;
	}

	public String getLogistics_no() {
		return logistics_no;
	}

	public Date getCreate_date() {
		return create_date;
	}
}

/*
 * Adds three category levels and a list of shipment records to the order item fields, and all four
 * are read-only here.
 */
package com.meltaza.jbean.b2border;

import java.util.List;

/**
 * B2B订单详情中的订单商品：在CmallOrderItem之外带分类和发货记录
 */
public class CmallOrderItem_app extends CmallOrderItem {

	private String firstType;// 一级分类
	private String secondType;
	private String thirdType;
	/**
	 * Nothing initializes this list, so it is null rather than empty when unset.
	 */
	private List<CmallOrderItem_Logistics_app> logstics_list;// 发货记录

	public String getFirstType() {
		return firstType;
	}

	public String getSecondType() {
		return secondType;
	}

	public String getThirdType() {
		return thirdType;
	}

	public List<CmallOrderItem_Logistics_app> getLogstics_list() {
		return logstics_list;
	}
}

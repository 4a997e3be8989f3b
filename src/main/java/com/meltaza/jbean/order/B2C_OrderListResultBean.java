/*
 * Holds one response of the B2C order list: the total order count and the rows, each a
 * BuyOrderListJsonBean.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.BaseBean;
import java.util.List;

/**
 * B2C订单列表
 */
public class B2C_OrderListResultBean extends BaseBean {

	private int total;// 订单总数
	/**
	 * Set and read apart from items; no code here derives it from the list.
	 */
	private List<BuyOrderListJsonBean> items;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<BuyOrderListJsonBean> getItems() {
		return items;
	}

	public void setItems(List<BuyOrderListJsonBean> items) {
		this.items = items;
	}

}

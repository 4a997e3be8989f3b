/*
 * Response bean that pairs an int total with a list of OrderListJsonBean entries, plus the
 * inherited result and msg.
 */
package com.meltaza.jbean.b2border;

import com.meltaza.jbean.BaseBean;
import java.util.List;

/**
 * B2B订单列表
 */
public class B2BOrderListResultBean extends BaseBean {

	/**
	 * total is set apart from items, so items.size() need not equal it.
	 */
	private int total;
	private List<OrderListJsonBean> items;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<OrderListJsonBean> getItems() {
		return items;
	}

	public void setItems(List<OrderListJsonBean> items) {
		this.items = items;
	}

}

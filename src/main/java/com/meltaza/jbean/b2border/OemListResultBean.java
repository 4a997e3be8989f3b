/*
 * Carries the quick-inquiry (custom) list response: a total count and its CmallOem rows, beside
 * whatever BaseBean adds.
 */
package com.meltaza.jbean.b2border;

import com.meltaza.jbean.BaseBean;
import java.util.List;

/**
 * 快速询价(定制)列表
 */
public class OemListResultBean extends BaseBean {

	private int total;
	/**
	 * Rows as received, with nothing here keeping total equal to items.size().
	 */
	private List<CmallOem> items;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<CmallOem> getItems() {
		return items;
	}

	public void setItems(List<CmallOem> items) {
		this.items = items;
	}

}

/*
 * Extends BaseBean with a list of CartSummaryBean entries, which stays null until setSummaries
 * assigns it.
 */
package com.meltaza.jbean.category;

import com.meltaza.jbean.BaseBean;

import java.util.List;

/**
 * 购物车列表查询响应数据
 * 
 */
public class CartListResultBean extends BaseBean {
	private List<CartSummaryBean> summaries;

	public List<CartSummaryBean> getSummaries() {
		return summaries;
	}

	public void setSummaries(List<CartSummaryBean> summaries) {
		this.summaries = summaries;
	}

}

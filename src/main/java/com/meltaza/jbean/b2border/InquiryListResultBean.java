/*
 * Holds one page of the inquiry list response: a total count and the inquiry rows, on top of
 * whatever BaseBean carries.
 */
package com.meltaza.jbean.b2border;

import com.meltaza.jbean.BaseBean;
import java.util.List;

/**
 * 询价单列表
 */
public class InquiryListResultBean extends BaseBean {

	private int total;
	/**
	 * Nothing here ties total to this list, so total is a separate count rather than ctems.size().
	 */
	private List<InquiryListJsonBean> ctems;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<InquiryListJsonBean> getCtems() {
		return ctems;
	}

	public void setCtems(List<InquiryListJsonBean> ctems) {
		this.ctems = ctems;
	}

}

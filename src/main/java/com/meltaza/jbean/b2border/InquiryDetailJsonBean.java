/*
 * Serializable holder for an inquiry's status and bid flag, its CmallInquiry header, and two item
 * lists, items and ctems. isBid, serial and inquiry have getters only, while status and both lists
 * also have setters.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.util.List;

/**
 * 询价单详情
 */
public class InquiryDetailJsonBean implements Serializable {

	/**
	 * status is kept as a String code, so compare it as text.
	 */
	private String status;
	private String isBid;// "1"已报价
	private String serial;// 询价产生的订单编号，没有订单为null
	private CmallInquiry inquiry;
	private List<CmallInquiryItem> items;
	private List<CmallInquiryItemMatch> ctems;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsBid() {
		return isBid;
	}

	public String getSerial() {
		return serial;
	}

	public CmallInquiry getInquiry() {
		return inquiry;
	}

	public List<CmallInquiryItem> getItems() {
		return items;
	}

	public void setItems(List<CmallInquiryItem> items) {
		this.items = items;
	}

	public List<CmallInquiryItemMatch> getCtems() {
		return ctems;
	}

	public void setCtems(List<CmallInquiryItemMatch> ctems) {
		this.ctems = ctems;
	}
}

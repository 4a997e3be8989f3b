/*
 * Serializable summary row holding id, serial, creation date, status and two item lists, each with
 * a getter and setter. The field comments tie each list to a status, but nothing here enforces
 * that, so either list may be null or empty regardless of status.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 询价单列表中的询价单
 */
public class InquiryListJsonBean implements Serializable {

	/**
	 * The id is kept as text, so comparisons go through String.equals.
	 */
	private String inquiryid;
	private String inquiryserial;
	/**
	 * The getter returns the stored Date itself, so changes to that Date show up in this bean.
	 */
	private Date createdate;
	private String status;// 1待审核 2询价中 3待接受 4完成询价 5已关闭 6部分完成
	private List<CmallInquiryItem> items;// 待审核时的询价商品
	private List<CmallInquiryItemMatch> ctems;// 已报价的商品

	public String getInquiryid() {
		return inquiryid;
	}

	public void setInquiryid(String inquiryid) {
		this.inquiryid = inquiryid;
	}

	public String getInquiryserial() {
		return inquiryserial;
	}

	public void setInquiryserial(String inquiryserial) {
		this.inquiryserial = inquiryserial;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

/*
 * Response bean that extends BaseBean with one InquiryDetailJsonBean, stored and returned as the
 * same reference by its accessors.
 */
package com.meltaza.jbean.b2border;

import com.meltaza.jbean.BaseBean;

public class InquiryDetailResultBean extends BaseBean {

	private InquiryDetailJsonBean inquiryDetail;

	public InquiryDetailJsonBean getInquiryDetail() {
		return inquiryDetail;
	}

	public void setInquiryDetail(InquiryDetailJsonBean inquiryDetail) {
		this.inquiryDetail = inquiryDetail;
	}

}

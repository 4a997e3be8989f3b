/*
 * Serializable holder for one custom-request record. Every field has a getter and setter except
 * inquiryId, which can only be read.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 快速询价(定制)
 */
public class CmallOem implements Serializable {

	private BigDecimal oemId;
	private String oemNo;
	private String phone;// 联系电话，未填为空串
	/**
	 * The getter returns the stored Date itself, so changing that Date changes this bean.
	 */
	private Date createDate;
	private String content;// 询价需求
	/**
	 * status is a String code, so compare it with "1".equals(...). A null status matches none of
	 * the listed codes.
	 */
	private String status;// 1待审核 2已审核 3已关闭
	private String treatment;// 处理情况
	private String filePath;// 附件(图片zip)路径
	/**
	 * inquiryId has no setter, and nothing in this class assigns it.
	 */
	private BigDecimal inquiryId;// 生成的询价单，没有为null

	public BigDecimal getOemId() {
		return oemId;
	}

	public void setOemId(BigDecimal oemId) {
		this.oemId = oemId;
	}

	public String getOemNo() {
		return oemNo;
	}

	public void setOemNo(String oemNo) {
		this.oemNo = oemNo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTreatment() {
		return treatment;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public BigDecimal getInquiryId() {
		return inquiryId;
	}
}

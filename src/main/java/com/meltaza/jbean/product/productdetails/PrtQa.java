/*
 * Holds one product question and its answer: the asker, an anonymity flag, the time asked, the
 * question text and the answer text.
 */
package com.meltaza.jbean.product.productdetails;

import java.io.Serializable;
import java.util.Date;

/**
 * 商品咨询
 */
public class PrtQa implements Serializable {
	private static final long serialVersionUID = 1L;

	private String quesName;//提问人
	/**
	 * The anonymity flag is a String rather than a boolean, so compare it with equals.
	 */
	private String isAnony;//1 匿名
	/**
	 * Date is mutable and the getter returns the held object itself, so changing the returned Date
	 * changes this bean.
	 */
	private Date quesDate;//提问时间
	private String quesContent;//问题
	private String ansContent;//回答

	public String getQuesName() {
		return quesName;
	}

	public void setQuesName(String quesName) {
		this.quesName = quesName;
	}

	public String getIsAnony() {
		return isAnony;
	}

	public void setIsAnony(String isAnony) {
		this.isAnony = isAnony;
	}

	public Date getQuesDate() {
		return quesDate;
	}

	public void setQuesDate(Date quesDate) {
		this.quesDate = quesDate;
	}

	public String getQuesContent() {
		return quesContent;
	}

	public void setQuesContent(String quesContent) {
		this.quesContent = quesContent;
	}

	public String getAnsContent() {
		return ansContent;
	}

	public void setAnsContent(String ansContent) {
		this.ansContent = ansContent;
	}

}

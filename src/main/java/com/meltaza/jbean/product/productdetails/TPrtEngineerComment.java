/*
 * Holds an engineer's review of a product: the engineer's name and title and the review body.
 */
package com.meltaza.jbean.product.productdetails;

import java.io.Serializable;

/**
 * 工程师点评
 */
public class TPrtEngineerComment implements Serializable {
	private static final long serialVersionUID = 1L;

	private String engineerName;
	private String engineerTitle;
	/**
	 * The body is HTML markup, so shown as plain text it would display its tags.
	 */
	private String commentContent;//html

	public String getEngineerName() {
		return engineerName;
	}

	public void setEngineerName(String engineerName) {
		this.engineerName = engineerName;
	}

	public String getEngineerTitle() {
		return engineerTitle;
	}

	public void setEngineerTitle(String engineerTitle) {
		this.engineerTitle = engineerTitle;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

}

/*
 * One row of the local search history: the keywords searched and when.
 */
package com.meltaza.jbean.search;

import java.io.Serializable;

/**
 * 本地搜索历史（SearchHistory 表的一行）
 */
public class SearchHistoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keywords;
	/**
	 * Every part of this format is zero-padded and has a fixed width, so string order matches time
	 * order.
	 */
	private String date;//yyyy-MM-dd HH:mm:ss

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}

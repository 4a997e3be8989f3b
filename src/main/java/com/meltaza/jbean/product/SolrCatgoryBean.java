/*
 * Holds one Solr category facet entry: the category name and the number of products in it.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;

/**
 * Solr 分类
 */
public class SolrCatgoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;//分类名称
	/**
	 * The count is a String; parse it before doing arithmetic.
	 */
	private String count;//商品数

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}

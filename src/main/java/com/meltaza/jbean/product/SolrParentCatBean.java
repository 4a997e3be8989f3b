/*
 * Holds a parent Solr category with its name, its product count and its child categories.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;
import java.util.List;

/**
 * Solr 分类：上级分类及其下的分类
 */
public class SolrParentCatBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;//分类名称
	private String count;//商品数
	/**
	 * The child list has a getter but no setter in this class, and it is null until something
	 * fills it.
	 */
	private List<SolrCatgoryBean> catgorysBeans;//下级分类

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

	public List<SolrCatgoryBean> getCatgorysBeans() {
		return catgorysBeans;
	}
}

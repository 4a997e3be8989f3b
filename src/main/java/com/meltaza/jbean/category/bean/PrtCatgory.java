/*
 * Describes a first-level category with its name, an ad image and an ad link; only id has a
 * setter, the other fields are read-only.
 */
package com.meltaza.jbean.category.bean;

import java.io.Serializable;

/**
 * 第一级分类
 */
public class PrtCatgory implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String catgoryName;//分类名称
	private String catgoryImg;//分类广告图片
	private String adLink;//广告链接

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCatgoryName() {
		return catgoryName;
	}

	public String getCatgoryImg() {
		return catgoryImg;
	}

	public String getAdLink() {
		return adLink;
	}
}

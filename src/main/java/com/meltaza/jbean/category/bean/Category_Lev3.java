/*
 * Describes a third-level category leaf with id, name and image, read through getters only.
 */
package com.meltaza.jbean.category.bean;

import java.io.Serializable;

/**
 * 第三级分类
 */
public class Category_Lev3 implements Serializable {
	private static final long serialVersionUID = 1L;

	private String lev3_id;
	private String lev3_name;
	private String lev3_img;

	public String getLev3_id() {
		return lev3_id;
	}

	public String getLev3_name() {
		return lev3_name;
	}

	public String getLev3_img() {
		return lev3_img;
	}
}

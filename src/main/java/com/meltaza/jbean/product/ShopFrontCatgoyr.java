/*
 * Holds a shop's front-end category name, which outside code can read but not set.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;

/**
 * 商铺前台分类
 */
public class ShopFrontCatgoyr implements Serializable {
	private static final long serialVersionUID = 1L;

	private String catName;//分类名称

	public String getCatName() {
		return catName;
	}
}

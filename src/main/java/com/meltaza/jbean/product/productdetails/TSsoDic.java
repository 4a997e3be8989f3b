/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.meltaza.jbean.product.productdetails;

import java.io.Serializable;

/**
 * 数据字典项：商品详情里只作为字段类型，页面不读它的内容
 */
public class TSsoDic implements Serializable {
	private static final long serialVersionUID = 1L;
}

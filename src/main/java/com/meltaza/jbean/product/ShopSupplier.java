/*
 * Shop details for the shop product list result; adds no fields to TShopSupplier.
 */
package com.meltaza.jbean.product;

import com.meltaza._ui.supplier.TShopSupplier;

/**
 * 商铺信息（findShopProductList 的 shop），字段同供应商 TShopSupplier
 */
public class ShopSupplier extends TShopSupplier {
	private static final long serialVersionUID = 1L;
}

/*
 * Groups one shop's items in the cart with its shop id, name, freight type and buyer remark. Only
 * remark has a setter, so it is the one field the app changes after the data arrives.
 */
package com.meltaza.jbean.category;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中一个店铺的汇总：店铺及其商品。结算页（jbean.order.CartSummaryBean）还用到运费方式和买家留言。
 */
public class CartSummaryBean implements Serializable {

	private String shopId;// 店铺id，"0"表示没有店铺主页
	private String shopName;
	private List<ShoppingCartSummary> items;
	private String freightType;// 运费方式，"1"表示卖家包邮
	private String remark;// 买家留言

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public List<ShoppingCartSummary> getItems() {
		return items;
	}

	public String getFreightType() {
		return freightType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}

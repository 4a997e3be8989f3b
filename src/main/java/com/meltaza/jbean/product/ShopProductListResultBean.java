/*
 * Result of the shop product list request: a page of products, the total product count, the shop's
 * details and its categories, on top of BaseBean's fields. Only the product list and the total
 * have setters.
 */
package com.meltaza.jbean.product;

import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.category.Category;
import java.util.List;

/**
 * findShopProductList 返回值：商铺商品、商铺信息、商铺分类
 */
public class ShopProductListResultBean extends BaseBean {

	private List<PrtEntitySearchExtBean> prtList;
	/**
	 * The total product count is kept separately from prtList.
	 */
	private int total;//商品总数
	private ShopSupplier shop;//商铺信息
	private List<Category> category;//商铺分类

	public List<PrtEntitySearchExtBean> getPrtList() {
		return prtList;
	}

	public void setPrtList(List<PrtEntitySearchExtBean> prtList) {
		this.prtList = prtList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ShopSupplier getShop() {
		return shop;
	}

	public List<Category> getCategory() {
		return category;
	}
}

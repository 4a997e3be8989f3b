/*
 * Carries the cart item count from the response; it has a getter only.
 */
package com.meltaza.jbean.cart;

import com.meltaza.jbean.BaseBean;

/**
 * 购物车商品数量响应数据
 */
public class CartCountResultBean extends BaseBean {

	private int cartCount;

	public int getCartCount() {
		return cartCount;
	}

}

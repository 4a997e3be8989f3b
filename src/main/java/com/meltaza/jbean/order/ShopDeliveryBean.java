/*
 * Holds one shop's delivery options; children is read-only here, and the choice is marked through
 * DeliveryTypeBean.setSelected.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.category.DeliveryTypeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个店铺可选的配送方式，顺序与结算数据的店铺顺序一致
 */
public class ShopDeliveryBean implements Serializable {

	private List<DeliveryTypeBean> children;

	public List<DeliveryTypeBean> getChildren() {
		return children;
	}

}

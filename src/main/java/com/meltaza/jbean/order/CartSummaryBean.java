package com.meltaza.jbean.order;

/**
 * 结算页中一个店铺的汇总；与购物车列表的店铺汇总是同一份数据。
 */
public class CartSummaryBean extends com.meltaza.jbean.category.CartSummaryBean {

}

/*
 * Result holder wrapping one VPrtSkuSkuItemExt on top of BaseBean; it is Serializable but declares
 * no serialVersionUID, so the JVM computes one from the class shape.
 */
package com.meltaza.jbean.product;

import com.meltaza.jbean.BaseBean;

import java.io.Serializable;

// //////////////////////////////////////////////////////////////////////
// WebService Result Bean
// //////////////////////////////////////////////////////////////////////

public class ProductDetailsGetInventoryResultBean extends BaseBean implements Serializable{
    private VPrtSkuSkuItemExt skuItem;

    public VPrtSkuSkuItemExt getSkuItem() {
        return skuItem;
    }

    public void setSkuItem(VPrtSkuSkuItemExt skuItem) {
        this.skuItem = skuItem;
    }
}

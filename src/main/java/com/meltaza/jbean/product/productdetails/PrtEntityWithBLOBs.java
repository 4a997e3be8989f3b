/*
 * Extends PrtEntity with four String fields (content for PC, phone and pad, plus the SKU parameter
 * string used in rendering), each with a plain getter and setter and none parsed or checked here.
 * Because the class implements Serializable, these fields are part of its serialized form.
 */
package com.meltaza.jbean.product.productdetails;

import com.meltaza.jbean.product.PrtEntity;

import java.io.Serializable;

public class PrtEntityWithBLOBs extends PrtEntity implements Serializable{
    private String pcContent;

    private String phoneContent;

    private String padContent;

    //产品sku参数，页面渲染
    private String skuItems;
    public String getPcContent() {
        return pcContent;
    }

    public void setPcContent(String pcContent) {
        this.pcContent = pcContent;
    }

    public String getPhoneContent() {
        return phoneContent;
    }

    public void setPhoneContent(String phoneContent) {
        this.phoneContent = phoneContent;
    }

    public String getPadContent() {
        return padContent;
    }

    public void setPadContent(String padContent) {
        this.padContent = padContent;
    }

	public String getSkuItems() {
		return skuItems;
	}

	public void setSkuItems(String skuItems) {
		this.skuItems = skuItems;
	}
    
}

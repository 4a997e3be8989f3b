/*
 * Carries a single attribute value of a SKU in one readable and writable field.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;

/**
 * SKU的一个属性值
 */
public class PrtSkuItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String attrVal;//属性值

	public String getAttrVal() {
		return attrVal;
	}

	public void setAttrVal(String attrVal) {
		this.attrVal = attrVal;
	}

}

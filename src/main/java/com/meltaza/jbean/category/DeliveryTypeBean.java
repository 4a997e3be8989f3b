/*
 * Holds one delivery option for a shop; name and fee come from the data, and selected is the only
 * field the app writes.
 */
package com.meltaza.jbean.category;

import java.io.Serializable;

/**
 * 一种配送方式：名称和运费；selected 标记当前选中的一种
 */
public class DeliveryTypeBean implements Serializable {

	private String name;// 配送方式名称
	/**
	 * The fee is text, matching the String freight field of PayConfirmSummariesbean.
	 */
	private String value;// 运费
	private boolean selected;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}

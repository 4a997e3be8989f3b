/*
 * Serializable holder for one inquired product line. Every field is a String, including quantity
 * and delivery days, so numeric use needs parsing by the caller. Model, spec, voltage and feature
 * are read-only here, while num, unit, deliver and color have setters.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;

/**
 * 询价商品
 */
public class CmallInquiryItem implements Serializable {

	private String inquiryModel;// 型号
	private String num;
	private String unit;
	private String deliver;// 交货期(天)
	private String inquirySpec;
	private String inquiryVoltage;
	private String inquiryFeature;
	private String color;

	public String getInquiryModel() {
		return inquiryModel;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDeliver() {
		return deliver;
	}

	public void setDeliver(String deliver) {
		this.deliver = deliver;
	}

	public String getInquirySpec() {
		return inquirySpec;
	}

	public String getInquiryVoltage() {
		return inquiryVoltage;
	}

	public String getInquiryFeature() {
		return inquiryFeature;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}

/*
 * Serializable holder for one ordered product. Quantities and delivery days are Strings and the
 * buyer price is a BigDecimal. Only num, unit and deliver have setters, and the rest, including
 * price and shipped count, are read-only here.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * B2B订单商品
 */
public class CmallOrderItem implements Serializable {

	private String model;// 型号
	private String num;// 采购数量
	private String unit;
	private String deliver;// 交货期(天)
	private String spec;// 规格
	private String voltage;// 电压
	private String feature;// 特性
	private String require;// 特殊要求
	private BigDecimal buyerPrice;
	/**
	 * shippedHasNum and num are both Strings, so the remaining quantity needs both parsed first,
	 * for example "10" and "4" give 6.
	 */
	private String shippedHasNum;// 已发货数量

	public String getModel() {
		return model;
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

	public String getSpec() {
		return spec;
	}

	public String getVoltage() {
		return voltage;
	}

	public String getFeature() {
		return feature;
	}

	public String getRequire() {
		return require;
	}

	public BigDecimal getBuyerPrice() {
		return buyerPrice;
	}

	public String getShippedHasNum() {
		return shippedHasNum;
	}
}

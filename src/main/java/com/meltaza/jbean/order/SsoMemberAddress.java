/*
 * Describes a delivery address: receiver, the region chain of province, city, area and street, the
 * detailed line, mobile and fixed phone, zip and a default flag. Every field is a plain getter and
 * setter, and the region parts stay separate strings, so no display form is built here.
 */
package com.meltaza.jbean.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 收货地址
 */
public class SsoMemberAddress implements Serializable {
	/**
	 * BigDecimal id; compare with compareTo, because equals also checks scale.
	 */
	private BigDecimal addressId;
	// 收货人
	private String receiver;
	private String province;
	private String city;
	// 区/县
	private String area;
	// 街道/乡镇
	private String addressName;
	// 详细地址
	private String fullAddress;
	private String mobile;
	// 固定电话
	private String tel;
	private String zip;
	// "1"为默认地址
	private String isDefault;

	public BigDecimal getAddressId() {
		return addressId;
	}

	public void setAddressId(BigDecimal addressId) {
		this.addressId = addressId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getIsDefault() {
		return isDefault;
	}

	/**
	 * Stores the flag as given and touches no other address, so marking one address "1" leaves the
	 * others' flags as they were.
	 */
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

}

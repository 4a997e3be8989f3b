/*
 * Serializable holder for an inquiry's serial, creation date, contact and address fields.
 * inquirySerial, telephone and district have getters but no setters, so they can only be filled
 * through direct field access.
 */
package com.meltaza.jbean.b2border;

import java.io.Serializable;
import java.util.Date;

/**
 * 询价单
 */
public class CmallInquiry implements Serializable {

	private String inquirySerial;
	/**
	 * The getter returns the stored Date object itself, so changing that Date changes this bean.
	 */
	private Date createDate;
	/**
	 * tel and telephone are separate fields. tel has a setter and telephone does not, and the
	 * class never copies one into the other.
	 */
	private String tel;
	private String telephone;
	private String province;
	private String city;
	private String district;
	private String address;
	private String recipient;

	public String getInquirySerial() {
		return inquirySerial;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTelephone() {
		return telephone;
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

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
}

/*
 * Mutable holder whose fields are all Strings, set and read through getters and setters with no
 * checks. Unlike the response beans, it is not Serializable.
 */
package com.meltaza.jbean;

/**
 * QQ登录取得的用户信息
 */
public class QqLoginBean {
	/**
	 * openId has no format check, and any value, including null, is kept as given.
	 */
	private String openId;
	private String nickname;
	// "男"/"女"
	private String sex;
	private String province;
	private String city;
	// 头像地址
	private String headImg;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}

/*
 * Holds the WeChat user profile response: openid, nickname, sex, province, city and avatar URL.
 * The field names match the response's JSON keys.
 */
package com.meltaza.jbean.thridpartlogin;

/**
 * 微信 sns/userinfo 的返回
 */
public class WeChatUserInfo {
	private String openid;
	private String nickname;
	// 1为男，2为女
	private int sex;
	private String province;
	private String city;
	/**
	 * The avatar URL has a getter but no setter.
	 */
	private String headimgurl;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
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

	public String getHeadimgurl() {
		return headimgurl;
	}
}

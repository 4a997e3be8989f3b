/*
 * Describes the member profile returned by login and account switching: id, names, contact
 * details, avatar and member type. userName has no setter, while the other fields can be updated
 * in place.
 */
package com.meltaza.jbean.p_center;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员信息（登录、账户切换的返回）
 */
public class TSsoMember implements Serializable {
	// 会员id
	private BigDecimal memberId;
	// 用户名（URL编码）
	private String userName;
	// 登录名（URL编码）
	private String loginName;
	private String email;
	private String phone;
	// 头像地址
	private String userPic;
	// 会员类型，"5"为业务员
	private String type;

	public BigDecimal getMemberId() {
		return memberId;
	}

	public void setMemberId(BigDecimal memberId) {
		this.memberId = memberId;
	}

	/**
	 * Returns the stored URL-encoded text without decoding it; decode with URLDecoder before
	 * showing it.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Also still URL-encoded, like userName.
	 */
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	/**
	 * A String code, so "5".equals(getType()) tests for a salesperson and stays false when type is
	 * null.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

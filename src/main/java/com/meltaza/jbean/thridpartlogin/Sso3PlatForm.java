/*
 * Holds a third-party login record: its id, nickname, avatar URL and IM password. It declares no
 * serialVersionUID, so Java computes one from the class shape.
 */
package com.meltaza.jbean.thridpartlogin;

import java.io.Serializable;

/**
 * 第三方登录信息
 */
public class Sso3PlatForm implements Serializable {
	// 第三方平台记录id
	private String id;
	private String nickName;
	private String headImgUrl;
	// IM密码（Base64）
	private String password;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

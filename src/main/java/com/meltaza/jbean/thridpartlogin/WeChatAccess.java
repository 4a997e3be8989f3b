/*
 * Holds the WeChat OAuth token response; the field names mirror the response's JSON keys,
 * including the underscore in access_token.
 */
package com.meltaza.jbean.thridpartlogin;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WeChatAccess {
	private String access_token;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}

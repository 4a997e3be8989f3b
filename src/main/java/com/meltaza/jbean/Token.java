/*
 * Adds a token string to the result and msg fields inherited from BaseBean.
 */
package com.meltaza.jbean;

/**
 * token/getToken.json 的返回结果
 */
public class Token extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

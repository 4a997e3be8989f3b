/*
 * Carries the SMS verification code from the response.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;

public class VerificationCodeResultBean extends BaseBean {
	// 短信验证码
	private String code;

	public String getCode() {
		return code;
	}
}

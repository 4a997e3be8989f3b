/*
 * Carries the login response: the member and, after a salesperson switches accounts, the
 * salesperson's own login name.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;

public class LoginReturnBean extends BaseBean {
	// 登录的会员
	private TSsoMember member;
	// 业务员切换账户时的业务员登录名
	private String realUserName;

	public TSsoMember getMember() {
		return member;
	}

	public String getRealUserName() {
		return realUserName;
	}
}

/*
 * Pairs third-party platform login info with the SsoMember looked up for it in one BaseBean
 * result; the two fields are set independently, so either may be null.
 */
package com.meltaza.jbean.thridpartlogin;

import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.p_center.SsoMember;

public class ThirdPlatformResultBean extends BaseBean{
	//第三方登录信息
	private Sso3PlatForm platFormInfo;
	
	//找到的用户登录信息
	private SsoMember ssoMember;

	public Sso3PlatForm getPlatFormInfo() {
		return platFormInfo;
	}

	public void setPlatFormInfo(Sso3PlatForm platFormInfo) {
		this.platFormInfo = platFormInfo;
	}

	public SsoMember getSsoMember() {
		return ssoMember;
	}

	public void setSsoMember(SsoMember ssoMember) {
		this.ssoMember = ssoMember;
	}
	
	
}

/*
 * Carries the version-check response, wrapping the newest AppVersionRelease.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;

public class AppVersionReturnBean extends BaseBean {
	// 服务器上的最新版本
	private AppVersionRelease appVersion;

	public AppVersionRelease getAppVersion() {
		return appVersion;
	}
}

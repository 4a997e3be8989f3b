/*
 * Describes the latest release on the server, with a forced-update flag, HTML notes and download
 * path, all read-only.
 */
package com.meltaza.jbean.p_center;

import java.io.Serializable;

public class AppVersionRelease implements Serializable {
	// 版本号（整数）
	private String appVersionNum;
	// "1"为强制升级
	private String manUpdate;
	// 升级说明（HTML）
	private String appDescribe;
	private String appName;
	// 安装包下载地址
	private String appPath;

	/**
	 * An integer held as text: compare numerically, since as strings "10" sorts before "9".
	 */
	public String getAppVersionNum() {
		return appVersionNum;
	}

	public String getManUpdate() {
		return manUpdate;
	}

	public String getAppDescribe() {
		return appDescribe;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPath() {
		return appPath;
	}
}

/*
 * Reads this app's version code, version name and debuggable flag from the package manager and the
 * application info. It falls back to 0, "" or "no" when a value cannot be read.
 */
package com.meltaza.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.meltaza.app.MMBApplication;

/**
 * 应用版本信息
 */
public class AppInfoUtil {

	/** 版本号（versionCode），取不到时为 0 */
	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/** 版本名（versionName），取不到时为 "" */
	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** 可调试（debuggable）的版本返回 "yes"，否则 "no" */
	public static String isDebug() {
		MMBApplication app = MMBApplication.getInstance();
		// Tests the FLAG_DEBUGGABLE bit in the running application's flags.
		return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? "yes" : "no";
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Any failure becomes null, which the public getters turn into their fallback values.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}

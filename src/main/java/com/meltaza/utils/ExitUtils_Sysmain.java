/*
 * Has its own static instance and therefore its own activityList. Calls made through this class
 * never touch the list behind ExitUtils.getInstance().
 */
package com.meltaza.utils;

/**
 * 与 ExitUtils 相同，记录另一组页面（RootbaseFragmentActivity_Sysmain）
 */
public class ExitUtils_Sysmain extends ExitUtils {

	private static ExitUtils_Sysmain instance;

	public static synchronized ExitUtils_Sysmain getInstance() {
		if (instance == null) {
			instance = new ExitUtils_Sysmain();
		}
		return instance;
	}
}

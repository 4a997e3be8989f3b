/*
 * Reads string, boolean and int values from the default shared preferences, which is the file
 * SharedPrenfenceUtil writes.
 */
package com.meltaza.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读取应用的默认 SharedPreferences（与 SharedPrenfenceUtil 为同一文件）
 */
public class PreferenceUtils {

	public static String getPrefString(Context context, String key, String defValue) {
		// The preferences are looked up again on each call, and defValue is returned when the key
		// is absent.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static int getPrefInt(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}
}

/*
 * Returns a per-install device id, kept in a private preferences file. The first call derives it
 * from ANDROID_ID, or picks a random one. Later calls read back the stored value.
 */
package com.meltaza.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 生成，取不到时随机生成；首次生成后保存，之后不变。
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	/**
	 * Synchronized, so two first calls racing cannot each create and store a different id.
	 */
	public static synchronized String getUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// 9774d56d682e549c 是部分设备共用的错误 ANDROID_ID
			id = androidId != null && !"9774d56d682e549c".equals(androidId)
					? UUID.nameUUIDFromBytes(androidId.getBytes()).toString()
					: UUID.randomUUID().toString();
			// commit writes synchronously, so the id is on disk before it is returned.
			// nameUUIDFromBytes always maps the same ANDROID_ID to the same UUID.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		return id;
	}
}

/*
 * Reads and writes the default shared preferences through one lazily created singleton that keeps
 * a single Editor. Each put or remove applies at once through that shared editor.
 */
package com.meltaza.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltaza.app.MMBApplication;

/**
 * 应用的 SharedPreferences（默认偏好文件，与 PreferenceUtils 相同）。
 * put/remove 立即生效并在后台写入，commit() 同步写入磁盘。
 */
public class SharedPrenfenceUtil {

	private static SharedPrenfenceUtil instance;

	private final SharedPreferences sp;

	/**
	 * One editor is reused for every write. Each apply sends only the changes staged since the
	 * previous apply or commit.
	 */
	private final SharedPreferences.Editor editor;

	private SharedPrenfenceUtil() {
		sp = PreferenceManager.getDefaultSharedPreferences(MMBApplication.getInstance());
		editor = sp.edit();
	}

	/** 须在 MMBApplication.onCreate 之后调用 */
	public static synchronized SharedPrenfenceUtil getInstance() {
		if (instance == null) {
			instance = new SharedPrenfenceUtil();
		}
		return instance;
	}

	public String getStringValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putStringValue(String key, String value) {
		// apply updates memory at once and writes to disk later, so a read right after sees the
		// new value.
		editor.putString(key, value).apply();
	}

	public boolean getBleanValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBooleanValue(String key, boolean value) {
		editor.putBoolean(key, value).apply();
	}

	public void removeValue(String key) {
		editor.remove(key).apply();
	}

	public boolean commit() {
		// Returns whether the synchronous disk write succeeded.
		return editor.commit();
	}
}

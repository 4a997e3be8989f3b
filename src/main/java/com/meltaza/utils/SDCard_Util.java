/*
 * Reports free space on primary external storage.
 */
package com.meltaza.utils;

import android.os.Environment;
import android.os.StatFs;

public class SDCard_Util {

	/** SD 卡可用空间（字节），没有 SD 卡时为 -1 */
	public static long getAvailableExternalMemorySize() {
		// Storage mounted read-only also returns -1, because only MEDIA_MOUNTED passes.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -1;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}

/*
 * Builds a file name from the current local time, down to the second.
 */
package com.meltaza.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/** 以当前时间命名文件，如 "20160301_153012" */
	public static String getTimeFileName() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
	}
}

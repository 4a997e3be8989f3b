/*
 * Formats Date values, or datetime strings reparsed as "yyyy-MM-dd HH:mm:ss", into fixed patterns.
 * Every public method funnels into one of the two private format overloads.
 */
package com.meltaza.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。空日期返回 ""；字符串日期按 "yyyy-MM-dd HH:mm:ss" 解析，解析不了时原样返回。
 */
public class DateUtil {

	private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

	public static long millis() {
		return System.currentTimeMillis();
	}

	/** 当前时间 "yyyy-MM-dd HH:mm:ss" */
	public static String currentDatetime() {
		return format(new Date(), DATETIME);
	}

	/** "yyyy-MM-dd" */
	public static String formatDate(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** "yyyy-MM-dd HH:mm:ss" */
	public static String formatDatetime(Date date) {
		return format(date, DATETIME);
	}

	public static String formatDatetime(String date) {
		return format(date, DATETIME);
	}

	/** 简短时间 "yyyy-MM-dd HH:mm" */
	public static String simpleFormatDatetime(Date date) {
		return format(date, "yyyy-MM-dd HH:mm");
	}

	public static String simpleFormatDatetime(String date) {
		return format(date, "yyyy-MM-dd HH:mm");
	}

	private static String format(Date date, String pattern) {
		// A new SimpleDateFormat is built on each call, so no formatter state is shared between
		// threads.
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static String format(String date, String pattern) {
		if (date == null) {
			return "";
		}
		try {
			// parse reads from the start and ignores trailing text. For example, "2016-03-01
			// 15:30:12.0" parses, and simpleFormatDatetime gives "2016-03-01 15:30".
			return format(new SimpleDateFormat(DATETIME, Locale.CHINA).parse(date), pattern);
		} catch (Exception e) {
			// Text that does not start with the expected pattern, such as "yesterday", is returned
			// unchanged and is not treated as an error.
			return date;
		}
	}
}

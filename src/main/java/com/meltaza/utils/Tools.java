/*
 * Formats prices to two decimals, optionally with a leading ￥, and fills price ranges into a
 * TextView.
 */
package com.meltaza.utils;

import android.app.Activity;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 价格显示等工具
 */
public class Tools {

	/** 价格：￥ + 两位小数，如 "￥38.00" */
	public static String getPrice(String price) {
		return getPrice(price, true);
	}

	public static String getPrice(BigDecimal price) {
		return getPrice(price, true);
	}

	/** 两位小数的价格，withSymbol 为 false 时不带 ￥（作为金额提交） */
	public static String getPrice(String price, boolean withSymbol) {
		BigDecimal p;
		try {
			// Null or non-numeric input, such as "abc", ends up as zero, because the exception is
			// caught. "abc" therefore gives "￥0.00".
			p = new BigDecimal(price.trim());
		} catch (Exception e) {
			p = BigDecimal.ZERO;
		}
		return getPrice(p, withSymbol);
	}

	public static String getPrice(BigDecimal price, boolean withSymbol) {
		BigDecimal p = price == null ? BigDecimal.ZERO : price;
		// Half-up rounding: "1.005" gives "1.01". toPlainString avoids exponent forms such as
		// "1E+3".
		String s = p.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		return withSymbol ? "￥" + s : s;
	}

	/** 价格区间：两端相同时只显示一个价格，否则 "￥start-￥end" */
	public static void setPrice(TextView tv, String start, String end) {
		String s = getPrice(start);
		String e = getPrice(end);
		// "10" and "20" give "￥10.00-￥20.00". Equal ends, or a null end, show only the start.
		tv.setText(end == null || s.equals(e) ? s : s + "-" + e);
	}

	public static void hideSoftKeyboard(Activity activity) {
		AppUtil.closeSoftInput(activity);
	}
}

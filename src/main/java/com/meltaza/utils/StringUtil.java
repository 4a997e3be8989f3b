/*
 * Offers null and blank string checks, phone number masking, and label/value pairs rendered as
 * colored HTML through colored and font.
 */
package com.meltaza.utils;

import android.text.Html;

/**
 * 字符串工具。tc*(label, value)：标签默认色、值为指定颜色（tcGrayB：标签灰、值黑）；
 * to*(label, value)：标签为指定颜色、值默认色。值可含 &amp;nbsp; 等 HTML 实体。
 */
public class StringUtil {

	private static final String GRAY = "#999999";
	private static final String BLACK = "#333333";
	private static final String RED = "#e4393c";
	private static final String BLUE = "#2f7bd6";

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		// Text containing only spaces, such as "   ", counts as blank, while isEmpty treats it as
		// not empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** 隐藏号码倒数第 5~8 位：13812345678 → 138****5678（不足 8 位原样返回） */
	public static String hidePhoneNum(String phone) {
		if (phone == null || phone.length() < 8) {
			return phone == null ? "" : phone;
		}
		// For "13812345678", end is 7, giving "138" + "****" + "5678". An 8-digit number comes out
		// as "****" plus its last 4 digits.
		int end = phone.length() - 4;
		return phone.substring(0, end - 4) + "****" + phone.substring(end);
	}

	public static CharSequence tcBlack(String label, String value) {
		// A null color in colored leaves that part without a font tag, so it takes the TextView's
		// own color.
		return colored(label, null, value, BLACK);
	}

	public static CharSequence tcGray(String label, String value) {
		return colored(label, null, value, GRAY);
	}

	public static CharSequence tcGrayB(String label, String value) {
		return colored(label, GRAY, value, BLACK);
	}

	public static CharSequence tcRed(String label, String value) {
		return colored(label, null, value, RED);
	}

	public static CharSequence toBlue(String label, String value) {
		return colored(label, BLUE, value, null);
	}

	public static CharSequence toGray(String label, String value) {
		return colored(label, GRAY, value, null);
	}

	public static CharSequence toRed(String label, String value) {
		return colored(label, RED, value, null);
	}

	private static CharSequence colored(String label, String labelColor, String value, String valueColor) {
		// The result is a Spanned built from the HTML, not a plain string.
		return Html.fromHtml(font(label, labelColor) + font(value, valueColor));
	}

	/** "<" ">" 转义后按颜色包起来；"&" 保留，以便 &amp;nbsp; 等实体生效 */
	private static String font(String text, String color) {
		// Escaping "<" and ">" keeps user text from opening tags. A null text becomes "".
		String t = text == null ? "" : text.replace("<", "&lt;").replace(">", "&gt;");
		return color == null ? t : "<font color=\"" + color + "\">" + t + "</font>";
	}
}

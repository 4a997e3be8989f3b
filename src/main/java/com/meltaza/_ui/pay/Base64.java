package com.meltaza._ui.pay;

/**
 * 标准 Base64 解码（RFC 2045 字母表）
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * 解码 Base64 字符串；内容不是合法的 Base64 时抛出 IllegalArgumentException
	 */
	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}

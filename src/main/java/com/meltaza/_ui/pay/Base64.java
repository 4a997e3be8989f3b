package com.meltaza._ui.pay;

/**
 * 标准 Base64 编解码（RFC 2045 字母表），用于支付签名等
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * 编码为不换行的 Base64 字符串
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * 解码 Base64 字符串；内容不是合法的 Base64 时抛出 IllegalArgumentException
	 */
	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}

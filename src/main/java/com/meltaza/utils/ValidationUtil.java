/*
 * Checks mobile numbers, landline numbers and passwords with regular expressions, and
 * validatConfirmPassword turns the password checks into a message.
 */
package com.meltaza.utils;

/**
 * 输入校验
 */
public class ValidationUtil {

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isMobileNum(String mobile) {
		// The second digit must be 3–9, so "12345678901" fails.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/** 固定电话：可带区号（0 开头 3~4 位，可用 "-" 连接）与分机号，如 010-12345678、0571-1234567-123 */
	public static boolean isTelNum(String tel) {
		return tel != null && tel.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
	}

	/** 密码：字母或数字开头，由字母、数字或下划线组成，6 到 18 位 */
	public static boolean validatPassword(String password) {
		// Java's \w here is [A-Za-z0-9_]. With the first character, length is 6–18, and "_abc123"
		// fails.
		return password != null && password.matches("^[a-zA-Z0-9]\\w{5,17}$");
	}

	/** 校验新密码与确认密码，通过时返回 ""，否则返回原因 */
	public static String validatConfirmPassword(String password, String confirm) {
		if (StringUtil.isEmpty(password)) {
			return "请输入密码";
		}
		if (!validatPassword(password)) {
			return "字母或数字开头,由字母与数字或下划线组成,6到18位之间";
		}
		// A null confirm never equals, so it reports a mismatch.
		if (!password.equals(confirm)) {
			return "两次密码输入不一致";
		}
		return "";
	}
}

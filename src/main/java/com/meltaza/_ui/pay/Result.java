/*
 * Splits an Alipay result string into status, memo and result, taking each from between key={ and
 * its closing brace. Known status codes are mapped to display text.
 */
package com.meltaza._ui.pay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝 SDK 返回结果的解析，结果串形如
 * resultStatus={9000};memo={...};result={...}
 */
public class Result {

	/** 支付宝返回码对应的说明 */
	private static final Map<String, String> STATUS_TEXT = new HashMap<String, String>();

	static {
		STATUS_TEXT.put("9000", "订单支付成功");
		STATUS_TEXT.put("8000", "正在处理中");
		STATUS_TEXT.put("4000", "订单支付失败");
		STATUS_TEXT.put("4001", "订单数据格式不正确");
		STATUS_TEXT.put("5000", "重复请求");
		STATUS_TEXT.put("6001", "用户中途取消支付");
		STATUS_TEXT.put("6002", "网络连接出错");
		STATUS_TEXT.put("6004", "支付结果未知，请查询订单状态");
	}

	private String rawResult;
	/**
	 * Empty by default, so a key missing from the string leaves "" rather than null.
	 */
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	/**
	 * A null input is treated as empty. Every field then ends up empty, and getResult returns "".
	 */
	public Result(String rawResult) {
		this.rawResult = rawResult == null ? "" : rawResult;
		resultStatus = getValue("resultStatus", false);
		memo = getValue("memo", false);
		// result 本身是订单信息串，可能含有花括号，取到最后一个 "}"
		result = getValue("result", true);
	}

	/**
	 * @return {返回码, memo, result}；返回码 "9000" 表示支付成功，"6001" 表示用户取消
	 */
	public String[] parseResult() {
		return new String[] { resultStatus, memo, result };
	}

	/**
	 * 给用户看的结果说明：已知返回码的说明，否则为 memo，再否则为原始结果串
	 */
	public String getResult() {
		// Example: resultStatus={6001};memo={};result={} gives status 6001 and its mapped text. An
		// unmapped code such as 7000 falls back to memo if memo is non-empty, and then to the raw
		// string.
		String text = STATUS_TEXT.get(resultStatus);
		if (text != null) {
			return text;
		}
		if (!TextUtils.isEmpty(memo)) {
			return memo;
		}
		return rawResult;
	}

	private String getValue(String key, boolean toLastBrace) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		// For status and memo the search starts after the prefix, so a brace in an earlier value
		// cannot end them. For result, the last brace in the whole string is used, so inner braces
		// stay in; for example, result={a={b}} yields a={b}.
		int end = toLastBrace ? rawResult.lastIndexOf("}") : rawResult.indexOf("}", start);
		// Covers a prefix with no closing brace after it, where the search gives -1 or a brace
		// that lies before start.
		if (end < start) {
			return "";
		}
		return rawResult.substring(start, end);
	}
}

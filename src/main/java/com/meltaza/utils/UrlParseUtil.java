/*
 * Splits an interaction URL into the part before "?" and its query parameters, and reads the name
 * parameter URL-decoded.
 */
package com.meltaza.utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析 H5 页面发来的交互地址，如 hhnz://skipPage?url=...&name=...
 */
public class UrlParseUtil {

	/** "?" 之前的部分，如 "hhnz://id" */
	public static String UrlPage(String url) {
		if (url == null) {
			return "";
		}
		String u = url.trim();
		int i = u.indexOf('?');
		// With no "?", the whole trimmed string is returned.
		return i >= 0 ? u.substring(0, i) : u;
	}

	/** "?" 之后的参数（值不解码），没有参数时为空 Map */
	public static Map<String, String> cyhURLRequest(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int i = url == null ? -1 : url.indexOf('?');
		if (i < 0) {
			return params;
		}
		// "a=1&b&=x" yields {a=1, b=""}. "=x" has no key and is dropped. A repeated key keeps its
		// last value.
		for (String pair : url.substring(i + 1).trim().split("&")) {
			int eq = pair.indexOf('=');
			// Only the first "=" splits, so "url=a=b" gives url → "a=b".
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			} else if (pair.length() > 0) {
				params.put(pair, "");
			}
		}
		return params;
	}

	/** 参数 name（页面名称，URL 解码后），没有时为 "" */
	public static String pickSkipPageName(String url) {
		String name = cyhURLRequest(url).get("name");
		if (name == null) {
			return "";
		}
		try {
			return URLDecoder.decode(name, "UTF-8");
		} catch (Exception e) {
			return name;
		}
	}
}

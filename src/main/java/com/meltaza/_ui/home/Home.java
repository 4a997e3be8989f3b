/*
 * Html5 page configured through a parameter map with the home URL and the name "首页"; pop exposes
 * the WebView's top-page check to callers.
 */
package com.meltaza._ui.home;

import com.meltaza.network.InterfaceURL;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：加载首页网页(InterfaceURL.home)的Html5
 */
public class Home extends Html5 {

	public Home() {
		super(homeParams());
	}

	private static Map<String, String> homeParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", InterfaceURL.home);
		params.put("name", "首页");
		return params;
	}

	/**
	 * @return true 网页已在首页，没有可以返回的页面
	 */
	public boolean pop() {
		return isWebViewTopPage();
	}
}

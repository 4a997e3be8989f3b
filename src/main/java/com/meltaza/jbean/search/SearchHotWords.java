/*
 * Holds one trending search term; it has a getter but no setter.
 */
package com.meltaza.jbean.search;

import java.io.Serializable;

/**
 * 热搜词
 */
public class SearchHotWords implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hotWords;

	public String getHotWords() {
		return hotWords;
	}
}

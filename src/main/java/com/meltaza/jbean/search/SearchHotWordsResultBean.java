/*
 * Wraps a list of SearchHotWords in a BaseBean result; the list is null until set and is returned
 * as the same reference.
 */
package com.meltaza.jbean.search;

import com.meltaza.jbean.BaseBean;

import java.util.List;

public class SearchHotWordsResultBean extends BaseBean{
	private List<SearchHotWords> searchHotWordsList;

	public List<SearchHotWords> getSearchHotWordsList() {
		return searchHotWordsList;
	}

	public void setSearchHotWordsList(List<SearchHotWords> searchHotWordsList) {
		this.searchHotWordsList = searchHotWordsList;
	}
	
}

/*
 * Binds each search history entry to a list row by writing its keywords into the row's single
 * label, using the row layout whose id is passed to the constructor.
 */
package com.meltaza._ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.search.SearchHistoryBean;

import java.util.List;

/**
 * @description 搜索历史 显示 适配器
 */
public class SearchHistoryAdapter extends CommonAdapter<SearchHistoryBean> {

	private List<SearchHistoryBean> historyList;
	private LayoutInflater inflater;
	
	public SearchHistoryAdapter(Context context, List<SearchHistoryBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// Keeps the same list reference it hands to the superclass rather than a copy.
		this.historyList = mDatas;
	}

	@Override
	public void convert(ViewHolder helper,final SearchHistoryBean item) {
		helper.setText(R.id.search_history_item_label, item.getKeywords());
	}

}

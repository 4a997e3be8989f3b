/*
 * Lays out hot search words in rows of four labels, where row r shows words 4r to 4r+3 of the
 * shared list. getCount rounds the word count up to whole rows. convert fills each label and, when
 * a label's index is past the end of the list, hides it and drops its listener. Tapping a visible
 * label sends a message with what 3 and that word as obj to the handler given in the four-argument
 * constructor.
 */
package com.meltaza._ui.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.search.SearchHotWords;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 热搜词汇显示, 每项4个
 */
public class SearchHotWordsVerticalAdapter extends CommonAdapter<SearchHotWords> {

	private List<SearchHotWords> searchHotWordsList;
	private LayoutInflater inflater;
	private Handler mHandler;

	public SearchHotWordsVerticalAdapter(Context context, List<SearchHotWords> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.searchHotWordsList = mDatas;
	}

	public SearchHotWordsVerticalAdapter(Context context, List<SearchHotWords> mDatas,
			int itemLayoutId, Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		this.searchHotWordsList = mDatas;
		this.mHandler = mHandler;
	}

	/** Four words a row. */
	@Override
	public int getCount() {
		// Rounds up to whole rows. A base count of 10 gives (10+3)/4 = 3 rows, 8 gives 11/4 = 2,
		// and 0 gives 0.
		return (super.getCount() + 3) / 4;
	}

	@Override
	public void convert(ViewHolder helper, final SearchHotWords item) {
		// Each of the four blocks reads index position*4 plus its slot. For the last of 3 rows
		// over 10 words, the first two labels get indices 8 and 9, while indices 10 and 11 throw
		// from the list and the catch hides those labels.
		try {
			helper.setText(R.id.search_hotwords_vertical_item_label1,
					searchHotWordsList.get(helper.getPosition() * 4).getHotWords());
			helper.setVisibility(R.id.search_hotwords_vertical_item_label1, View.VISIBLE);
			addClickListener(helper.getView(R.id.search_hotwords_vertical_item_label1),
					searchHotWordsList.get(helper.getPosition() * 4).getHotWords());
		} catch (Exception e) {
			helper.setVisibility(R.id.search_hotwords_vertical_item_label1, View.GONE);
			// The listener is removed as well as the label hidden, so a row view that earlier
			// showed a word keeps no tap action for it.
			removeClickListener(helper.getView(R.id.search_hotwords_vertical_item_label1));
		}

		try {
			helper.setText(R.id.search_hotwords_vertical_item_label2,
					searchHotWordsList.get(helper.getPosition() * 4 + 1).getHotWords());
			helper.setVisibility(R.id.search_hotwords_vertical_item_label2, View.VISIBLE);
			addClickListener(helper.getView(R.id.search_hotwords_vertical_item_label2),
					searchHotWordsList.get(helper.getPosition() * 4 + 1).getHotWords());
		} catch (Exception e) {
			helper.setVisibility(R.id.search_hotwords_vertical_item_label2, View.GONE);
			removeClickListener(helper.getView(R.id.search_hotwords_vertical_item_label2));
		}

		try {
			helper.setText(R.id.search_hotwords_vertical_item_label3,
					searchHotWordsList.get(helper.getPosition() * 4 + 2).getHotWords());
			helper.setVisibility(R.id.search_hotwords_vertical_item_label3, View.VISIBLE);
			addClickListener(helper.getView(R.id.search_hotwords_vertical_item_label3),
					searchHotWordsList.get(helper.getPosition() * 4 + 2).getHotWords());
		} catch (Exception e){
			helper.setVisibility(R.id.search_hotwords_vertical_item_label3, View.GONE);
			removeClickListener(helper.getView(R.id.search_hotwords_vertical_item_label3));
		}

		try {
			helper.setText(R.id.search_hotwords_vertical_item_label4,
					searchHotWordsList.get(helper.getPosition() * 4 + 3).getHotWords());
			helper.setVisibility(R.id.search_hotwords_vertical_item_label4, View.VISIBLE);
			addClickListener(helper.getView(R.id.search_hotwords_vertical_item_label4),
					searchHotWordsList.get(helper.getPosition() * 4 + 3).getHotWords());
		} catch (Exception e){
			helper.setVisibility(R.id.search_hotwords_vertical_item_label4, View.GONE);
			removeClickListener(helper.getView(R.id.search_hotwords_vertical_item_label4));
		}
	}

	private void removeClickListener(View view){
		view.setOnClickListener(null);
	}

	private void addClickListener(View view, final String keywords){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> monitorArgs = new ArrayList<>();
				monitorArgs.add(v);
				MobileDispatcher.monitorListener(monitorArgs,
						"com/meltaza/_ui/search/adapter/SearchHotWordsVerticalAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				Message msg = new Message();
				msg.what = 3;
				msg.obj = keywords;
				// keywords is captured when the label is bound, so each tap posts the word that
				// label showed at that time.
				mHandler.sendMessage(msg);
			}
		});
	}

}

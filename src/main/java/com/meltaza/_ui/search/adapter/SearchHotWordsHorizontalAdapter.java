/*
 * Shows hot search words in one horizontal strip whose first cell is a bold "热搜" title with no
 * background and no click action, followed by one cell per word. Positions are shifted by one
 * throughout: getCount adds the title cell, getItem returns null for it, and convert reads the
 * word at position - 1 from the shared list. A tap on a word cell sends a message with what 3 and
 * the word as obj to the handler given in the four-argument constructor.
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
 * @description 热搜词汇显示, 横版; 第一项为 "热搜" 标题
 */
public class SearchHotWordsHorizontalAdapter extends CommonAdapter<SearchHotWords> {

	private List<SearchHotWords> searchHotWordsList;
	private LayoutInflater inflater;

	private Handler mHandler;

	public SearchHotWordsHorizontalAdapter(Context context, List<SearchHotWords> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.searchHotWordsList = mDatas;
	}

	public SearchHotWordsHorizontalAdapter(Context context, List<SearchHotWords> mDatas,
			int itemLayoutId, Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		this.searchHotWordsList = mDatas;
		this.mHandler = mHandler;
	}

	/** The title cell comes first, so there is one cell more than words. */
	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	@Override
	public SearchHotWords getItem(int position) {
		// Position 0 is the title and has no word, while position 3 maps to the word at index 2.
		return position == 0 ? null : super.getItem(position - 1);
	}

	@Override
	public void convert(ViewHolder helper, final SearchHotWords item) {
		if (helper.getPosition() == 0) {
			helper.setText(R.id.search_hotwords_horizontal_item_label, "热搜");
			helper.setFakeBoldText(R.id.search_hotwords_horizontal_item_label, true);
			helper.setTextViewBackgroundResource(R.id.search_hotwords_horizontal_item_label, 0);
			// Clears any listener left from when this view showed a word, so tapping the title
			// cannot start a search.
			removeClickListener(helper.getView(R.id.search_hotwords_horizontal_item_label));
		} else {
			helper.setText(R.id.search_hotwords_horizontal_item_label,
					searchHotWordsList.get(helper.getPosition() - 1).getHotWords());
			helper.setFakeBoldText(R.id.search_hotwords_horizontal_item_label, false);
			helper.setTextViewBackgroundResource(R.id.search_hotwords_horizontal_item_label, R.drawable.search_item_icon);
			addClickListener(helper.getView(R.id.search_hotwords_horizontal_item_label), searchHotWordsList.get(helper.getPosition() - 1).getHotWords());
		}
	}

	private void removeClickListener(View view){
		view.setOnClickListener(null);
	}

	private void addClickListener(View view, final String keywords) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> monitorArgs = new ArrayList<>();
				monitorArgs.add(v);
				// The click is reported with its view to the monitoring dispatcher before the word
				// is handed on to the handler.
				MobileDispatcher.monitorListener(monitorArgs,
						"com/meltaza/_ui/search/adapter/SearchHotWordsHorizontalAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				Message msg = new Message();
				msg.what = 3;
				msg.obj = keywords;
				mHandler.sendMessage(msg);
			}
		});
	}

}

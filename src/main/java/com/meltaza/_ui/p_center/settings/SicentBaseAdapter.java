package com.meltaza._ui.p_center.settings;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter的基类：持有context和数据列表，子类只需实现getView。
 * The list passed in is the adapter's data: changes made to it show after notifyDataSetChanged.
 */
public abstract class SicentBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public SicentBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

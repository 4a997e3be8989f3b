/*
 * getView asks ViewHolder.get for a holder, passing the recycled view, the item layout and the
 * position. It then hands that holder and the row's item to the subclass's convert and returns the
 * holder's view. Item ids are plain positions, and a null data list counts as zero rows.
 */
package com.meltaza._ui.home.b2b.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的Adapter：每行用同一个布局(itemLayoutId)，子类只需在convert中把一个条目填到ViewHolder上。
 * 传入的列表就是Adapter的数据：对它的修改在notifyDataSetChanged后显示。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty adapter rather than failing.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The returned row is whatever view the holder owns, which may be convertView or a newly
		// inflated layout.
		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 把item的内容填到helper的各个控件上；helper.getPosition()是这一行的位置
	 */
	public abstract void convert(ViewHolder helper, T item);
}

package com.meltaza._ui.home.b2b.adapter;

import android.content.Context;

import java.util.List;

/**
 * Same adapter as {@link com.meltaza._ui.home.b2b.utils.CommonAdapter}, under the name this
 * package's adapters use.
 */
public abstract class CommonAdapter<T> extends com.meltaza._ui.home.b2b.utils.CommonAdapter<T> {
	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}
}

package com.meltaza._ui._widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的ListView：放在ScrollView里时按所有行的高度测量，自身不再滚动
 */
public class MeasureListView extends ListView {
	public MeasureListView(Context context) {
		super(context);
	}

	public MeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can carry makes the list measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

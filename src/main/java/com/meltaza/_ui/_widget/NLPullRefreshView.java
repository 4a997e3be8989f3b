package com.meltaza._ui._widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器。Callers use only its listener type: RefreshListener.onRefresh receives the view
 * that was pulled.
 */
public class NLPullRefreshView extends LinearLayout {
	public NLPullRefreshView(Context context) {
		super(context);
	}

	public NLPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface RefreshListener {
		void onRefresh(NLPullRefreshView view);
	}
}

/*
 * Reads the screen size in pixels and fixes a ListView's height to the sum of its rows.
 */
package com.meltaza.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 屏幕尺寸、列表高度
 */
public class ViewUtil {

	/** 屏幕宽度（像素） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度（像素） */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 把 ListView 的高度设为所有行的高度之和，嵌在 ScrollView 中时全部显示 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the convert view makes the adapter build a fresh view for every row.
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED in both directions, so rows that depend on parent width
			// may measure incorrectly.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers only sit between rows. Three rows of 100 px with 2 px dividers give 304, and an
		// empty list gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}

/*
 * Footer row for a product grid with two states: idle hides the small spinner and shows a pull-up
 * hint, while loading shows the spinner followed by a loading text. setStatus switches the
 * children, and getStatus returns the last value that was set.
 */
package com.meltaza._ui.home.b2c;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 商铺首页商品表格的底部：1 可加载更多，2 正在加载（显示进度圈）
 */
public class FooterView extends LinearLayout {
	public static final int STATUS_IDLE = 1;
	public static final int STATUS_LOADING = 2;

	private int status = STATUS_IDLE;
	private ProgressBar progressBar;
	private TextView textView;

	public FooterView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 12dp converted to pixels, for example 24px at density 2. Half of this value separates
		// the spinner from the text.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progressBar);
		textView = new TextView(context);
		textView.setTextColor(Color.parseColor("#999999"));
		textView.setPadding(padding / 2, 0, 0, 0);
		addView(textView);
		// Called in the constructor so that a new footer starts with the idle text and the spinner
		// hidden.
		setStatus(STATUS_IDLE);
	}

	public void setStatus(int status) {
		this.status = status;
		if (status == STATUS_LOADING) {
			progressBar.setVisibility(VISIBLE);
			textView.setText("正在加载...");
		} else {
			progressBar.setVisibility(GONE);
			textView.setText("上拉加载更多");
		}
	}

	public int getStatus() {
		return status;
	}
}

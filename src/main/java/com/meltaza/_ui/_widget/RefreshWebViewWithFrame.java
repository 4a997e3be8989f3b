/*
 * FrameLayout that reports pull gestures to the pull-to-refresh container through Pullable.
 * Pull-down is allowed only when the frame and its first child are both scrolled to the top.
 * Pull-up is never allowed.
 */
package com.meltaza._ui._widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meltaza._ui._widget.refreshview.Pullable;

public class RefreshWebViewWithFrame  extends FrameLayout implements Pullable {
	public RefreshWebViewWithFrame(Context context) {
		super(context);
	}

	public RefreshWebViewWithFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RefreshWebViewWithFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		// With no child this returns false, so pull-down is blocked until content is added.
		return getScrollY() == 0 && getChildAt(0) != null && getChildAt(0).getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return false;
	}
}

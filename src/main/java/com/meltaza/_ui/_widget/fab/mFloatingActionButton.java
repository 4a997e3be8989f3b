/*
 * Circular image button that slides down out of view on hide() and back to its resting place on
 * show(), using a 200 ms ease-in-out translation. mVisible holds the requested state, so repeated
 * calls in the same direction do nothing. toggle cancels any running slide first, so the new one
 * starts from the current offset. Before the first layout (height 0) the change is applied at once
 * with no animation. When the layout gives no background, the constructor supplies a
 * pressed/normal oval.
 */
package com.meltaza._ui._widget.fab;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

/**
 * 悬浮按钮：圆形按钮，列表向下滚动时滑出屏幕底部(hide)，向上滚动时滑回(show)。
 * Pull2Refresh_LoadMoreListView.setButton connects it to a list.
 */
public class mFloatingActionButton extends ImageButton {
	/**
	 * Length in milliseconds of the slide in both directions.
	 */
	private static final int ANIMATION_DURATION = 200;
	private static final int COLOR_NORMAL = 0xFFE8380D;
	private static final int COLOR_PRESSED = 0xFFA32708;

	/**
	 * Requested visibility, not the on-screen state: it changes at the start of toggle, before the
	 * slide ends; true because the button starts shown.
	 */
	private boolean mVisible = true;

	public mFloatingActionButton(Context context) {
		this(context, null);
	}

	public mFloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without a background from the layout the button is a plain circle, darker while pressed.
		if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
			StateListDrawable background = new StateListDrawable();
			// The pressed entry must come first, because StateListDrawable uses the first matching
			// entry and the empty state set matches every state.
			background.addState(new int[] { android.R.attr.state_pressed }, oval(COLOR_PRESSED));
			background.addState(new int[] {}, oval(COLOR_NORMAL));
			setBackgroundDrawable(background);
		}
	}

	private static ShapeDrawable oval(int color) {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(color);
		return drawable;
	}

	/** 滑回原位并显示 */
	public void show() {
		toggle(true);
	}

	/** 滑出屏幕底部 */
	public void hide() {
		toggle(false);
	}

	private void toggle(final boolean visible) {
		if (mVisible == visible) {
			return;
		}
		mVisible = visible;
		// Stops a half-finished slide so the new one starts from wherever translationY stopped.
		animate().cancel();
		if (visible) {
			// Made visible before sliding in, otherwise it would slide back while still invisible.
			setVisibility(VISIBLE);
		}
		int height = getHeight();
		if (height == 0) {
			// Not laid out yet: nothing to slide, so switch at once.
			setTranslationY(0);
			setVisibility(visible ? VISIBLE : INVISIBLE);
			return;
		}
		int marginBottom = 0;
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			marginBottom = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
		}
		// Hiding moves the button down by its own height plus its bottom margin; for example
		// height 56 and bottomMargin 16 give a translation of 72.
		float translationY = visible ? 0 : height + marginBottom;
		animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(ANIMATION_DURATION)
				.translationY(translationY).withEndAction(new Runnable() {
					@Override
					public void run() {
						// A show() during the slide out keeps the button visible.
						if (!mVisible) {
							setVisibility(INVISIBLE);
						}
					}
				});
	}
}

/*
 * Every adapter item becomes a child laid out side by side, and the row is shifted left by a
 * scroll offset kept between 0 and the overflow width. Data changes only set a flag and request
 * layout; the next measure or layout pass rebuilds the children through fillChildren. Drags and
 * flings go through the GestureDetector: drags move the children directly with scrollToX, and
 * flings drive the Scroller, which computeScroll reads one frame at a time. onInterceptTouchEvent
 * passes each DOWN to the detector, so a drag taken from a child still has its starting point.
 */
package com.meltaza._ui._widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：adapter的条目从左到右排成一行，可以拖动和快速滑动。
 * Every item gets a view (hot-word lists are short), sized by its own wrap_content width and the
 * list's height. A tap on an item that does not handle clicks itself goes to the
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Pixels the content is shifted left; onLayout and scrollToX keep it within 0..mMaxScrollX.
	 */
	private int mScrollX = 0;
	/**
	 * Total child width minus visible width, set in onLayout, and 0 when everything fits. Example:
	 * content 500, visible 300 gives 200.
	 */
	private int mMaxScrollX = 0;
	private final Scroller mScroller;
	private final GestureDetector mGestureDetector;
	private final int mTouchSlop;
	private float mDownX;
	/**
	 * Starts true so that the first measure builds the children.
	 */
	private boolean mDataChanged = true;
	/**
	 * View type of each child when it was built, indexed by position, so the next rebuild can
	 * decide whether to reuse it.
	 */
	private int[] mViewTypes = new int[0];

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			// Invalidated data also returns the list to its start.
			mScrollX = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling, so the finger catches the list.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current x, so moving the finger left
				// raises the offset; scrollToX clamps it.
				scrollToX(mScrollX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling (negative velocity) must increase
				// the offset; bounds are 0..mMaxScrollX.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
				// Starts the frame loop that computeScroll continues.
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Child index equals adapter position, since fillChildren adds one child per item
				// in order; only x is tested.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter starts unscrolled.
		mScrollX = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Only positions that have a child can be selected. Child left plus mScrollX minus left
		// padding is its content offset. Example: padding 10, offset 50, left 110 gives 150, which
		// puts the child's left edge at the padding.
		if (position >= 0 && position < getChildCount()) {
			scrollToX(getChildAt(position).getLeft() + mScrollX - getPaddingLeft());
		}
	}

	/** Builds one child per adapter item, reusing the child that was at the same position if its view type matches. */
	private void fillChildren() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// The old children are kept before removal so that getView can receive them as
		// convertView.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int[] oldTypes = mViewTypes;
		mViewTypes = new int[count];
		for (int i = 0; i < count; i++) {
			int type = mAdapter.getItemViewType(i);
			mViewTypes[i] = type;
			// A child is reused only when the same position had the same view type before;
			// ITEM_VIEW_TYPE_IGNORE is never reused, and new positions get null.
			boolean reuse = i < old.length && i < oldTypes.length && oldTypes[i] == type && type != ITEM_VIEW_TYPE_IGNORE;
			View child = mAdapter.getView(i, reuse ? old[i] : null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				// Children without params default to their own width and the list's full height.
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout adds the child during measure or layout without requesting another
			// layout.
			addViewInLayout(child, -1, lp, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			fillChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int padV = getPaddingTop() + getPaddingBottom();
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A positive width is exact; anything else, match_parent included, is measured
			// unconstrained to the child's natural width.
			int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec;
			if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				// With a bounded height, the child spec follows the usual padding and layout-param
				// rules.
				childHeightSpec = getChildMeasureSpec(heightMeasureSpec, padV, lp.height);
			}
			child.measure(childWidthSpec, childHeightSpec);
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		// Width is taken from the spec as is, never from the children.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Non-exact height is the tallest child plus padding, capped for AT_MOST. Example:
		// children 40 and 56 with padding 8+8 give 72, or 60 under AT_MOST 60.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxChildHeight + padV;
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mDataChanged) {
			fillChildren();
			// If data changed after the last measure, the new children are measured at the current
			// size before they are placed.
			measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
		}
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth();
		}
		int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		mMaxScrollX = Math.max(0, contentWidth - visibleWidth);
		// Clamped again so that a shorter list does not leave blank space past its end.
		mScrollX = Math.max(0, Math.min(mScrollX, mMaxScrollX));
		int x = getPaddingLeft() - mScrollX;
		int childTop = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, childTop, x + w, childTop + child.getMeasuredHeight());
			x += w;
		}
	}

	private void scrollToX(int x) {
		int target = Math.max(0, Math.min(x, mMaxScrollX));
		// dx is old minus new, so scrolling 0 to 30 moves every child 30 px left without a
		// relayout.
		int dx = mScrollX - target;
		if (dx != 0) {
			mScrollX = target;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(dx);
			}
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset turns false once the fling ends, which stops the posting of frames.
		if (mScroller.computeScrollOffset()) {
			scrollToX(mScroller.getCurrX());
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A horizontal drag beyond the touch slop is taken from the children (their clicks stay
		// theirs otherwise).
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			// The DOWN goes to the detector here because an intercepted gesture reaches
			// onTouchEvent without its DOWN. Returning false still lets the child receive it.
			mGestureDetector.onTouchEvent(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				// Stops ancestors from taking over the horizontal drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}

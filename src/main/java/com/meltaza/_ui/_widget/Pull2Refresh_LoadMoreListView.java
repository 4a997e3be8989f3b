/*
 * The top padding of header row 0 follows a four-state machine. DONE hides the header with a
 * negative padding equal to its height, a pull sets the padding to the pull offset minus that
 * height, and REFRESHING sets it to 0. onTouchEvent moves between the states, and
 * onRefreshComplete returns to DONE. The view is its own scroll listener and forwards to the
 * caller's listener; scroll callbacks trigger auto load-more and report the scroll direction.
 * canPullDown and canPullUp tell whether the top or bottom edge is fully in view.
 */
package com.meltaza._ui._widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltaza._ui._widget.fab.ScrollDirectionListener;
import com.meltaza._ui._widget.fab.mFloatingActionButton;
import com.meltaza._ui._widget.refreshview.Pullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * <p>
 * The pull-to-refresh header is list row 0, so the adapter's item i is at position i + 1 (item
 * clicks use position - 1). The load-more footer is the last row; it is hidden until showFooter.
 * Loading more starts with a tap on the footer, or, after setAutoLoadMore(true), when a scroll
 * reaches the bottom. Both need setCanLoadMore(true) and a listener, and wait for
 * onLoadMoreComplete before the next one. A refresh starts when the header is pulled fully into
 * view and released, and lasts until onRefreshComplete.
 */
public class Pull2Refresh_LoadMoreListView extends ListView implements Pullable, AbsListView.OnScrollListener {
	/** 头部收起 */
	private static final int DONE = 0;
	/** 下拉中，还没到松开即刷新的距离 */
	private static final int PULL_TO_REFRESH = 1;
	/** 松开即刷新 */
	private static final int RELEASE_TO_REFRESH = 2;
	/** 正在刷新 */
	private static final int REFRESHING = 3;
	/** 手指移动的距离与头部露出的距离之比 */
	private static final float RATIO = 2f;

	private LinearLayout mHeadView;
	private TextView mHeadTip;
	private TextView mHeadTime;
	private ProgressBar mHeadProgress;
	/**
	 * Measured once in init; a pull must reach this offset to arm a refresh.
	 */
	private int mHeadHeight;

	/**
	 * Its visibility is the footer's shown state, and startLoadMore refuses while it is hidden.
	 */
	private LinearLayout mFootContent;
	private TextView mFootTip;
	private ProgressBar mFootProgress;

	private int mState = DONE;
	/**
	 * True while a gesture has a start Y to measure the pull from.
	 */
	private boolean mIsRecording = false;
	private float mStartY;

	private boolean mCanLoadMore = false;
	private boolean mIsAutoLoadMore = false;
	/**
	 * Set by startLoadMore and cleared by onLoadMoreComplete; it blocks both new loads and pulls.
	 */
	private boolean mIsLoading = false;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	/**
	 * The caller's listener is kept here because the list's own listener slot holds this view.
	 */
	private OnScrollListener mOuterScrollListener;
	private ScrollDirectionListener mScrollDirectionListener;

	private int mScrollState = SCROLL_STATE_IDLE;
	/**
	 * First visible position and its top from the previous onScroll, used to tell the scroll
	 * direction.
	 */
	private int mLastFirstVisible = 0;
	private int mLastFirstTop = 0;

	public Pull2Refresh_LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public Pull2Refresh_LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Pull2Refresh_LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 头部：进度圈 + 提示文字 + 上次刷新时间，初始时整体藏在列表顶部之上
		mHeadView = new LinearLayout(context);
		mHeadView.setOrientation(LinearLayout.HORIZONTAL);
		mHeadView.setGravity(Gravity.CENTER);
		int pad = dp(10);
		mHeadView.setPadding(0, pad, 0, pad);
		mHeadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeadProgress.setVisibility(View.GONE);
		mHeadView.addView(mHeadProgress);
		LinearLayout headTexts = new LinearLayout(context);
		headTexts.setOrientation(LinearLayout.VERTICAL);
		headTexts.setGravity(Gravity.CENTER);
		headTexts.setPadding(dp(8), 0, 0, 0);
		mHeadTip = newTip(context, "下拉刷新");
		mHeadTime = newTip(context, "");
		mHeadTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeadTime.setVisibility(View.GONE);
		headTexts.addView(mHeadTip);
		headTexts.addView(mHeadTime);
		mHeadView.addView(headTexts);
		// Measured unconstrained so its height is known before any layout.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeadView.getMeasuredHeight();
		setHeadPadding(-mHeadHeight);
		// Added as a non-selectable header, which makes it row 0.
		addHeaderView(mHeadView, null, false);

		// 页脚：外层包裹一层，隐藏时内容GONE，页脚行高度为0
		LinearLayout footWrapper = new LinearLayout(context);
		mFootContent = new LinearLayout(context);
		mFootContent.setOrientation(LinearLayout.HORIZONTAL);
		mFootContent.setGravity(Gravity.CENTER);
		mFootContent.setPadding(0, pad, 0, pad);
		mFootProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFootProgress.setVisibility(View.GONE);
		mFootTip = newTip(context, "加载更多");
		mFootTip.setPadding(dp(8), 0, 0, 0);
		mFootContent.addView(mFootProgress);
		mFootContent.addView(mFootTip);
		mFootContent.setVisibility(View.GONE);
		footWrapper.addView(mFootContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mFootContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footWrapper, null, false);

		// Calls super because this class's setOnScrollListener only stores the outer listener.
		super.setOnScrollListener(this);
	}

	private TextView newTip(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void setHeadPadding(int top) {
		mHeadView.setPadding(mHeadView.getPaddingLeft(), top, mHeadView.getPaddingRight(), mHeadView.getPaddingBottom());
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadMoreListener onLoadMoreListener) {
		mLoadMoreListener = onLoadMoreListener;
	}

	/** 是否可以加载更多 */
	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
	}

	/** 是否在滑动到底部时自动加载更多(否则点击页脚加载) */
	public void setAutoLoadMore(boolean autoLoadMore) {
		mIsAutoLoadMore = autoLoadMore;
	}

	/** 显示页脚部分 */
	public void showFooter() {
		mFootContent.setVisibility(View.VISIBLE);
	}

	/** 隐藏页脚部分 */
	public void hideFooter() {
		mFootContent.setVisibility(View.GONE);
	}

	/**
	 * 列表向后滚动时隐藏按钮，向前(回到顶部方向)滚动时显示按钮
	 */
	public void setButton(final mFloatingActionButton button) {
		// onScroll calls onScrollUp when the content moves toward later rows, which hides the
		// button.
		mScrollDirectionListener = new ScrollDirectionListener() {
			@Override
			public void onScrollDown() {
				button.show();
			}

			@Override
			public void onScrollUp() {
				button.hide();
			}
		};
	}

	/** 刷新结束：收起头部并记下刷新时间 */
	public void onRefreshComplete() {
		mState = DONE;
		// Clears any pull tracking so a stale start Y is not reused.
		mIsRecording = false;
		mHeadTime.setText("最近更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		mHeadTime.setVisibility(View.VISIBLE);
		updateHead();
	}

	/** 加载更多结束：页脚回到“加载更多” */
	public void onLoadMoreComplete() {
		mIsLoading = false;
		mFootProgress.setVisibility(View.GONE);
		mFootTip.setText("加载更多");
	}

	private void startLoadMore() {
		// The footer must be visible, so a hidden footer never triggers auto load.
		if (!mCanLoadMore || mIsLoading || mLoadMoreListener == null || mState == REFRESHING
				|| mFootContent.getVisibility() != View.VISIBLE) {
			return;
		}
		mIsLoading = true;
		mFootProgress.setVisibility(View.VISIBLE);
		mFootTip.setText("正在加载...");
		// The caller must call onLoadMoreComplete, or no further loads or pulls start.
		mLoadMoreListener.onLoadMore();
	}

	private void updateHead() {
		switch (mState) {
		case PULL_TO_REFRESH:
			mHeadProgress.setVisibility(View.GONE);
			mHeadTip.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			mHeadProgress.setVisibility(View.GONE);
			mHeadTip.setText("松开刷新");
			break;
		case REFRESHING:
			// Padding 0 keeps the whole header in view while the refresh runs.
			setHeadPadding(0);
			mHeadProgress.setVisibility(View.VISIBLE);
			mHeadTip.setText("正在刷新...");
			break;
		default:
			setHeadPadding(-mHeadHeight);
			mHeadProgress.setVisibility(View.GONE);
			mHeadTip.setText("下拉刷新");
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pulling works only with a refresh listener and while no refresh or load-more runs.
		if (mRefreshListener == null || mState == REFRESHING || mIsLoading) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Tracking starts only with the top row fully shown; otherwise MOVE starts it once the
			// list reaches the top during the gesture.
			if (canPullDown()) {
				mIsRecording = true;
				mStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsRecording && canPullDown()) {
				mIsRecording = true;
				mStartY = ev.getY();
			}
			if (mIsRecording) {
				// Example: a 120 px drag gives offset 60; with header 50 that arms
				// RELEASE_TO_REFRESH and sets padding 10, while a 60 px drag gives 30,
				// PULL_TO_REFRESH and padding -20.
				int offset = (int) ((ev.getY() - mStartY) / RATIO);
				if (offset > 0) {
					// The cancel is sent only once, as the pull leaves DONE.
					if (mState == DONE) {
						// The list stops its own tap and long press once the pull begins.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					mState = offset >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					setHeadPadding(offset - mHeadHeight);
					updateHead();
					// Keeps row 0 at the top while its padding grows.
					setSelection(0);
					// The pull moves the header, not the rows.
					return true;
				} else if (mState != DONE) {
					// Dragging back above the start hides the header, and later events scroll the
					// list normally.
					mState = DONE;
					updateHead();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsRecording = false;
			if (mState == RELEASE_TO_REFRESH) {
				mState = REFRESHING;
				updateHead();
				// Called after the spinner shows; the header stays open until onRefreshComplete.
				mRefreshListener.onRefresh();
			} else if (mState == PULL_TO_REFRESH) {
				mState = DONE;
				// A release short of the full header height cancels the pull.
				updateHead();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 头部所在的第0行完全露出时可以下拉 */
	@Override
	public boolean canPullDown() {
		if (getFirstVisiblePosition() != 0) {
			return false;
		}
		// An empty list counts as at the top; otherwise row 0 must not be cut by the top padding.
		return getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop();
	}

	/** 最后一行(页脚)完全露出时可以上拉 */
	@Override
	public boolean canPullUp() {
		int count = getCount();
		// getCount includes the header and footer rows, so the footer being visible makes the last
		// row the footer.
		if (count == 0 || getChildCount() == 0) {
			return false;
		}
		if (getLastVisiblePosition() != count - 1) {
			return false;
		}
		// The last row must end inside the bottom padding.
		return getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOuterScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// A scroll that settles at the bottom also triggers auto load.
		if (scrollState == SCROLL_STATE_IDLE && mIsAutoLoadMore && canPullUp()) {
			startLoadMore();
		}
		if (mOuterScrollListener != null) {
			mOuterScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Layout passes report here too; only a user's scroll reaching the bottom loads more.
		if (mScrollState != SCROLL_STATE_IDLE && mIsAutoLoadMore && canPullUp()) {
			startLoadMore();
		}
		if (mScrollDirectionListener != null && mScrollState != SCROLL_STATE_IDLE && getChildCount() > 0) {
			int top = getChildAt(0).getTop();
			// Example: same first row with its top going from 0 to -30 means the content moved up,
			// so onScrollUp runs.
			if (firstVisibleItem > mLastFirstVisible || (firstVisibleItem == mLastFirstVisible && top < mLastFirstTop)) {
				mScrollDirectionListener.onScrollUp();
			} else if (firstVisibleItem < mLastFirstVisible || (firstVisibleItem == mLastFirstVisible && top > mLastFirstTop)) {
				mScrollDirectionListener.onScrollDown();
			}
		}
		mLastFirstVisible = firstVisibleItem;
		// Recorded on every call, idle or not, so the next comparison uses the latest layout.
		mLastFirstTop = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
		if (mOuterScrollListener != null) {
			mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/** 下拉刷新的监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多的监听 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}

package com.meltaza._ui._widget.im;

import android.content.Context;
import android.util.AttributeSet;

import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

/**
 * 聊天消息列表：下拉查看更早的消息，XListView 式的接口，建在 Pull2Refresh_LoadMoreListView 之上。
 * <p>
 * The pull-down header is list row 0, so the adapter's row i is at position i + 1. A pull calls
 * onRefresh and the header stays open until stopRefresh. The load-more footer shows only after
 * setPullLoadEnable(true) and calls onLoadMore when tapped.
 */
public class MsgListView extends Pull2Refresh_LoadMoreListView {

	/**
	 * 下拉刷新 / 加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	/** 已经显示到最早的消息；是否还有更早的消息由 onRefresh 的实现自己判断 */
	private boolean mIsAtEndMsg = false;

	public MsgListView(Context context) {
		super(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setXListViewListener(final IXListViewListener listener) {
		mListViewListener = listener;
		applyRefreshListener();
		setOnLoadListener(listener == null ? null : new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
	}

	/**
	 * 是否允许下拉刷新（父类只在有刷新监听时才能下拉）
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		applyRefreshListener();
	}

	/**
	 * 是否显示“加载更多”页脚
	 */
	public void setPullLoadEnable(boolean enable) {
		setCanLoadMore(enable);
		if (enable) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		onRefreshComplete();
	}

	public void setIsAtEndMsg(boolean isAtEnd) {
		mIsAtEndMsg = isAtEnd;
	}

	private void applyRefreshListener() {
		if (!mEnablePullRefresh || mListViewListener == null) {
			setOnRefreshListener(null);
			return;
		}
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mListViewListener.onRefresh();
			}
		});
	}
}

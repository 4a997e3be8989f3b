package com.meltaza._ui._widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部的GridView：每个头部独占一整行。
 * <p>
 * A header row takes numColumns positions: the header at the row's first position, then empty
 * cells as tall as the header. With 2 columns and one header, the adapter's item i is at position
 * i + 2. Header positions are not clickable. Headers must be added before setAdapter.
 */
public class GridViewWithHeaderAndFooter extends GridView {
	private final List<View> mHeaderViews = new ArrayList<View>();
	private HeaderViewGridAdapter mWrapper;
	private int mLastNumColumns = -1;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 添加头部，在setAdapter之前调用
	 */
	public void addHeaderView(View v) {
		if (getAdapter() != null) {
			throw new IllegalStateException("addHeaderView must be called before setAdapter");
		}
		// The header is wrapped in a frame that always takes the grid's full width.
		FullWidthLayout frame = new FullWidthLayout(getContext());
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		frame.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderViews.add(frame);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mWrapper != null) {
			mWrapper.release();
		}
		if (adapter != null && !mHeaderViews.isEmpty()) {
			mWrapper = new HeaderViewGridAdapter(adapter);
			super.setAdapter(mWrapper);
		} else {
			mWrapper = null;
			super.setAdapter(adapter);
		}
	}

	/** Columns actually shown; before the first measure, 1 for auto_fit. */
	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// auto_fit resolves the column count while measuring; the header rows follow it.
		int n = columns();
		if (mWrapper != null && n != mLastNumColumns) {
			mLastNumColumns = n;
			mWrapper.notifyDataSetChanged();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		mLastNumColumns = n;
	}

	/** Measures its child to the grid's full inner width, whatever column width it is given. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** An empty cell beside a header, as tall as that header. */
	private class PlaceholderView extends View {
		private View header;

		PlaceholderView(Context context, View header) {
			super(context);
			this.header = header;
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	/** Puts the header rows before the wrapped adapter's items. */
	private class HeaderViewGridAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;
		private final DataSetObservable mObservable = new DataSetObservable();
		private final DataSetObserver mObserver;

		HeaderViewGridAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					mObservable.notifyChanged();
				}

				@Override
				public void onInvalidated() {
					mObservable.notifyInvalidated();
				}
			};
			mAdapter.registerDataSetObserver(mObserver);
		}

		/** Stops following the wrapped adapter once this wrapper is replaced. */
		void release() {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		void notifyDataSetChanged() {
			mObservable.notifyChanged();
		}

		private int headerPositions() {
			return mHeaderViews.size() * columns();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			return headerPositions() + mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			int h = headerPositions();
			return position < h ? null : mAdapter.getItem(position - h);
		}

		@Override
		public long getItemId(int position) {
			int h = headerPositions();
			return position < h ? -1 : mAdapter.getItemId(position - h);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int h = headerPositions();
			if (position < h) {
				View header = mHeaderViews.get(position / columns());
				if (position % columns() == 0) {
					return header;
				}
				if (convertView instanceof PlaceholderView && ((PlaceholderView) convertView).header == header) {
					return convertView;
				}
				return new PlaceholderView(parent.getContext(), header);
			}
			return mAdapter.getView(position - h, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			// Header cells are never recycled into item views.
			return position < headerPositions() ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - headerPositions());
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty() && mHeaderViews.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int h = headerPositions();
			return position >= h && mAdapter.isEnabled(position - h);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mObservable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObservable.unregisterObserver(observer);
		}
	}
}

/*
 * Wraps one inflated list row so that an adapter can reuse it. get either returns the holder
 * stored in a recycled row's tag or inflates a new row. getView caches each child it looks up by
 * id, so findViewById runs once per id per row. Every setter goes through getView, casts the child
 * to the type it needs, changes one property and returns this so calls can be chained. The stored
 * position is rewritten on each get, so it refers to the row currently being bound.
 */
package com.meltaza._ui.home.b2b.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.meltaza.app.MMBApplication;

/**
 * CommonAdapter的一行：持有这一行的布局(convertView，复用时随之复用)和按id找到的控件，
 * 并提供给控件赋值的方法。
 */
public class ViewHolder {
	/**
	 * Cache of child views keyed by view id. getView fills it lazily, and it stays valid for the
	 * life of the row because one holder never changes layout.
	 */
	private final SparseArray<View> mViews;
	private final View mConvertView;
	/**
	 * Layout the row was inflated from. get compares it so that a recycled row built from a
	 * different layout, as in a list that mixes row types, is not reused with the wrong children.
	 */
	private final int mLayoutId;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mViews = new SparseArray<View>();
		this.mLayoutId = layoutId;
		this.mPosition = position;
		// attachToRoot is false, so parent only supplies layout params; the list adds the row
		// itself.
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder in the tag is what lets get find it again when the list hands this
		// row back as convertView.
		mConvertView.setTag(this);
	}

	/**
	 * 取得一行的ViewHolder：convertView是同一布局的行时复用它，否则新建一行
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// Reuse needs all three checks: a non-null row, a tag that is a ViewHolder (rows made
		// elsewhere may carry another tag or none), and the same layout id.
		if (convertView != null && convertView.getTag() instanceof ViewHolder
				&& ((ViewHolder) convertView.getTag()).mLayoutId == layoutId) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Only the position changes on reuse; the cached children still belong to the same
			// inflated row.
			holder.mPosition = position;
			return holder;
		}
		return new ViewHolder(context, parent, layoutId, position);
	}

	/** 这一行在列表中的位置 */
	public int getPosition() {
		return mPosition;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 按id取这一行中的控件(找过的控件会被记住)
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// On a miss, whatever findViewById returns is stored, including null for an id that is
			// not in this row. A null entry reads back as a miss, so that id is searched again on
			// the next call.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, and the target type comes from the caller's assignment. A wrong
		// pairing of id and type therefore throws ClassCastException in the calling setter.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/** 设置带格式的文字(如StringUtil拼出的彩色文字) */
	public ViewHolder setCharText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setEditText(int viewId, String text) {
		EditText view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	/** drawableId为0时去掉背景 */
	public ViewHolder setTextViewBackgroundResource(int viewId, int drawableId) {
		TextView view = getView(viewId);
		view.setBackgroundResource(drawableId);
		return this;
	}

	public ViewHolder setBackgroundColor(int viewId, int color) {
		View view = getView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	/** 文字加粗或取消加粗 */
	public ViewHolder setFakeBoldText(int viewId, boolean bold) {
		TextView view = getView(viewId);
		// setFakeBoldText changes only the Paint, so invalidate is needed to redraw with the new
		// weight.
		view.getPaint().setFakeBoldText(bold);
		view.invalidate();
		return this;
	}

	/** 控件的选中状态(selected)，供按状态变化的背景/文字颜色使用 */
	public ViewHolder setSelection(int viewId, boolean selected) {
		View view = getView(viewId);
		view.setSelected(selected);
		return this;
	}

	public ViewHolder setChecked(int viewId, boolean checked) {
		CompoundButton view = getView(viewId);
		view.setChecked(checked);
		return this;
	}

	public ViewHolder setRBChecked(int viewId, boolean checked) {
		RadioButton view = getView(viewId);
		view.setChecked(checked);
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		View view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	public ViewHolder setViewVisibility(int viewId, int visibility) {
		// An alias of setVisibility that works on any View.
		return setVisibility(viewId, visibility);
	}

	public ViewHolder setImageViewVisibility(int viewId, int visibility) {
		// The view must be an ImageView or a subclass of it, otherwise the cast fails.
		ImageView view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	public ViewHolder setLLVisibility(int viewId, int visibility) {
		// Also an alias of setVisibility; the view does not have to be a layout.
		return setVisibility(viewId, visibility);
	}

	public ViewHolder setGridViewVisibility(int viewId, int visibility) {
		GridView view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	public ViewHolder setOnclickLinstener(int viewId, View.OnClickListener listener) {
		View view = getView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	/** 显示本地(SD卡)图片，按控件大小缩小后异步加载 */
	public ViewHolder setImageFromSDCard(int viewId, String path) {
		ImageView view = getView(viewId);
		// The path is passed unchanged to the shared ImageLoader instance, with the same arguments
		// that setImageByUrl uses.
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, view);
		return this;
	}

	/** 显示图片路径(本地文件路径)指向的图片，异步加载 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, view);
		return this;
	}

	/**
	 * isDefault为true时设置加载中显示的图片，为false时设置加载失败显示的图片
	 */
	public ViewHolder setNetworkImageResource(int viewId, int drawableId, boolean isDefault) {
		NetworkImageView view = getView(viewId);
		// The flag chooses which placeholder is set, so setting both takes two calls, one with
		// true and one with false.
		if (isDefault) {
			view.setDefaultImageResId(drawableId);
		} else {
			view.setErrorImageResId(drawableId);
		}
		return this;
	}

	/** 用Volley加载网络图片 */
	public ViewHolder setNetworkImageByUrl(int viewId, String url) {
		NetworkImageView view = getView(viewId);
		// Loads through the image loader held by the application instance, which every row calling
		// this method shares.
		view.setImageUrl(url, MMBApplication.getInstance().getImageLoader());
		return this;
	}

	/** 给行内的列表(ListView或GridView)设置adapter */
	public ViewHolder setAdapterById(int viewId, ListAdapter adapter) {
		// AbsListView declares setAdapter, so this accepts a ListView as well as a GridView.
		AbsListView view = getView(viewId);
		view.setAdapter(adapter);
		return this;
	}

	/** 给行内随内容撑开的网格设置adapter */
	public ViewHolder setScrollGridAdapterById(int viewId, ListAdapter adapter) {
		// Same body as setAdapterById; any AbsListView is accepted.
		AbsListView view = getView(viewId);
		view.setAdapter(adapter);
		return this;
	}

	public ViewHolder setGridAdapterById(int viewId, ListAdapter adapter) {
		// Unlike the two methods above, this one requires a GridView.
		GridView view = getView(viewId);
		view.setAdapter(adapter);
		return this;
	}

	public ViewHolder setGridViewOnClickLinstener(int viewId, AdapterView.OnItemClickListener listener) {
		GridView view = getView(viewId);
		view.setOnItemClickListener(listener);
		return this;
	}
}

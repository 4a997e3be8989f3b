/*
 * Adapter for the images attached to a review. Each item is a relative path: getView prepends
 * ApplicationGlobal.imgUrl and loads the result into a NetworkImageView through the application's
 * shared image loader. The same default drawable shows while loading and on error, and rows are
 * reused through convertView.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.meltaza.R;
import com.meltaza.app.MMBApplication;
import com.meltaza.global.ApplicationGlobal;

/**
 * 评价里的晒图：imgs 为图片路径（不含 imgUrl 前缀）
 */
public class PrtCommentImgAdapter extends BaseAdapter {
	private String[] imgs;
	private LayoutInflater mInflater;

	public PrtCommentImgAdapter(Context context, String[] imgs) {
		this.imgs = imgs;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array gives an empty grid, so getItem and getView are never called.
		return imgs == null ? 0 : imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.prt_comment_img_item, parent, false);
		}
		NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.prt_comment_img);
		// Set on every bind, not only after inflation, so a reused row is configured the same way
		// as a new one.
		imageView.setDefaultImageResId(R.drawable.common_async_image_default);
		imageView.setErrorImageResId(R.drawable.common_async_image_default);
		// The full address is plain concatenation, so any separator between the prefix and the
		// path must already be in one of them. Calling setImageUrl with the new address replaces
		// the image the reused row showed before.
		imageView.setImageUrl(ApplicationGlobal.imgUrl + imgs[position], MMBApplication.getInstance().getImageLoader());
		return convertView;
	}
}

/*
 * Shows a swipeable pager of zoomable pictures, each loaded from ApplicationGlobal.imgUrl followed
 * by one entry of the "urlarray" extra. The pager builds a PhotoView for each page when it is
 * needed and removes it when it is dropped. A page-change listener and the first display both call
 * showPosition, so the header always reads "current/total". Tapping the header's back button
 * closes the screen.
 */
package com.meltaza.utils.imageBrowse;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.utils.Constants;
import com.meltaza.utils.ImageLoaderUtils;

/**
 * 左右滑动浏览网络图片（可缩放）。extras：urlarray 图片相对路径（拼在 ApplicationGlobal.imgUrl 后），
 * index 先显示的位置。标题显示 "第几张/共几张"。
 */
public class PreviewImagePager extends RootbaseFragmentActivity implements View.OnClickListener {

	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_image_pager);
		setHeaderName("", this, true);

		urls = getIntent().getStringArrayExtra("urlarray");
		// A missing extra becomes an empty array, so getCount and showPosition can read
		// urls.length without a null check, and the pager then has no pages.
		if (urls == null) {
			urls = new String[0];
		}
		ViewPager pager = (ViewPager) findViewById(R.id.preview_image_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page key returned by instantiateItem is the view itself, so a view matches
				// its key only by identity; destroyItem relies on this when it casts the key back
				// to a View.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new PhotoView whose zooming is switched on with enable() before
				// the loader fills it with the picture.
				PhotoView image = new PhotoView(PreviewImagePager.this);
				image.enable();
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				ImageLoaderUtils.createImageLoader(PreviewImagePager.this).displayImage(
						ApplicationGlobal.imgUrl + urls[position], image, Constants.COMMENT_IMAGE_OPTIONS);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPosition(position);
			}
		});
		// onPageSelected does not fire for the starting page, so the title is set by hand here;
		// for example, index 2 with five URLs shows "3/5".
		int index = getIntent().getIntExtra("index", 0);
		pager.setCurrentItem(index);
		showPosition(index);
	}

	private void showPosition(int position) {
		setHeaderName((position + 1) + "/" + urls.length, this, true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_back) {
			finish();
		}
	}
}

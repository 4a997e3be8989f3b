/*
 * Holds one shared Universal Image Loader display setup for comment pictures and avatars. It shows
 * the same drawable while loading, for an empty URI and on failure, decodes to RGB_565 at two
 * bytes per pixel, caches in memory and on disk, and shrinks images by powers of two.
 */
package com.meltaza.utils;

import android.graphics.Bitmap;

import com.meltaza.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Constants {

	/** 评论图片、头像等的显示选项（加载中/失败显示 img_comment） */
	public static final DisplayImageOptions COMMENT_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_comment)
			.showImageForEmptyUri(R.drawable.img_comment)
			.showImageOnFail(R.drawable.img_comment)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.build();
}

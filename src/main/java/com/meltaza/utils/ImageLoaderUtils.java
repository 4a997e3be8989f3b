/*
 * Returns the ImageLoader singleton. It is initialised once with the default configuration.
 */
package com.meltaza.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtils {

	/** Universal Image Loader 实例，首次使用时以默认配置初始化 */
	public static ImageLoader createImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// The application context is used so that the global loader does not hold the calling
			// activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}
}

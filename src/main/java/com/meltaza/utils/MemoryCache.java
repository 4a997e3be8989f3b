/*
 * Caches Volley images in an LruCache measured in kilobytes.
 */
package com.meltaza.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片的内存缓存（LRU，占可用内存的 1/8）
 */
public class MemoryCache implements ImageLoader.ImageCache {

	private final LruCache<String, Bitmap> cache;

	public MemoryCache() {
		// The budget is in KB. For example, a 256 MB heap limit gives 262144 / 8 = 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes must use the same KB unit as the budget. A bitmap under 1 KB counts as 0.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}

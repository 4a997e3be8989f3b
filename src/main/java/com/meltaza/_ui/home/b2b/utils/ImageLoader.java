package com.meltaza._ui.home.b2b.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载器：把SD卡上的图片按ImageView的大小缩小解码，在后台线程加载后显示，并放入内存缓存。
 * <p>
 * One instance serves the app; the thread count and queue order of the first getInstance call
 * stay. Waiting requests are taken first-in-first-out (FIFO) or newest first (LIFO, so the rows
 * the user is looking at now load first). An ImageView shows only the last path asked for it.
 */
public class ImageLoader {
	/** 任务队列的调度方式 */
	public enum Type {
		FIFO, LIFO
	}

	private static ImageLoader mInstance;

	/** 图片缓存，大小为可用内存的1/8 */
	private final LruCache<String, Bitmap> mLruCache;
	private final ExecutorService mThreadPool;
	private final LinkedList<Runnable> mTaskQueue = new LinkedList<Runnable>();
	private final Type mType;
	private final Handler mUIHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, Type type) {
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		mThreadPool = Executors.newFixedThreadPool(threadCount > 0 ? threadCount : 1);
		mType = type == null ? Type.LIFO : type;
	}

	public static ImageLoader getInstance(int threadCount, Type type) {
		if (mInstance == null) {
			synchronized (ImageLoader.class) {
				if (mInstance == null) {
					mInstance = new ImageLoader(threadCount, type);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 加载path指向的本地图片到imageView中(须在主线程调用)
	 */
	public void loadImage(final String path, final ImageView imageView) {
		if (path == null || imageView == null) {
			return;
		}
		imageView.setTag(path);
		// A file written again at the same path (a new photo) is a new cache entry.
		final String key = path + "#" + new File(path).lastModified();
		Bitmap bitmap = mLruCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		final int[] size = getImageViewSize(imageView);
		addTask(new Runnable() {
			@Override
			public void run() {
				Bitmap bm = mLruCache.get(key);
				if (bm == null) {
					bm = decodeSampledBitmap(path, size[0], size[1]);
					if (bm != null) {
						mLruCache.put(key, bm);
					}
				}
				final Bitmap result = bm;
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						// The view may have been reused for another path meanwhile.
						if (result != null && path.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private void addTask(Runnable task) {
		synchronized (mTaskQueue) {
			mTaskQueue.add(task);
		}
		// Each worker run takes whichever task the queue order says is next.
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next;
				synchronized (mTaskQueue) {
					if (mTaskQueue.isEmpty()) {
						return;
					}
					next = mType == Type.FIFO ? mTaskQueue.removeFirst() : mTaskQueue.removeLast();
				}
				next.run();
			}
		});
	}

	/** 图片要显示的宽高：控件已有的大小，否则布局参数、最大宽高，最后是屏幕大小 */
	private static int[] getImageViewSize(ImageView imageView) {
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		int width = imageView.getWidth();
		if (width <= 0 && lp != null) {
			width = lp.width;
		}
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = metrics.widthPixels;
		}
		int height = imageView.getHeight();
		if (height <= 0 && lp != null) {
			height = lp.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = metrics.heightPixels;
		}
		return new int[] { width, height };
	}

	/** 按要求的宽高计算采样率后解码，文件不存在或不是图片时返回null */
	private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		if (options.outWidth > 0 && options.outHeight > 0) {
			// The larger of the two ratios, so the whole image fits the view.
			int widthRatio = Math.round(options.outWidth * 1.0f / reqWidth);
			int heightRatio = Math.round(options.outHeight * 1.0f / reqHeight);
			sampleSize = Math.max(1, Math.max(widthRatio, heightRatio));
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}

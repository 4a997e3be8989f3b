/*
 * Caches downloaded images as files under the app cache directory. getImage decodes a cached file
 * if present. Otherwise it queues download on DefaultThreadPool and returns null, and a later call
 * finds the file. The loading set ensures at most one queued download per URL at a time.
 */
package com.meltaza.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltaza.app.MMBApplication;
import com.meltaza.asynchttp.DefaultThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片文件缓存（应用缓存目录下的 ImageFileCache）。getImage 只读文件，不在调用线程联网：
 * 未缓存时在后台下载到缓存并返回 null，下次调用即可读到。
 */
public class ImageFileCache {

	private static ImageFileCache instance;

	private final File cacheDir;

	/** 正在下载的地址，避免重复下载 */
	private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

	private ImageFileCache() {
		cacheDir = new File(MMBApplication.getInstance().getCacheDir(), "ImageFileCache");
		cacheDir.mkdirs();
	}

	public static synchronized ImageFileCache getInstance() {
		if (instance == null) {
			instance = new ImageFileCache();
		}
		return instance;
	}

	public Bitmap getImage(final String url) {
		// The file name is the hex hash of the URL plus ".cach", so the same URL always maps to
		// the same file.
		final File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + ".cach");
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
			// A file that will not decode is deleted, so the download below replaces it.
			file.delete();
		}
		// add returns false while the URL is still loading, so repeated calls during a download
		// queue nothing.
		if (loading.add(url)) {
			DefaultThreadPool.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					download(url, file);
				}
			});
		}
		// Always null when the file is missing or unreadable. Callers must call again later to get
		// the bitmap.
		return null;
	}

	/** 先写临时文件，完整下载后再改名，读到的缓存文件总是完整的 */
	private void download(String url, File file) {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = null;
			try {
				out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
			}
			// Runs only after both streams have closed without error. The cache file therefore
			// never holds a partial download.
			tmp.renameTo(file);
		} catch (Exception e) {
			// A failed download leaves no temporary file behind.
			tmp.delete();
		} finally {
			// Removing the URL in finally lets a failed URL be retried on the next getImage.
			loading.remove(url);
		}
	}
}

/*
 * Compresses bitmaps to JPEG bytes, writes bytes to a file, and resolves per-app "avatar" and
 * "image" directories. External app storage is used when available, with internal storage as the
 * fallback.
 */
package com.meltaza.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具
 */
public class FileUtils {

	/** 以 JPEG 压缩，quality 为 0~100 */
	public static byte[] compressBitmap(Bitmap bitmap, float quality) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The float quality is truncated, not rounded: 85.9 becomes 85.
		bitmap.compress(Bitmap.CompressFormat.JPEG, (int) quality, bos);
		return bos.toByteArray();
	}

	/** 把字节写入 path 处的文件并返回它 */
	public static File getFileFromBytes(byte[] bytes, String path) throws IOException {
		File file = new File(path);
		// Replaces any existing file at path. The parent directory must already exist, or
		// FileNotFoundException is thrown.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
		return file;
	}

	/** 头像目录（已创建） */
	public static String getAppAvatarPath(Context context) {
		return dir(context, "avatar");
	}

	/** 拍照图片目录（已创建） */
	public static String getAppImagePath(Context context) {
		return dir(context, "image");
	}

	/** 应用的外部文件目录下的子目录，没有外部存储时用内部文件目录 */
	private static String dir(Context context, String name) {
		File root = context.getExternalFilesDir(null);
		File dir = new File(root != null ? root : context.getFilesDir(), name);
		// The mkdirs result is ignored, so the returned path may still not exist if creation
		// failed.
		dir.mkdirs();
		return dir.getPath();
	}
}

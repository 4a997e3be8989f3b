/*
 * Reads images scaled down through PicUtil and writes bitmaps to disk as full-quality JPEG.
 */
package com.meltaza.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/** 等比缩小读取图片文件，见 PicUtil.getSmallBitmap */
	public static Bitmap resizeBitmap(String path, int width, int height) {
		return PicUtil.getSmallBitmap(path, width, height);
	}

	/** 以 JPEG（质量 100）保存到 path，目录不存在时创建；失败返回 false */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			// The result of mkdirs is ignored; if the directory cannot be made, opening the stream
			// throws and the method returns false.
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing in finally releases the file handle even when compress throws or returns
			// false; an error while closing is dropped.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

/*
 * Wraps PicUtil.getSmallBitmap for File arguments and returns null when file is null.
 */
package com.meltaza.utils;

import android.graphics.Bitmap;

import java.io.File;

public class PictureUtil {

	/** 等比缩小读取图片文件，见 PicUtil.getSmallBitmap */
	public static Bitmap getBitmapFromFile(File file, int width, int height) {
		return file == null ? null : PicUtil.getSmallBitmap(file.getPath(), width, height);
	}
}

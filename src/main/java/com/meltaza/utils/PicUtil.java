/*
 * Decodes image files at a reduced size and crops bitmaps to an anti-aliased circle.
 */
package com.meltaza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 图片缩放、圆形裁剪
 */
public class PicUtil {

	/**
	 * 等比缩小读取图片：按 2 的幂缩小到不超过 reqWidth×reqHeight 的最小倍数，不放大。
	 * 文件不是图片时返回 null。
	 */
	public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int inSampleSize = 1;
		// Doubles the sample size while the next halving still keeps both sides at or above the
		// request. For example, 4000×3000 with a request of 1000×700 gives 4, decoding to
		// 1000×750. When bounds decoding fails, the dimensions are negative, the loop never runs,
		// and the final decode returns null.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/** 裁成圆形（取中间的正方形） */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// For a 200×100 bitmap, size is 100, left is 50 and top is 0, so the middle 100×100 square
		// is used.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// The circle must be drawn first. SRC_IN then keeps the bitmap's pixels only where the
		// circle left alpha, and leaves the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}
}

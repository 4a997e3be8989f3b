/*
 * Looks up resource ids by name and gets the screen width through ViewUtil.
 */
package com.meltaza.utils;

import android.content.Context;

public class AndroidUtils {

	/** 按名称取资源 id，如 get(ctx, "comment_img_01", "id") */
	public static int get(Context context, String name, String type) {
		// getIdentifier returns 0 when no such resource exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** 屏幕宽度（像素） */
	public static int getScreenWidthByContext(Context context) {
		return ViewUtil.getScreenWidth(context);
	}
}

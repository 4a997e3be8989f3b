/*
 * A thin wrapper that forwards the screen width query to ViewUtil.
 */
package com.meltaza.tools;

import android.content.Context;

import com.meltaza.utils.ViewUtil;

public class DensityUtil {

	/** 屏幕宽度（像素） */
	public static int getDisplayWidth(Context context) {
		return ViewUtil.getScreenWidth(context);
	}
}

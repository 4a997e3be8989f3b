/*
 * Small Android helpers: checking network availability, finding or stopping this app's own running
 * services by class name, and showing or hiding the soft keyboard. Both service helpers use
 * findService, which scans the list of running services.
 */
package com.meltaza.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class AppUtil {

	public static boolean isNetworkAvailable(Context context) {
		// A NetUtil network state of 0 means no connection; any other state counts as available.
		return NetUtil.getNetworkState(context) != 0;
	}

	/** 本应用的服务是否在运行；name 为类名（可不带包名），如 "XXService" */
	public static boolean isServiceRunning(Context context, String name) {
		return findService(context, name) != null;
	}

	public static void stopRunningService(Context context, String name) {
		ActivityManager.RunningServiceInfo info = findService(context, name);
		if (info != null) {
			// The service is stopped through an explicit component taken from the running entry,
			// so the caller does not need to know the package prefix.
			context.stopService(new Intent().setComponent(info.service));
		}
	}

	private static ActivityManager.RunningServiceInfo findService(Context context, String name) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for the whole list rather than a capped number of entries.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			String cls = info.service.getClassName();
			// Only this app's services match, by full class name or by a suffix after a dot:
			// "XXService" matches com.a.XXService but not com.a.MyXXService.
			if (info.service.getPackageName().equals(context.getPackageName())
					&& (cls.equals(name) || cls.endsWith("." + name))) {
				return info;
			}
		}
		return null;
	}

	/** 弹出软键盘（给当前获得焦点的输入框） */
	public static void showSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// With no focused view to attach to, the keyboard's visibility is toggled instead.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	/** 收起软键盘 */
	public static void closeSoftInput(Activity activity) {
		View view = activity.getWindow().peekDecorView();
		// peekDecorView returns null when the window's view has not been created yet, and then
		// nothing is done.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}

/*
 * Keeps a process-wide list of open activities behind a lazily created singleton.
 * finishAllActivity closes them and empties the list, and exit also kills the process.
 */
package com.meltaza.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面（RootbaseFragmentActivity 在 onCreate 加入、onDestroy 移除），
 * 用于一次关闭全部页面或退出应用。
 */
public class ExitUtils {

	private static ExitUtils instance;

	/**
	 * Each instance has its own list, so a subclass instance tracks a separate set of activities.
	 */
	public List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * Protected rather than private so that ExitUtils_Sysmain can create its own instance.
	 */
	protected ExitUtils() {
	}

	public static synchronized ExitUtils getInstance() {
		if (instance == null) {
			instance = new ExitUtils();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭记录的全部页面 */
	public void finishAllActivity() {
		// 页面 onDestroy 时会把自己移出列表，因此遍历副本
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing the list drops references to activities that are finishing but not yet
		// destroyed.
		activityList.clear();
	}

	/** 退出应用：关闭记录的页面并结束进程 */
	public void exit() {
		finishAllActivity();
		// Nothing after killProcess runs. Finished activities may not reach onDestroy first.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

/*
 * Passes a connectivity change on three ways: to each handler in the static mListeners list, as a
 * global "checkNetWorkState" broadcast, and to SubObserver under "action_net_changed".
 */
package com.meltaza.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltaza.observer.SubObserver;

import java.util.ArrayList;

/**
 * 网络状态变化的广播接收者（在清单里注册 android.net.conn.CONNECTIVITY_CHANGE），
 * 把网络变化转告给注册进 mListeners 的对象（XXService）、主页和首页网页。
 */
public class XXBroadcastReceiver extends BroadcastReceiver {

	/**
	 * 网络变化回调接口
	 */
	public interface EventHandler {
		public void onNetChange();
	}

	/**
	 * Static and unsynchronised, so every receiver instance shares it, and registrants add and
	 * remove themselves directly.
	 */
	public static ArrayList<EventHandler> mListeners = new ArrayList<EventHandler>();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// 复制一份再回调，回调里增删监听者也不会出错
			for (EventHandler handler : new ArrayList<EventHandler>(mListeners)) {
				handler.onNetChange();
			}
			// 主页检查网络（无网提示或重新获取token），首页网页刷新无网提示
			context.sendBroadcast(new Intent("checkNetWorkState"));
			SubObserver.getInstance().notifyDataChanged(null, "action_net_changed");
		}
	}
}

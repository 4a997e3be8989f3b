/*
 * A base Android service that shows one notification per message source, counts unread messages
 * per source, and opens the welcome screen with the IM extra when the notification is tapped.
 * notifyClient gives each new source an id from a running counter and reuses that id, so later
 * messages replace that source's notification. clearNotification removes a source's id and count
 * together. onCreate must run first, because it gets the NotificationManager and, on Android 8 and
 * later, creates the channel the builder uses.
 */
package com.meltaza.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meltaza._ui.WelcomeActivity;
import com.meltaza.app.MMBApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 服务的父类：新消息通知栏提醒。点击通知打开欢迎页，并带上 notity_type = notity_call_im，
 * 由欢迎页 / 主页转到客服界面。
 */
public abstract class BaseService extends Service {

	private static final String CHANNEL_ID = "im_message";
	private static final String CHANNEL_NAME = "客服消息";

	private NotificationManager mNotificationManager;
	/** 每个对端一条通知 */
	private Map<String, Integer> mNotificationId = new HashMap<String, Integer>();
	/** 每个对端的未读条数 */
	private Map<String, Integer> mNotificationCount = new HashMap<String, Integer>();
	private int mLastNotificationId = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8.0 a notification is not shown unless its channel exists; creating a
		// channel again with the same id is allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
					NotificationManager.IMPORTANCE_DEFAULT);
			mNotificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * 通知栏提示新消息
	 *
	 * @param fromJid 消息来源，同一来源共用一条通知
	 * @param fromUserName 通知标题
	 * @param message 消息内容
	 * @param showNotification false 时不提示
	 */
	public void notifyClient(String fromJid, String fromUserName, String message,
			boolean showNotification) {
		if (!showNotification) {
			return;
		}
		Integer id = mNotificationId.get(fromJid);
		if (id == null) {
			// Ids start at 1 and are not reused within this service instance: after
			// clearNotification, a source that messages again gets a new id.
			id = ++mLastNotificationId;
			mNotificationId.put(fromJid, id);
		}
		Integer count = mNotificationCount.get(fromJid);
		// The first message from a source gives 1; its third message gives 3 and the title "Name
		// (3)".
		count = (count == null) ? 1 : count + 1;
		mNotificationCount.put(fromJid, count);

		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.putExtra(MMBApplication.NOTITY_TYPE, MMBApplication.NOTITY_CALL_IM);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using the id as the request code keeps each source's PendingIntent separate, so
		// FLAG_UPDATE_CURRENT refreshes only that source's extras.
		PendingIntent pi = PendingIntent.getActivity(this, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		String title = (count > 1) ? fromUserName + " (" + count + ")" : fromUserName;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setTicker(fromUserName + ": " + message)
				.setContentTitle(title)
				.setContentText(message)
				.setNumber(count)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setContentIntent(pi);
		// Posting with an existing id replaces that source's notification instead of adding a new
		// one.
		mNotificationManager.notify(id, builder.build());
	}

	/**
	 * 清除某个来源的通知和未读计数
	 */
	public void clearNotification(String Jid) {
		Integer id = mNotificationId.remove(Jid);
		mNotificationCount.remove(Jid);
		if (id != null) {
			mNotificationManager.cancel(id);
		}
	}
}

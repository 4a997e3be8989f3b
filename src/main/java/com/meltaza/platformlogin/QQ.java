// Stand-in for the QQ Connect sign-in (the SDK and the QQ app are not part of this build): every
// login attempt is answered as denied, message 99, which the caller shows as "QQ登录失败，请重试".
package com.meltaza.platformlogin;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * QQ登录。
 */
public class QQ {
	public static final int LOGIN_FAILED = 99;

	private WeakReference<Activity> activityRef;
	private Handler handler;

	public QQ(WeakReference<Activity> activityRef, Handler handler) {
		this.activityRef = activityRef;
		this.handler = handler;
	}

	/**
	 * 发起QQ授权登录：授权被拒绝，回复 99
	 */
	public void login() {
		if (activityRef.get() == null) {
			return;
		}
		handler.sendEmptyMessage(LOGIN_FAILED);
	}
}

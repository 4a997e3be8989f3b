/*
 * Runs QQ login in two asynchronous steps: login authorizes and records the openid, then
 * getUserInfo fetches the profile using the same Tencent instance. The result reaches the caller
 * only through the Handler, either as LOGIN_SUCCESS carrying a QqLoginBean or as LOGIN_FAILED.
 * Both callbacks extend QQListener, so cancel and error fail the same way. If the weakly held
 * Activity is gone, a step returns without sending any message.
 */
package com.meltaza.platformlogin;

import android.app.Activity;
import android.os.Handler;

import com.meltaza.jbean.QqLoginBean;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * QQ登录。
 */
public class QQ {
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_FAILED = 99;

	private WeakReference<Activity> activityRef;
	private Handler handler;
	private Tencent tencent;
	private String openId;

	public QQ(WeakReference<Activity> activityRef, Handler handler) {
		this.activityRef = activityRef;
		this.handler = handler;
	}

	/**
	 * 发起QQ授权登录，授权成功后获取用户信息
	 */
	public void login() {
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		// The instance is kept in a field because getUserInfo needs its token, so getUserInfo
		// works only after login has set it.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
		tencent.login(activity, "get_user_info", new QQListener() {
			@Override
			public void onComplete(Object response) {
				openId = ((JSONObject) response).optString("openid");
				getUserInfo();
			}
		});
	}

	/**
	 * 获取用户信息，回复 0 与 QqLoginBean
	 */
	private void getUserInfo() {
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		new UserInfo(activity, tencent.getQQToken()).getUserInfo(new QQListener() {
			@Override
			public void onComplete(Object response) {
				JSONObject json = (JSONObject) response;
				// A missing ret counts as -1, so only an explicit 0 is treated as success.
				if (json.optInt("ret", -1) != 0) {
					handler.sendEmptyMessage(LOGIN_FAILED);
					return;
				}
				QqLoginBean bean = new QqLoginBean();
				bean.setOpenId(openId);
				bean.setNickname(json.optString("nickname"));
				bean.setSex(json.optString("gender"));
				bean.setProvince(json.optString("province"));
				bean.setCity(json.optString("city"));
				bean.setHeadImg(json.optString("figureurl_qq_2"));
				// The message's what is LOGIN_SUCCESS and its obj is the bean.
				handler.sendMessage(handler.obtainMessage(LOGIN_SUCCESS, bean));
			}
		});
	}

	/**
	 * 取消或失败，回复 99
	 */
	private abstract class QQListener implements IUiListener {
		@Override
		public void onError(UiError e) {
			handler.sendEmptyMessage(LOGIN_FAILED);
		}

		@Override
		public void onCancel() {
			handler.sendEmptyMessage(LOGIN_FAILED);
		}
	}
}

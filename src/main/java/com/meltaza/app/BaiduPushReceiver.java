/*
 * Handles push service callbacks. A successful bind stores the user id and channel id in the
 * application object and calls its bind method. A notification tap opens WelcomeActivity marked as
 * a push launch, with four values copied from the notification's JSON payload.
 */
package com.meltaza.app;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.meltaza._ui.WelcomeActivity;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送的广播接收者（在清单里注册）：绑定成功后把 userId、channelId 交给 MMBApplication 并绑定到服务器；
 * 点击通知时按自定义内容（pushType、orderNum、memberId、prtId）打开欢迎页，由主页跳转。
 */
public class BaiduPushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// A non-zero errorCode leaves the stored ids unchanged.
		if (errorCode == 0) {
			MMBApplication.getInstance().setBaidu_userId(userId);
			MMBApplication.getInstance().setBaidu_channelId(channelId);
			MMBApplication.getInstance().bindBaiduPush();
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		// NEW_TASK is needed because the start comes from a receiver context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(MMBApplication.NOTITY_TYPE, MMBApplication.NOTITY_PUSH);
		try {
			JSONObject customJson = new JSONObject(customContentString == null ? "{}" : customContentString);
			for (String key : new String[] { "pushType", "orderNum", "memberId", "prtId" }) {
				// Missing keys become null extras; if the JSON fails to parse, none of the four
				// values is set but the screen still opens.
				intent.putExtra(key, customJson.optString(key, null));
			}
		} catch (JSONException e) {
			Logger.e("推送内容解析失败：" + customContentString);
		}
		context.startActivity(intent);
	}
}

// Stand-in for com.baidu.android.pushservice.PushMessageReceiver of the Baidu push SDK, which no
// registry serves: the base of the app's push receiver. It hands the push service's intents (the
// answer to a bind, a tapped notification) to the receiver's methods.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE.equals(intent.getAction()) && "bind".equals(intent.getStringExtra("method"))) {
            onBind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("appid"),
                    intent.getStringExtra("userId"), intent.getStringExtra("channelId"), intent.getStringExtra("requestId"));
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("customContent"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}

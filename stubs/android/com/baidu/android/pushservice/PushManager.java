// Stand-in for com.baidu.android.pushservice.PushManager of the Baidu push SDK, which no registry
// serves. No push server runs here: starting work binds at once, answering the app's receiver (of
// the push service's intents, in its manifest) with a user id and a channel id made for this device
// at its first bind; resuming and stopping do nothing.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.UUID;

public final class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences device = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        if (!device.contains("channelId")) {
            SecureRandom random = new SecureRandom();
            device.edit().putString("userId", Long.toString(random.nextLong() & Long.MAX_VALUE))
                    .putString("channelId", Long.toString(random.nextLong() & Long.MAX_VALUE)).apply();
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("method", "bind").putExtra("errorCode", 0).putExtra("appid", apiKey)
                .putExtra("userId", device.getString("userId", null))
                .putExtra("channelId", device.getString("channelId", null))
                .putExtra("requestId", UUID.randomUUID().toString()));
    }

    public static void resumeWork(Context context) {
    }

    public static void stopWork(Context context) {
    }
}

// Stand-in for com.baidu.android.pushservice.PushManager of the Baidu push SDK, which no registry
// serves. No push service runs here, so resuming and stopping it do nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void resumeWork(Context context) {
    }

    public static void stopWork(Context context) {
    }
}

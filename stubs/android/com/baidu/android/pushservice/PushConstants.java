// Stand-in for com.baidu.android.pushservice.PushConstants of the Baidu push SDK, which no registry
// serves: the login type that startWork takes.
package com.baidu.android.pushservice;

public final class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}

// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI of the WeChat SDK, which no registry serves:
// the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Returns whether the request reached the WeChat app. */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer in an entry activity's intent to the handler; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

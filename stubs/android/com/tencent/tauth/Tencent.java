// Stand-in for com.tencent.tauth.Tencent of the QQ Connect SDK, which no registry serves. The QQ
// app's account is the system property meltaza.qq, "OPENID=NICKNAME" (RunApp's qq: step): that user
// allows the app, and login answers its openid; with no account it answers cancelled.
// Both on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Returns 0 (started); the outcome arrives through the listener. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String account = System.getProperty("meltaza.qq");
                if (account == null) {
                    listener.onCancel();
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("openid", account.substring(0, account.indexOf('='))));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    public QQToken getQQToken() {
        return token;
    }
}

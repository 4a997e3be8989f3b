// Stand-in for com.tencent.connect.UserInfo of the QQ Connect SDK, which no registry serves: the
// signed-in user's information (get_user_info) as QQ answers it, for the QQ app's account of the
// system property meltaza.qq ("OPENID=NICKNAME"); its gender, place and picture are not known:
// "男" and empty strings. On the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String account = System.getProperty("meltaza.qq");
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("gender", "男")
                            .put("province", "").put("city", "").put("figureurl_qq_2", "")
                            .put("nickname", account.substring(account.indexOf('=') + 1)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}

// Stand-in for com.tencent.tauth.IUiListener of the QQ Connect SDK, which no registry serves: the
// answer of one request (a JSONObject on completion).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the WeChat SDK, which no registry serves:
// an answer from WeChat, carried to the app's entry activity in the intent's extras.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;

        private ErrCode() {
        }
    }

    public int errCode;

    public abstract int getType();
}

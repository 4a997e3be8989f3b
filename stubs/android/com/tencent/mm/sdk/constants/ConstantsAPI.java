// Stand-in for com.tencent.mm.sdk.constants.ConstantsAPI of the WeChat SDK, which no registry
// serves: the command types of the answers the app handles (sign-in, payment).
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}

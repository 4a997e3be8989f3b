// Stand-in for com.tencent.mm.sdk.modelmsg.SendAuth of the WeChat SDK, which no registry serves:
// the sign-in request, with the fields the app fills, and WeChat's answer to it.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The authorization code, set when errCode is ERR_OK. */
        public String code;
        /** The request's state, handed back unchanged. */
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }
}

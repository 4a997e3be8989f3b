// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat SDK, which no registry
// serves. No WeChat app is installed here: registering answers true, and a request reaches no
// app, so sendReq returns false and no answer ever comes back, except for a payment (PayReq):
// that is answered "cancelled by the user" (errCode -2) through the app's own
// <package>.wxapi.WXPayEntryActivity, as WeChat would answer it; and a sign-in (SendAuth.Req):
// that is answered "denied" (errCode -4, no code) through <package>.wxapi.WXEntryActivity.
// The answer travels in the entry activity's intent as the extras "type" and "errCode" (and a
// sign-in's "state", the request's own).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent();
                if (req instanceof SendAuth.Req) {
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                    intent.putExtra("type", ConstantsAPI.COMMAND_SENDAUTH);
                    intent.putExtra("errCode", BaseResp.ErrCode.ERR_AUTH_DENIED);
                    intent.putExtra("state", ((SendAuth.Req) req).state);
                } else if (req instanceof PayReq) {
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    intent.putExtra("type", ConstantsAPI.COMMAND_PAY_BY_WX);
                    intent.putExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    return false;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra("type", 0);
                BaseResp resp;
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    resp = new SendAuth.Resp();
                    ((SendAuth.Resp) resp).state = intent.getStringExtra("state");
                } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    resp = new PayResp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("errCode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat SDK, which no registry
// serves. No WeChat app is installed here: registering answers true, and a request reaches no
// app, so sendReq returns false and no answer ever comes back, except for a payment (PayReq):
// that is answered "cancelled by the user" (errCode -2) through the app's own
// <package>.wxapi.WXPayEntryActivity, as WeChat would answer it; and a sign-in (SendAuth.Req):
// that is answered "denied" (errCode -4, no code) through <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
                    auth.state = ((SendAuth.Req) req).state;
                    Bundle authBundle = new Bundle();
                    auth.toBundle(authBundle);
                    Intent authIntent = new Intent();
                    authIntent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                    authIntent.putExtras(authBundle);
                    authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(authIntent);
                    return true;
                }
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.prepayId = ((PayReq) req).prepayId;
                Bundle bundle = new Bundle();
                resp.toBundle(bundle);
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras != null
                        && extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
                    handler.onResp(new SendAuth.Resp(extras));
                    return true;
                }
                if (extras == null
                        || extras.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                handler.onResp(new PayResp(extras));
                return true;
            }
        };
    }
}

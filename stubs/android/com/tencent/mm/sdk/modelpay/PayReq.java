// Stand-in for com.tencent.mm.sdk.modelpay.PayReq of the WeChat SDK, which no registry serves:
// the payment request, with the fields the app fills from the server's order answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}

// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the WeChat SDK, which no registry serves:
// the common type of the requests the app hands to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (a billing service): no Alipay app or
// server is reached. Every payment answers "cancelled by the user" (resultStatus 6001), so the
// order stays unpaid unless the shop server marks it paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the order string and answers in the SDK's result format,
     * resultStatus={...};memo={...};result={...}.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

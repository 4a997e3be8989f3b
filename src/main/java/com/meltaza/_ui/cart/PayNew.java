/*
 * Lets the user pick one of four payment options for an order whose number and total arrive as
 * intent extras, confirms the amount in a dialog, and asks the server to validate the order. The
 * validation reply and later polling steps are posted to validHandler, which dispatches to alipay,
 * the offline success path, a WeChat PayReq or a web page for the bank option, depending on the
 * checked box. Each paid channel reports back by its own route: alipayHandler, the local broadcast
 * receiver, onActivityResult, or onResume while a flag is set. A successful report from any of
 * them leads to checkOrder, which polls the server with a bounded number of retries before
 * paySuccess closes the screen.
 */
package com.meltaza._ui.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
import com.meltaza._ui.pay.RechargeBean;
import com.meltaza._ui.pay.Recharge_Alipay;
import com.meltaza._ui.pay.Result;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.wxchat.OrderConfirmResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The four checkboxes act as one exclusive choice maintained by onClick. payType and the checked
 * box decide what validOrder sends and which branch validHandler takes.
 */
public class PayNew extends RootbaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.pay_kuaijiezhifu_checkbox)
    CheckBox pay_kuaijiezhifu_checkbox;
    @InjectView(R.id.pay_weixin_checkbox)
    CheckBox pay_weixin_checkbox;
    @InjectView(R.id.pay_xianxia)
    TextView pay_xianxia;
    @InjectView(R.id.pay_dopay)
    Button pay_dopay;
    @InjectView(R.id.pay_people_checkbox)
    CheckBox pay_people_checkbox;
    @InjectView(R.id.pay_nonghang_checkbox)
    CheckBox pay_nonghang_checkbox;
    @InjectView(R.id.pay_off_line_ll)
    View pay_off_line;

    private TextView pay_total;
    private TextView pay_order;
    private String total;
    private String order;
    private String itemIds;      // 不收货的商品id
    private String nums;         // 不收货的商品的个数
    private String reasons;      // 不收货的理由

    /**
     * Set after a WeChat or bank payment is launched so the next onResume polls the order.
     * weChatPayReceiver and onActivityResult clear it because they start their own check.
     */
    private boolean isOnResumeForPayResult = false;
    private String productName = "";                  //商品名称
    /**
     * Sent as the payType parameter: 2 for the alipay and WeChat boxes, 1 for the offline box and
     * 3 for the bank box, as set in onClick. Starting at 2 matches the WeChat box that onCreate
     * checks by default.
     */
    private int payType = 2;                           //付款类型
    private boolean isOffLinePay = false;              //部分收货进行的支付,支付完成之后不进入订单详情,而且退出时需要往上层传递 完成支付的广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay);
        setHeaderName("选择付款方式", this, true);
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy; the two must stay paired. Only this app's
        // WXPayEntryActivity sends it, through LocalBroadcastManager.
        IntentFilter intentFilter = new IntentFilter("com.meltaza.weChatPayBroadcast");
        LocalBroadcastManager.getInstance(this).registerReceiver(weChatPayReceiver, intentFilter);
        // initUI formats total and shows order, so these extras must be read before it runs.
        total = getIntent().getStringExtra("total");
        order = getIntent().getStringExtra("order");
        productName = getIntent().getStringExtra("productName");
        isOffLinePay = getIntent().getBooleanExtra("offline", false);

        // In this mode the extra item data is kept for validOrder and the pay_off_line container
        // is hidden.
        if (isOffLinePay) {
            itemIds = getIntent().getStringExtra("itemIds");
            reasons = getIntent().getStringExtra("reasons");
            nums = getIntent().getStringExtra("nums");
            pay_off_line.setVisibility(View.GONE);
            Logger.e("-----部分收货-----" + "itemIds=" + itemIds + "\n" + "reasons=" + reasons + "\n" + "nums=" + nums);
        }
        initUI();
        // Puts payType and the checkboxes in the same state onClick sets for the WeChat box, so
        // they agree before any click.
        payType = 2;
        pay_kuaijiezhifu_checkbox.setChecked(false);
        pay_weixin_checkbox.setChecked(true);
        pay_people_checkbox.setChecked(false);
        pay_nonghang_checkbox.setChecked(false);

        pay_dopay.setText(getString(R.string.pay_now));
    }

    private void initUI() {
        // Sets this activity as listener for the pay button, pay_xianxia and the four checkboxes;
        // all their clicks go through onClick.
        pay_dopay.setOnClickListener(this);
        pay_xianxia.setOnClickListener(this);
        pay_kuaijiezhifu_checkbox.setOnClickListener(this);
        pay_weixin_checkbox.setOnClickListener(this);
        pay_people_checkbox.setOnClickListener(this);
        pay_nonghang_checkbox.setOnClickListener(this);

        pay_total = (TextView) findViewById(R.id.pay_total);
        // Clearing first and then appending leaves only the price text from Tools.getPrice.
        pay_total.setText("");
        pay_total.append(Tools.getPrice(total));
        pay_order = (TextView) findViewById(R.id.pay_order);
        pay_order.setText(order);
    }

    /**
     * 点击提交或者支付会弹出确认弹窗
     */
    private void showOrderDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("订单状态变更");
        sweetAlertDialog.setCancelText("　　取消　　");
        // The wording depends only on whether the offline box is checked. Confirming is the only
        // way to reach validOrder, so no request is sent unless the user confirms.
        if (pay_people_checkbox.isChecked()) {
            sweetAlertDialog.setContentText("订单金额已变更为 " + Tools.getPrice(total) + " 是否现在提交订单？");
            sweetAlertDialog.setConfirmText("　　提交　　");
        } else {
            sweetAlertDialog.setContentText("订单金额已变更为 " + Tools.getPrice(total) + " 是否现在付款？");
            sweetAlertDialog.setConfirmText("　　付款　　");
        }
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                // Passes the fields order and total; validOrder takes them as same-named
                // parameters.
                validOrder(order, total);
            }
        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        }).show();
    }

    /**
     * @功能：验证订单
     * @参数：order订单号
     */
    private void validOrder(String order, String total) {
        showLoadDialog();
        // Resets the poll counter so each new attempt gets the full set of retries in checkOrder.
        checkOrderCount = 0;
        // The total is sent in the form Tools.getPrice(total, false) produces, the same value
        // alipay uses as the price.
        String s = Tools.getPrice(total,false).toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum", order);
        params.put("orderTotal", s);
        // The partial-receipt fields are added only in offline mode and only when non-empty, so a
        // normal order carries just orderNum, orderTotal and payType.
        if (isOffLinePay) {
            if (!TextUtils.isEmpty(itemIds)) {
                params.put("itemIds", itemIds);
            }
            if (!TextUtils.isEmpty(nums)) {
                params.put("nums", nums);
            }
            if (!TextUtils.isEmpty(reasons)) {
                params.put("reasons", reasons);
            }
        }
        params.put("payType", payType + "");
        JsonBeanRequest<OrderConfirmResultBean> userRequest = new JsonBeanRequest<OrderConfirmResultBean>(InterfaceURL.preOrder, params, OrderConfirmResultBean.class, new Response.Listener<OrderConfirmResultBean>() {

            @Override
            public void onResponse(OrderConfirmResultBean r) {
                Logger.e(r.getMsg());
                Message msg = validHandler.obtainMessage();
                // A result of "1" means the order validated. The whole bean travels in msg.obj
                // because the WeChat branch needs its signing fields and the bank branch its URL.
                if (r.getResult().equals("1")) {
                    msg.what = ORDER_VALID_SUCCESS;
                } else {
                    msg.what = ORDER_VALID_FAILED;
                }
                msg.obj = r;
                validHandler.sendMessage(msg);
            }

        }, new Response.ErrorListener() {
            // A network failure only shows a toast and hides the loader; no retry is scheduled.
            public void onErrorResponse(VolleyError e) {
                TT.showShort(PayNew.this, "订单验证错误");
                dismissLoadDialog();
            }
        });

        addToRequestQueue(userRequest);
    }

    /**
     * Message codes for validHandler's switch; they only need to differ from each other within
     * that handler.
     */
    private static final int ORDER_VALID_SUCCESS = 101;
    private static final int ORDER_VALID_FAILED = 102;

    private static final int ORDER_STATE_CHECK = 104;  //监察订单支付状态
    private static final int ORDER_PAY_PROCESS_SUCCESS = 103;
    private static final int ORDER_PAY_PROCESS_FAILED = 105;

    /**
     * Created on the activity's thread, so network replies and delayed polls posted here can touch
     * views and dialogs. On a successful validation the branch follows whichever box is checked at
     * that moment, not payType.
     */
    Handler validHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORDER_VALID_SUCCESS:
                    dismissLoadDialog();
                    // The first checked box in this order decides the channel. The alipay path
                    // reports through alipayHandler, so it does not set the resume flag.
                    if (pay_kuaijiezhifu_checkbox.isChecked()) {                   /* 支付宝 */
                        alipay(order);
                    } else if (pay_people_checkbox.isChecked()) {                /* 线下 */
                        paySuccess("订单提交成功");
                    } else if (pay_weixin_checkbox.isChecked()) {
                        Logger.e("微信支付");
                        wxchatPay((OrderConfirmResultBean) msg.obj);
                        // Set after launching so that coming back to this activity triggers
                        // checkOrder from onResume.
                        isOnResumeForPayResult = true;
                    } else if (pay_nonghang_checkbox.isChecked()) {              /* 农业银行 */
                        doAbcPay((OrderConfirmResultBean) msg.obj);
                        isOnResumeForPayResult = true;
                    }
                    break;
                case ORDER_VALID_FAILED:
                    dismissLoadDialog();
                    OrderConfirmResultBean o = (OrderConfirmResultBean) msg.obj;
                    TT.showShort(PayNew.this, o.getMsg());
                    break;
                case ORDER_PAY_PROCESS_SUCCESS:
                    dismissLoadDialog();
                    paySuccess("支付成功");
                    break;
                case ORDER_PAY_PROCESS_FAILED:
                    dismissLoadDialog();
                    TT.showShort(PayNew.this, msg.obj == null ? "订单查询出错" : msg.obj.toString());
                    break;
                // Each delayed poll increments the counter before querying again. Example:
                // validOrder sets it to 0; after failed replies at counts 0 through 4 it reaches
                // 5, and the next failed reply ends polling, giving six queries in all.
                case ORDER_STATE_CHECK:
                    checkOrderCount += 1;
                    checkOrder();
                    break;
                default:
                    break;
            }
        }
    };

    private void paySuccess(String des) {
        // The last character of the order number selects the dialog. Example: an order ending in
        // "6" sets isChaiFenOrder, and its confirm button opens the order list with loadType "2";
        // any other ending opens the detail page for this order.
        String type = order.substring(order.length() - 1);
        final boolean isChaiFenOrder = "6".equals(type);
        SweetAlertDialog dialog = new SweetAlertDialog(PayNew.this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setCancelText("　　取消　　");
        dialog.setTitleText(des);
        if (isChaiFenOrder) {
            dialog.setConfirmText("查看订单列表");
            dialog.setContentText("订单商品分属不同商店,已拆分为多个订单,是否需要现在查看订单列表？");
        } else {
            dialog.setConfirmText("　查看订单　");
            dialog.setContentText("是否需要现在查看订单？");
        }
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Removing the dismiss listener first keeps dismiss from sending the broadcast and
                // finishing a second time, since this branch does both itself.
                sweetAlertDialog.setOnDismissListener(null);
                sweetAlertDialog.dismiss();
                Intent intent = new Intent();
                if (!isChaiFenOrder) {
                    intent.setClass(PayNew.this, P_Center_B2C_OrderDetail.class);
                    intent.putExtra("orderNum", order);
                } else {
                    intent = new Intent();
                    intent.setClass(PayNew.this, P_Center_B2C_OrderList.class);
                    intent.putExtra("loadType", "2");
                }
                if (!isOffLinePay) {      //非部分收货的话才进订单详情页面,部分收货只要去广播完成了支付 更新界面即可
                    startActivity(intent);
                }
                // Sent in offline mode too, so receivers of this action learn that payment
                // finished whichever button was used.
                sendBroadcast(new Intent("clearing_finish_broad"));
                finish();
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.setOnDismissListener(null);
                sweetAlertDialog.dismiss();
                sendBroadcast(new Intent("clearing_finish_broad"));
                finish();
            }
        });

        // Covers dismissal by any means other than the two buttons, so closing the dialog that way
        // also sends the broadcast and ends the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sendBroadcast(new Intent("clearing_finish_broad"));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Reset by validOrder and increased only by validHandler's ORDER_STATE_CHECK case; checkOrder
     * compares it with MAX_CHECK_COUNT.
     */
    private int checkOrderCount = 0;
    private static final int MAX_CHECK_COUNT = 5;//最大查询次数
    private static final int CHECK_DURATION = 2000;//查询间隔毫秒数

    /**
     * @功能：订单查询
     */
    private void checkOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum", order);
        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(InterfaceURL.checkWechatPaySuccessOrder, params, BaseBean.class, new Response.Listener<BaseBean>() {

            @Override
            public void onResponse(BaseBean r) {

                // A result of "1" means the query itself succeeded; a msg of "1" then means paid,
                // and any other msg ends polling at once as unpaid. Only a failed query or a null
                // reply is retried.
                if (r != null && "1".equals(r.getResult())) {//查询成功
                    if ("1".equals(r.getMsg())) {
                        validHandler.sendEmptyMessage(ORDER_PAY_PROCESS_SUCCESS);
                    } else {
                        Message msg = validHandler.obtainMessage();
                        msg.what = ORDER_PAY_PROCESS_FAILED;
                        msg.obj = "订单未支付";
                        validHandler.sendMessage(msg);
                    }
                } else {
                    // Gives up once the counter reaches MAX_CHECK_COUNT and passes the server
                    // message, or null, which validHandler turns into a generic error text.
                    if (checkOrderCount >= MAX_CHECK_COUNT) {
                        Message msg = validHandler.obtainMessage();
                        msg.what = ORDER_PAY_PROCESS_FAILED;
                        msg.obj = r == null ? null : r.getMsg();
                        validHandler.sendMessage(msg);
                    } else {
                        validHandler.sendEmptyMessageDelayed(ORDER_STATE_CHECK, CHECK_DURATION);//2s后重新校验订单信息
                    }

                }
            }

        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError e) {
                // Network errors follow the same retry limit but report directly here instead of
                // through validHandler.
                if (checkOrderCount >= MAX_CHECK_COUNT) {
                    dismissLoadDialog();
                    TT.showShort(PayNew.this, "订单查询出错");
                } else {
                    validHandler.sendEmptyMessageDelayed(ORDER_STATE_CHECK, CHECK_DURATION);//2s后重新校验订单信息
                }
            }
        });

        addToRequestQueue(userRequest);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is wrapped in a list and passed to MobileDispatcher before the click is
        // handled.
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/PayNew", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            // Each checkbox case sets all four boxes, so exactly one stays checked even though
            // each box is clicked on its own. The button label switches to submit wording only for
            // the offline box.
            case R.id.pay_kuaijiezhifu_checkbox:
                payType = 2;
                pay_kuaijiezhifu_checkbox.setChecked(true);
                pay_weixin_checkbox.setChecked(false);
                pay_people_checkbox.setChecked(false);
                pay_nonghang_checkbox.setChecked(false);
                pay_dopay.setText(getString(R.string.pay_now));
                break;
            case R.id.pay_weixin_checkbox:
                payType = 2;
                pay_kuaijiezhifu_checkbox.setChecked(false);
                pay_weixin_checkbox.setChecked(true);
                pay_people_checkbox.setChecked(false);
                pay_nonghang_checkbox.setChecked(false);
                pay_dopay.setText(getString(R.string.pay_now));
                break;
            case R.id.pay_people_checkbox:
                payType = 1;
                pay_kuaijiezhifu_checkbox.setChecked(false);
                pay_weixin_checkbox.setChecked(false);
                pay_people_checkbox.setChecked(true);
                pay_nonghang_checkbox.setChecked(false);
                pay_dopay.setText(getString(R.string.cart_submit_order));
                break;
            case R.id.pay_nonghang_checkbox:
                payType = 3;
                pay_kuaijiezhifu_checkbox.setChecked(false);
                pay_weixin_checkbox.setChecked(false);
                pay_people_checkbox.setChecked(false);
                pay_nonghang_checkbox.setChecked(true);
                pay_dopay.setText(getString(R.string.pay_now));
                break;
            case R.id.pay_dopay:
                // Payment starts only through the confirmation dialog.
                showOrderDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending polls are removed before teardown so a delayed ORDER_STATE_CHECK does not start
        // a query for a destroyed activity.
        if (validHandler.hasMessages(ORDER_STATE_CHECK)) {
            validHandler.removeMessages(ORDER_STATE_CHECK);
        }
        super.onDestroy();
        ButterKnife.reset(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatPayReceiver);
    }

    /****************************************第三方支付 相关*/

    private IWXAPI wechatPayApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

    /**
     * @功能：微信支付
     * @param orderBean
     */
    private void wxchatPay(OrderConfirmResultBean orderBean) {
        // Copies the signed fields from the validation reply into a PayReq and hands it to the
        // WeChat SDK. The outcome comes back through weChatPayReceiver or, failing that, through
        // onResume.
        if (orderBean == null) {
            TT.showShort(PayNew.this, "订单验证错误");
        } else {
            PayReq req = new PayReq();
            req.appId = orderBean.getAppid();
            req.partnerId = orderBean.getPartnerid();
            req.packageValue = orderBean.getPackAge();
            req.sign = orderBean.getSign();
            req.nonceStr = orderBean.getNoncestr();
            req.prepayId = orderBean.getPrepayid();
            req.timeStamp = orderBean.getTimestamp();
            wechatPayApi.sendReq(req);
        }
    }

    /*从微信支付页面回到本页面时 会执行本方法   然后会检查订单状态*/
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("支付");
        MobclickAgent.onResume(this);

        // Polls whenever the flag is set; only weChatPayReceiver and onActivityResult clear it.
        if (isOnResumeForPayResult) { //进行第三方支付产生回调  /* 农行 与微信 支付之后*/
            showLoadDialog();
            checkOrder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付");
        MobclickAgent.onPause(this);
    }

    /**
     * Clearing the flag first stops onResume from starting a second poll for the same payment.
     * Code 0 starts polling, -2 shows the cancel text, and any other code shows a failure with the
     * hotline number.
     */
    private BroadcastReceiver weChatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isOnResumeForPayResult = false;
            int code = intent.getExtras().getInt("code");
            if (code == 0) {
                showLoadDialog();
                checkOrder();
            } else if (code == -2) {
                new SweetAlertDialog(PayNew.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("支付失败")
                        .setContentText("用户取消支付")
                        .show();
            } else {
                new SweetAlertDialog(PayNew.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("支付失败")
                        .setContentText("支付时遇到了一些问题，请致电" + getString(R.string.hot_line))
                        .show();
            }
        }
    };

    /**
     * Request code that ties onActivityResult back to the bank web page opened in doAbcPay.
     */
    private static final int ORDER_FOR_ABC_RESULT = 100;

    /**
     * @功能：农行支付
     * @param orderBean
     */
    private void doAbcPay(OrderConfirmResultBean orderBean) {
        // The page needs the payment URL from the validation reply; without one it is not opened.
        if (orderBean == null || TextUtils.isEmpty(orderBean.getUrl())) {
            TT.showShort(PayNew.this, "订单验证错误");
        } else {
            Intent intent = new Intent(PayNew.this, PayWebActivity.class);
            intent.putExtra("payUrl", orderBean.getUrl());
            startActivityForResult(intent, ORDER_FOR_ABC_RESULT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code with data is handled here. A cancelled or
        // data-less return leaves isOnResumeForPayResult set, so onResume runs the check instead.
        if (resultCode == RESULT_OK && requestCode == ORDER_FOR_ABC_RESULT) {
            if (data != null) {
                isOnResumeForPayResult = false;
                String code = data.getStringExtra("code");     //1成功
                String errMsg = data.getStringExtra("errMsg");
                if ("1".equals(code)) {
                    showLoadDialog();
                    checkOrder();
                } else {
                    new SweetAlertDialog(PayNew.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("支付失败")
                            .setContentText(errMsg)
                            .show();
                }
            }
        }
    }

    /***************************************** 支付宝   **/
    private static final int
            SDK_PAY_FLAG = 2;
    /**
     * Receives the result string from Recharge_Alipay, which is given this handler. What values 1
     * and SDK_PAY_FLAG are handled the same way: a first parsed field of "9000" starts the server
     * check, and any other shows the result text.
     */
    Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The Result is built before the switch, so any message sent here must carry a String
            // in obj.
            Result result = new Result((String) msg.obj);

            switch (msg.what) {
                case 1:
                case SDK_PAY_FLAG: {
                    String code = result.parseResult()[0];
                    if ("9000".equals(code)) {
                        showLoadDialog();
                        checkOrder();
                    } else {
                        new SweetAlertDialog(PayNew.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("支付失败")
                                .setContentText(result.getResult())
                                .show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the charge from productName, the total in the same form as validOrder's orderTotal,
     * the order number and a notify path under ApplicationGlobal.payUrl, then starts the payment
     * with alipayHandler as its callback.
     */
    private void alipay(String orderid) {
        RechargeBean rb = new RechargeBean();
        rb.setSubject(productName);
        rb.setBody(productName);
        rb.setPrice(Tools.getPrice(total, false).toString());
        rb.setOrderid(orderid);
        rb.setCburl(ApplicationGlobal.payUrl + "payment/alipay/alipay_notify_url.html");
        Recharge_Alipay pay = new Recharge_Alipay(rb, PayNew.this, alipayHandler);
        pay.doPay();
    }
}

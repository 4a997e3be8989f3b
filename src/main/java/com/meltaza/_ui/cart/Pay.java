/*
 * Runs the payment step of checkout: the user picks a method and confirms the amount, the server
 * checks the order, and the chosen channel is launched. onClick keeps one of three checkboxes
 * ticked and sets payType. The pay button goes through showOrderDialog to validOrder, whose
 * response becomes a message for validHandler. validHandler uses the checkboxes to start Alipay,
 * start WeChat Pay, or treat an offline order as submitted. Alipay answers on alipayHandler;
 * WeChat answers on a local broadcast, which triggers loadResult to report the outcome. paySuccess
 * ends the flow by broadcasting clearing_finish_broad and finishing.
 */
package com.meltaza._ui.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import com.meltaza._ui.pay.RechargeBean;
import com.meltaza._ui.pay.Recharge_Alipay;
import com.meltaza._ui.pay.Result;
import com.meltaza._ui.pay.wechat.WechatPay;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.wxchat.OrderConfirmResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pay extends RootbaseFragmentActivity implements View.OnClickListener {
    private String total;
    private String order;
    private String productName = "";

    /**
     * This value is sent as payType unless the screen was opened in offline mode; in that case
     * both requests send "1" regardless.
     */
    private int payType = 2;//2——线上；1——线下
    private boolean isOffLinePay = false;// 是否为线下支付

    private TextView pay_total;
    private TextView pay_order;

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
    @InjectView(R.id.pay_off_line_ll)
    View pay_off_line;


    // 线下支付才使用的字段
    private String itemIds;
    /**
     * Only loadResult sends reasons; validOrder sends itemIds but not reasons.
     */
    private String reasons;

    /**
     * Receives results from validOrder and loadResult as message codes on the main thread. It
     * closes the loading dialog on every message before branching. Codes 0, 2 and 123 build their
     * error text from msg.obj, so those messages must carry a non-null obj.
     */
    Handler validHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                case 0:
                    new SweetAlertDialog(Pay.this, SweetAlertDialog.ERROR_TYPE).setTitleText("支付失败")
                            .setContentText(msg.obj.toString())
                            .show();
                    break;
                case 1:
                    // Reached once the server has accepted the order. The checkbox state at this
                    // moment picks the channel, not payType: Alipay is checked first, then
                    // offline, and WeChat is used when neither is ticked.
                    if (pay_kuaijiezhifu_checkbox.isChecked()) {
                        alipay(order);
                    } else if (pay_people_checkbox.isChecked()) {
                        // An offline order needs no payment channel, so the server's acceptance
                        // alone counts as success.
                        paySuccess("订单提交成功");
                    } else {
                        Logger.e("微信支付");
                        final RechargeBean rb = new RechargeBean();
                        rb.setSubject(productName);
                        rb.setBody(productName);
                        rb.setPrice(total);
                        rb.setOrderid(order);
                        // Built like the bean in alipay(); only the notify path appended to
                        // ApplicationGlobal.payUrl differs.
                        rb.setCburl(ApplicationGlobal.payUrl + "payment/wxpay/wxpay_notify_url.html");
                        WechatPay wp = new WechatPay(new WeakReference<>(Pay.this), rb);
                        // The final WeChat result is handled by weChatPayReceiver, which onCreate
                        // registers.
                        wp.doPay(validHandler);
                    }
                    break;
                case 2:
                    new SweetAlertDialog(Pay.this, SweetAlertDialog.ERROR_TYPE).setTitleText("支付失败")
                            .setContentText(msg.obj.toString())
                            .show();
                    break;
                case 123:
                    new SweetAlertDialog(Pay.this, SweetAlertDialog.ERROR_TYPE).setTitleText("支付失败")
                            .setContentText(msg.obj.toString() + "(该订单价格与商户平台不匹配)")
                            .setConfirmText("　　确定　　")
                            .show();
                    break;
                case 3:
                    // Code 3 comes from validOrder when the server result is not "1"; the bean's
                    // message is shown as a toast.
                    OrderConfirmResultBean o = (OrderConfirmResultBean) msg.obj;
                    TT.showShort(Pay.this, o.getMsg());
                    break;
                case 4:
                    // Codes 4 and 5 come from loadResult: 4 when the server accepted the reported
                    // result, 5 otherwise.
                    paySuccess("支付成功");
                    break;
                case 5:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    TT.showShort(Pay.this, baseBean.getMsg());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives Alipay outcomes from Recharge_Alipay. msg.obj is cast to String before the switch,
     * so every message sent here must carry a String or null. Only what values 1 and 2 are
     * handled; any other value is ignored.
     */
    Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Result result = new Result((String) msg.obj);
            switch (msg.what) {
                case 1:
                case 2:
                    String code = result.parseResult()[0];
                    // Success means the first parsed field equals "9000"; any other code shows the
                    // full result text. Unlike the WeChat path, this path makes no loadResult
                    // call.
                    if ("9000".equals(code)) {
                        paySuccess("支付成功");
                    } else {
                        new SweetAlertDialog(Pay.this, SweetAlertDialog.ERROR_TYPE).setTitleText("支付失败")
                                .setContentText(result.getResult())
                                .show();
                    }
                    break;
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay);
        setHeaderName("选择付款方式", Pay.this, true);
        ButterKnife.inject(this);
        // WeChat results arrive through the app-local LocalBroadcastManager, while the finish
        // signal uses the global registerReceiver. onDestroy must unregister each one through the
        // matching API.
        IntentFilter thirdPartyFilter = new IntentFilter("com.meltaza.weChatPayBroadcast");
        LocalBroadcastManager.getInstance(this).registerReceiver(weChatPayReceiver, thirdPartyFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("clearing_finish_broad");
        registerReceiver(exitReceiver, filter);

        // The launching Intent is the only source of the order number, amount and name;
        // getStringExtra returns null for a missing extra, which replaces the "" default of
        // productName.
        total = getIntent().getStringExtra("total");
        order = getIntent().getStringExtra("order");
        productName = getIntent().getStringExtra("productName");
        isOffLinePay = getIntent().getBooleanExtra("offline", false);
        // In offline mode the offline-payment row is hidden, and itemIds and reasons are kept for
        // the server requests.
        if(isOffLinePay){
            itemIds = getIntent().getStringExtra("itemIds");
            reasons = getIntent().getStringExtra("reasons");
            pay_off_line.setVisibility(View.GONE);
        }
        initUI();
        // The default selection is WeChat with payType 2, the same state onClick sets for the
        // WeChat checkbox.
        payType = 2;
        pay_kuaijiezhifu_checkbox.setChecked(false);
        pay_weixin_checkbox.setChecked(true);
        pay_people_checkbox.setChecked(false);
        pay_dopay.setText(getString(R.string.pay_now));

    }

    private void initUI() {
        this.pay_dopay.setOnClickListener(this);
        this.pay_xianxia.setOnClickListener(this);
        this.pay_kuaijiezhifu_checkbox.setOnClickListener(this);
        this.pay_weixin_checkbox.setOnClickListener(this);
        this.pay_people_checkbox.setOnClickListener(this);

        pay_total = (TextView) findViewById(R.id.pay_total);
        // Cleared and then appended, so the view holds only the price formatted by Tools.getPrice.
        pay_total.setText("");
        pay_total.append(Tools.getPrice(total));

        pay_order = (TextView) findViewById(R.id.pay_order);
        pay_order.setText(order);
    }

    /**
     * Asks the server to pre-check the order before payment; the parameters shadow the fields of
     * the same names. The amount is reformatted through Tools.getPrice(total, false). A network
     * error only shows a toast and closes the loading dialog, leaving the user on this screen.
     */
    private void validOrder(String order, String total) {
        showLoadDialog();

        String s = Tools.getPrice(total, false).toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum", order);
        params.put("orderTotal", s);
        if (isOffLinePay) {
            params.put("payType", "1");
            params.put("itemIds", itemIds);
        } else {
            params.put("payType", payType + "");

        }
        JsonBeanRequest<OrderConfirmResultBean> userRequest = new JsonBeanRequest<OrderConfirmResultBean>(
                InterfaceURL.preOrder, params,
                OrderConfirmResultBean.class,
                new Response.Listener<OrderConfirmResultBean>() {
                    @Override
                    public void onResponse(OrderConfirmResultBean r) {
                        Logger.e(r.getMsg());
                        // getResult() must be non-null, since equals is called on it. "1" posts
                        // code 1; anything else posts code 3 with the bean attached.
                        if (r.getResult().equals("1")) {
                            validHandler.sendEmptyMessage(1);
                        } else {
                            Message msg = validHandler.obtainMessage();
                            msg.what = 3;
                            msg.obj = r;
                            validHandler.sendMessage(msg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Logger.e(e.getMessage());
                TT.showShort(Pay.this, "订单验证错误");
                dismissLoadDialog();
            }
        });
        addToRequestQueue(userRequest);
    }

    /**
     * Always shown before validation, so the user confirms the current amount; the wording depends
     * on the offline checkbox. Only the confirm button continues to validOrder.
     */
    private void showOrderDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("订单状态变更");
        sweetAlertDialog.setCancelText("　　取消　　");
        if (pay_people_checkbox.isChecked()) { // 线下支付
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
                Pay.this.validOrder(order, total);
            }
        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        }).show();

    }

    private void alipay(String orderid) {
        final RechargeBean rb = new RechargeBean();
        rb.setSubject(productName);
        rb.setBody(productName);
        rb.setPrice(total);
        rb.setOrderid(orderid);
        rb.setCburl(ApplicationGlobal.payUrl + "payment/alipay/alipay_notify_url.html");
        Recharge_Alipay pay = new Recharge_Alipay(rb, Pay.this, alipayHandler);
        pay.doPay();
    }

    /**
     * Ends every successful path. Confirm, cancel and any other dismissal each broadcast
     * clearing_finish_broad and finish this activity; confirm opens this order's detail first.
     * Both buttons clear the dismiss listener before dismissing, so the broadcast and finish run
     * once and not twice.
     */
    private void paySuccess(String des) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setConfirmText("　查看订单　");
        dialog.setCancelText("　　取消　　");
        dialog.setTitleText(des);
        dialog.setContentText("是否需要现在查看订单？");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.setOnDismissListener(null);
                sDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(Pay.this, P_Center_B2C_OrderDetail.class);
                intent.putExtra("orderNum", order);
                startActivity(intent);

                // This broadcast also reaches this activity's own exitReceiver, which unregisters
                // itself and finishes the activity; finish() is then called here as well.
                sendBroadcast(new Intent("clearing_finish_broad"));
                finish();
            }
        });
        dialog.setCancelClickListener(new  SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sAlertDialog) {
                sAlertDialog.setOnDismissListener(null);
                sAlertDialog.dismiss();
                sendBroadcast(new Intent("clearing_finish_broad"));
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                sendBroadcast(new Intent("clearing_finish_broad"));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Reports a completed payment to the server with result "1". In offline mode it also sends
     * itemIds and reasons, and forces payType to "1". The response becomes code 4 or 5 on
     * validHandler; a network error shows a toast and closes the loading dialog.
     */
    private void loadResult() {
        showLoadDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum", order);
        params.put("result", "1");
        if (isOffLinePay) {
            params.put("payType", "1");
            params.put("itemIds", itemIds);
            params.put("reasons", reasons);
        } else {
            params.put("payType", payType + "");

        }
        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(
                InterfaceURL.orderResult, params, BaseBean.class,
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean r) {
                        Message msg = validHandler.obtainMessage();
                        if (r.getResult().equals("1")) {
                            msg.what = 4;
                        } else {
                            msg.what = 5;
                        }
                        msg.obj = r;
                        validHandler.sendMessage(msg);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Logger.e(e.getMessage());
                TT.showShort(Pay.this, "提交支付结果出错");
                dismissLoadDialog();
            }
        });
        addToRequestQueue(userRequest);
    }

    private BroadcastReceiver weChatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getExtras() must be non-null, since getInt is called on it directly. Code 0 reports
            // the payment through loadResult, -2 is shown as a user cancellation, and any other
            // value is shown as a failure with the hotline.
            int code = intent.getExtras().getInt("code");
            if (code == 0) {
                loadResult();
            } else if (code == -2) {
                new SweetAlertDialog(Pay.this, SweetAlertDialog.ERROR_TYPE).setTitleText("支付失败")
                        .setContentText("用户取消支付")
                        .show();
            } else {
                new SweetAlertDialog(Pay.this, SweetAlertDialog.ERROR_TYPE).setTitleText("支付失败")
                        .setContentText("支付时遇到了一些问题，请致电" + getString(R.string.hot_line))
                        .show();
            }
        }
    };
    /**
     * 结算流程结束时关闭本页面的广播
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself before finishing, so the later unregister in onDestroy finds a
            // receiver that is no longer registered.
            unregisterReceiver(this);
            ((Activity) context).finish();
        }
    };

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Click arguments go to the monitoring dispatcher before the switch.
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/Pay", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            // The three checkbox cases act as a radio group: each ticks its own box and clears the
            // other two, which undoes the toggle a click would otherwise make. Alipay and WeChat
            // both use payType 2; offline uses 1 and relabels the button for order submission.
            case R.id.pay_kuaijiezhifu_checkbox:
                payType = 2;
                pay_kuaijiezhifu_checkbox.setChecked(true);
                pay_weixin_checkbox.setChecked(false);
                pay_people_checkbox.setChecked(false);
                pay_dopay.setText(getString(R.string.pay_now));
                break;
            case R.id.pay_weixin_checkbox:
                payType = 2;
                pay_kuaijiezhifu_checkbox.setChecked(false);
                pay_weixin_checkbox.setChecked(true);
                pay_people_checkbox.setChecked(false);
                pay_dopay.setText(getString(R.string.pay_now));
                break;
            case R.id.pay_people_checkbox:
                payType = 1;
                pay_kuaijiezhifu_checkbox.setChecked(false);
                pay_weixin_checkbox.setChecked(false);
                pay_people_checkbox.setChecked(true);
                pay_dopay.setText(getString(R.string.cart_submit_order));
                break;
            case R.id.pay_dopay:
                // Payment never starts directly from the button; it goes through the confirmation
                // dialog first.
                showOrderDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatPayReceiver);
        // The try absorbs the exception Android throws when exitReceiver has already unregistered
        // itself in onReceive; the null check cannot detect that case.
        try {
            if (exitReceiver != null) {
                unregisterReceiver(exitReceiver);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name here is paired with onPageEnd in onPause, so the analytics library can
        // time this screen.
        MobclickAgent.onPageStart("支付");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付");
        MobclickAgent.onPause(this);
    }
}

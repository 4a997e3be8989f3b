/*
 * Runs the first step of password recovery. The user types a mobile number, the click handler
 * checks its format, and getAuthCode posts the number to the verification-code endpoint. The
 * Volley callbacks never touch the screen flow directly; they post messages to mHandler, and the
 * message's what-code picks the outcome. Code 3 opens FindPassword_SecondStep with the number and
 * returned code and then closes this screen. Code 4 re-enables the button and shows the message.
 * exitReceiver lets FindPassword_LastStep close this screen through the
 * "findpassword_first_step_finish_broad" broadcast it sends after a successful reset.
 */
package com.meltaza._ui.p_center.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.p_center.LoginReturnBean;
import com.meltaza.jbean.p_center.TSsoMember;
import com.meltaza.jbean.p_center.VerificationCodeResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;
import com.meltaza.utils.ValidationUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找回密码第一步       输入手机号
 */
public class FindPassword extends RootbaseFragmentActivity implements View.OnClickListener {
    /**
     * Holds the mobile number. It is filled by ButterKnife.inject in onCreate and is null again
     * after ButterKnife.reset in onDestroy.
     */
    @InjectView(R.id.login_username)
    EditText userInfo;
    @InjectView(R.id.findPassword_nextStep)
    Button nextStep;
    private String userInfoInput;
    /**
     * The number from the latest valid click. Case 3 forwards this field rather than a value
     * carried in the response, so it must already be set when the response arrives.
     */
    private String mobile;
    /**
     * Unregisters itself before finishing. If onDestroy's later unregister then throws
     * IllegalArgumentException, the exception is caught there.
     */
    private BroadcastReceiver exitReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(this);
            ((Activity)context).finish();
        }
    };
    /**
     * Each message first dismisses the loading dialog and then branches on what. The no-argument
     * Handler binds to the looper of the thread that builds the activity, so handleMessage runs
     * there.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            LoginReturnBean bean;
            switch (msg.what){
                // Expects a LoginReturnBean in obj and passes its member's toString as the
                // "UserInfo" extra.
                case 1:
                    bean=(LoginReturnBean)msg.obj;
                    TSsoMember ssomember=bean.getMember();
                    Intent intent=new Intent();
                    intent.putExtra("UserInfo",ssomember.toString());
                    intent.setClass(FindPassword.this, FindPassword_SecondStep.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    TT.showShort(FindPassword.this,msg.obj.toString());
                    break;
                // Expects a VerificationCodeResultBean in obj. The "mobile" and "authCode" extras
                // use the same names FindPassword_LastStep reads from its intent.
                case 3:
                    Intent intentSecond=new Intent();
                    VerificationCodeResultBean verificationCodeResultBean=(VerificationCodeResultBean)msg.obj;
                    String authCode=verificationCodeResultBean.getCode();
                    intentSecond.putExtra("mobile",mobile);
                    intentSecond.putExtra("authCode",authCode);
                    intentSecond.setClass(FindPassword.this, FindPassword_SecondStep.class);
                    startActivity(intentSecond);
                    finish();
                    break;
                // getAuthCode disabled the button before sending, so each failure has to re-enable
                // it here or the user could not retry.
                case 4:
                    nextStep.setEnabled(true);
                    TT.showShort(FindPassword.this, msg.obj.toString());
                    break;
            }
        }
    };
    /**
     * super is not called, so the Bundle gets nothing saved, not even the framework's own view
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpassword_firststep);
        setHeaderName("找回密码", this,true);
        ButterKnife.inject(this);// 初始化该界面的View
        // Registered here and unregistered either by the receiver itself or in onDestroy,
        // whichever runs first.
        IntentFilter filter=new IntentFilter();
        filter.addAction("findpassword_first_step_finish_broad");
        registerReceiver(exitReceiver,filter);
        userInfoInput=userInfo.getText().toString();
        nextStep.setOnClickListener(this);
        userInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables the button whenever the field is non-empty; the number's format is only
            // checked when the button is clicked.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    nextStep.setEnabled(true);
                }else{
                    nextStep.setEnabled(false);
                }
            }
        });

    }
    //获取验证码
    private void getAuthCode(String mobile){
        // Disabled while the request is pending so repeated taps do not send more codes; both
        // failure callbacks re-enable it.
        nextStep.setEnabled(false);
        Map<String,String> params= new HashMap<>();
        params.put("mobile", mobile);
        String url= InterfaceURL.sendVerificationCode;
        JsonBeanRequest<VerificationCodeResultBean> userRequest=new JsonBeanRequest<VerificationCodeResultBean>(url,params,
                VerificationCodeResultBean.class,new Response.Listener<VerificationCodeResultBean>() {
            @Override
            public void onResponse(VerificationCodeResultBean response) {
                // Only a result of "1" counts as success and goes to case 3; any other result
                // passes the server's message to case 4.
                if (response.getResult().equals("1")){
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj=response;
                    mHandler.sendMessage(msg);
                }else {
                    //返回数据，验证码发送失败
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj=response.getMsg();
                    mHandler.sendMessage(msg);
                    nextStep.setEnabled(true);
                }

            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //服务端连接异常
                mHandler.obtainMessage(4, "服务器连接异常，请稍后重试").sendToTarget();
                System.out.println("fail");
                nextStep.setEnabled(true);
            }
        });
        addToRequestQueue(userRequest);
    }
    @Override
    public void onClick(View view) {
        // Reports the clicked view to MobileDispatcher before the click is dispatched by id.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/account/FindPassword", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.findPassword_nextStep:
                mobile=userInfo.getText().toString();
                // An invalid number shows a toast and sends no request, so the button stays
                // enabled.
                if(ValidationUtil.isMobileNum(mobile)){
                    getAuthCode(mobile);
                }else{
                    TT.showShort(this, "请输入正确的手机号码");
                    return;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onDestroy() {
        // Throws IllegalArgumentException when exitReceiver has already unregistered itself in
        // onReceive, which is expected and ignored.
        try {
            unregisterReceiver(exitReceiver);
        } catch (IllegalArgumentException e) {
            // 已在收到广播时注销
        }
        super.onDestroy();
        // Runs after super.onDestroy and nulls the injected views.
        ButterKnife.reset(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name, so each
        // visible period is counted once.
        MobclickAgent.onPageStart("找回密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回密码");
        MobclickAgent.onPause(this);
    }
}

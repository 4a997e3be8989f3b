/*
 * Runs the last step of password recovery. It takes the mobile number and verification code from
 * the launching intent and reads the two entered passwords on click. If ValidationUtil accepts the
 * pair, it posts them to the reset endpoint. Volley callbacks post codes to mHandler: code 1 shows
 * success, broadcasts all three recovery finish actions so any open recovery screens close, and
 * finishes; code 2 shows an error text. The confirm button is enabled only while the confirmation
 * field has text.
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
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;
import com.meltaza.utils.ValidationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找回密码第三步  输入新密码
 */
public class FindPassword_LastStep extends RootbaseFragmentActivity implements View.OnClickListener{
    @InjectView(R.id.findPassword_newPasswordText)
    EditText findPassword_newPasswordText;
    @InjectView(R.id.findPassword_newPasswordConfirmText)
    EditText findPassword_newPasswordConfirmText;
    @InjectView(R.id.last_confirmPassword_button)
    Button last_confirmPassword_button;

    /**
     * Both values are read from the fields on each click, so edits after the last click are not
     * reflected until the next one.
     */
    private String find_newPassword;
    private String findConfirm_newPassword;

    /**
     * Set from the intent extras in onCreate and null if the launcher did not supply them; both
     * are sent unchanged as request parameters.
     */
    private String mobile;
    private String authCode;
    /**
     * Unregisters itself before finishing, so the unregister in onDestroy can throw, and it
     * catches that.
     */
    private BroadcastReceiver exitReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(this);
            ((Activity)context).finish();
        }
    };

    /**
     * super is not called, so the framework's view state is not saved either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    /**
     * Each message first dismisses the loading dialog. Code 1 means the server accepted the reset;
     * code 2 carries a text to show in obj.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            switch (msg.what){
                case 1://密码找回成功
                    TT.showShort(FindPassword_LastStep.this, "密码重置成功,请重新登录");
                    // Each action matches one recovery screen's receiver. The third targets this
                    // activity's own exitReceiver, and finish follows anyway.
                    sendBroadcast(new Intent("findpassword_first_step_finish_broad"));//关闭第一步
                    sendBroadcast(new Intent("findpassword_second_step_finish_broad"));//关闭第二步
                    sendBroadcast(new Intent("findpassword_last_step_finish_broad"));//关闭第三步
                    finish();
                    break;
                case 2://密码找回失败
                    TT.showShort(FindPassword_LastStep.this, msg.obj.toString());
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpassword_laststep);
        setHeaderName("找回密码", this,true);
        ButterKnife.inject(this);// 初始化该界面的View
        IntentFilter filter=new IntentFilter();
        filter.addAction("findpassword_last_step_finish_broad");
        registerReceiver(exitReceiver, filter);
        mobile=getIntent().getStringExtra("mobile");
        authCode=getIntent().getStringExtra("authCode");
        last_confirmPassword_button.setOnClickListener(this);
        // Only the confirmation field is watched, so an empty first field still leaves the button
        // enabled; the check at click time covers that.
        findPassword_newPasswordConfirmText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    last_confirmPassword_button.setEnabled(true);
                }else{
                    last_confirmPassword_button.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/account/FindPassword_LastStep", "onClick",
                "onClick(Landroid/view/View;)V");
        switch(view.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.last_confirmPassword_button:
                lastConfirm();
                break;
        }
    }

    //确定设置新的密码
    private void lastConfirm(){
        // Captures both fields at click time for the validation and the request below.
        find_newPassword=findPassword_newPasswordText.getText().toString();
        findConfirm_newPassword=findPassword_newPasswordConfirmText.getText().toString();
        if(ValidationUtil.validatConfirmPassword(find_newPassword,findConfirm_newPassword)!=""){
            TT.showShort(this, "清输入正确的密码");
            return;
        }else {
            // Sends the new password with the mobile and verification code carried over from the
            // earlier step.
            Map<String,String> params= new HashMap<>();
            params.put("newpassword", find_newPassword);
            params.put("mobile", mobile);
            params.put("verificationCode", authCode);
            String url= InterfaceURL.resetPassword;
            JsonBeanRequest<LoginReturnBean> beans=new JsonBeanRequest<LoginReturnBean>(url, params, LoginReturnBean.class, new Response.Listener<LoginReturnBean>() {
                @Override
                public void onResponse(LoginReturnBean response) {
                    //返回数据(1表示成功，其他表示失败)
                    if (response.getResult().equals("1")) {
                        //密码修改成功
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj=response;
                        mHandler.sendMessage(msg);
                    } else {
                        //返回数据，密码修改失败
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj=response.getMsg();
                        mHandler.sendMessage(msg);

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures reuse code 2 with a fixed text, so the user sees the same
                    // toast path as a server rejection.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "网络错误，请稍后重试";
                    mHandler.sendMessage(msg);
                }
            });
            addToRequestQueue(beans);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. It throws IllegalArgumentException when exitReceiver already
        // unregistered itself, and the exception is ignored.
        try {
            unregisterReceiver(exitReceiver);
        } catch (IllegalArgumentException e) {
            // 已在onReceive中注销
        }
        // Nulls the three injected views.
        ButterKnife.reset(this);
    }
}

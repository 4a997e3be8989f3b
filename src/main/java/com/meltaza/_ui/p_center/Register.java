/*
 * Runs either registration (`viewType` 0) or password recovery (`viewType` 1), chosen by intent
 * extras. Tapping "get code" checks the phone number and sends a Volley request. Network results
 * and countdown ticks become `Handler` messages, so every view update runs in `handleMessage`. A
 * successful code request starts a 60-second countdown that blocks resending. The main button is
 * enabled only while the code field holds six characters. In recovery it posts a password reset;
 * in registration it passes the form on to `Register_step2` and finishes.
 */
package com.meltaza._ui.p_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.p_center.LoginReturnBean;
import com.meltaza.jbean.p_center.VerificationCodeResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.ValidationUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册、找回密码
 */
public class Register extends RootbaseFragmentActivity implements View.OnClickListener {

    // region / butterknife
    @InjectView(R.id.register_phone)
    EditText register_phone;
    @InjectView(R.id.register_password)
    EditText register_password;
    @InjectView(R.id.register_authCode)
    EditText register_authCode;
    @InjectView(R.id.register_isShowPassword)
    ToggleButton register_isShowPassword;
    @InjectView(R.id.register_getAuthCode)
    TextView register_getAuthCode;
    @InjectView(R.id.register_btn1)
    Button register_btn;
    @InjectView(R.id.register_agreement)
    TextView register_agreement;
    @InjectView(R.id.register_password_hint)
    TextView register_password_hint;
    // endregion

    private String authCode;
    /**
     * The phone number as it was when a code was sent successfully; the phone field is locked at
     * that point.
     */
    private String valMobile;

    /**
     * Created lazily in `startTimer` and cancelled and nulled in `stopTimer`. A cancelled `Timer`
     * cannot schedule again, so it must be recreated.
     */
    private Timer mTimer;
    /**
     * A `TimerTask` can be scheduled only once, so `stopTimer` drops it and `startTimer` builds a
     * fresh one.
     */
    private TimerTask mTimerTask = null;
    /**
     * Countdown length in seconds, and the value `currentTime` is reset to.
     */
    private int time = 60;
    /**
     * Decremented on the timer's own thread once per second.
     */
    private int currentTime = time;
    /**
     * Taken from the intent and may be null. It is passed on to step two, and `doRegister` uses it
     * to pick between the plain and bind result messages.
     */
    private String platFormId;

    /**
     * Defaults to 0 when the extra is missing; any value other than 1 behaves as registration.
     */
    private int viewType = 0; //0为注册  1为找回密码

    /**
     * Created on the activity's thread without a `Looper` argument, so Volley callbacks and the
     * timer thread post here to touch views safely. Every message first dismisses the loading
     * dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            // After `onDestroy`, `ButterKnife.reset` has nulled the views, so late messages are
            // dropped here.
            if (register_getAuthCode == null) {
                return;
            }
            switch (msg.what) {
                // Stopping before starting restarts the countdown from the full 60 seconds even if
                // one is already running.
                case 3: // 获取验证码成功
                    stopTimer();
                    startTimer();
                    VerificationCodeResultBean codeBean = (VerificationCodeResultBean) msg.obj;
                    authCode = codeBean.getCode();
                    valMobile = register_phone.getText().toString();
                    register_phone.setEnabled(false);
                    register_authCode.setHint("请输入验证码");
                    break;
                // Re-enables the button so the user can request again.
                case 4:// 获取验证码失败
                    register_getAuthCode.setEnabled(true);
                    TT.showShort(Register.this, msg.obj.toString());
                    break;
                // `msg.obj` is the seconds left. For example, the first tick, one second after the
                // start, takes `currentTime` from 60 to 59 and shows 59.
                case 5: // 定时器开始
                    register_getAuthCode.setTextColor(0xff888888);
                    register_getAuthCode.setText("请等待" + time + "秒(" + msg.obj + ")"
                            + "...");
                    break;
                // Sent when the countdown reaches 0; restores the button's colour, text and
                // enabled state.
                case 6:
                    stopTimer();
                    register_getAuthCode.setTextColor(0xffffffff);
                    register_getAuthCode.setText("获取验证码");
                    register_getAuthCode.setEnabled(true);
                    break;
                // Hands the typed phone and password back to the caller under result code 3, then
                // closes.
                case Constants.Register.registerSuccess:
                    stopTimer();
                    Intent intent = new Intent();
                    intent.putExtra("username", register_phone.getText()
                            .toString());
                    intent.putExtra("password", register_password.getText()
                            .toString());
                    setResult(3, intent);
                    finish();
                    break;
                case Constants.Register.registerFailure:
                    TT.showShort(Register.this, msg.obj.toString());
                    break;
                // Hands the returned member bean back under "ssoMember" with result code 5, then
                // closes.
                case Constants.Register.registerAndBindSuccess:
                    stopTimer();
                    LoginReturnBean ssoMember = (LoginReturnBean) msg.obj;
                    Intent intent_bind = new Intent();
                    intent_bind.putExtra("ssoMember", ssoMember);
                    setResult(5, intent_bind);
                    finish();
                    break;
                case Constants.Register.registerAndBindFailure:
                    TT.showShort(Register.this, msg.obj.toString());
                    break;
                // Closes without setting a result.
                case Constants.Register.resetPasswordSuccess:
                    TT.showShort(Register.this, "密码修改成功！");
                    finish();
                    break;
                case Constants.Register.resetPasswordFailure:
                    TT.showShort(Register.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Nothing is written to `outState`, not even the views' own state, so a recreated activity
     * starts with empty fields.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_register);
        // Must follow `setContentView`, because the views are looked up in the content just set.
        ButterKnife.inject(this);
        platFormId = this.getIntent().getStringExtra("platFormId");
        viewType = this.getIntent().getIntExtra("viewType", 0);

        // Recovery mode relabels the title, the button and the password hint; registration keeps
        // the default hint.
        if (viewType == 1) {
            setHeaderName("找回密码", this, true);
            register_btn.setText("确定");
            register_password_hint.setText("新密码");
        } else {
            setHeaderName("注册", this, true);
            register_btn.setText("下一步");
        }
        register_btn.setOnClickListener(this);
        register_agreement.setOnClickListener(this);

        register_getAuthCode.setText("获取验证码");
        register_getAuthCode.setOnClickListener(this);

        // Switches the password field between visible and masked text.
        register_isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                List<Object> list = new ArrayList<>();
                list.add(buttonView);
                list.add(Boolean.valueOf(isChecked));
                // Passes the listener's arguments and method signature to the monitoring agent
                // before handling the change.
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/Register$1", "onCheckedChanged",
                        "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
                if (isChecked) {
                    register_password
                            .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etable = register_password.getEditableText();
                    // Setting the input type moves the cursor, so it is put back at the end. With
                    // "abc123" typed, the cursor sits at position 6.
                    Selection.setSelection(etable, etable.length());
                } else {
                    register_password
                            .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etable = register_password.getEditableText();
                    Selection.setSelection(etable, etable.length());
                }

            }
        });

        // Attached but empty; typing in the phone field triggers nothing.
        register_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        register_authCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly six characters enable the button; 5 or 7 disable it. Its state
                // before any typing comes from the layout.
                if (s.length() == 6) {
                    register_btn.setEnabled(true);
                } else {
                    register_btn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports each click to the monitoring agent before dispatching on the view id.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/Register", "onClick",
                "onClick(Landroid/view/View;)V");
        // All three fields are read on every click, including clicks that never use them.
        String mobile = register_phone.getText().toString();
        String password = register_password.getText().toString();
        String code = register_authCode.getText().toString();
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            // 第一步获取验证码
            case R.id.register_getAuthCode:
                // A request is sent only when `ValidationUtil` accepts the number; otherwise a
                // toast is shown.
                if (ValidationUtil.isMobileNum(mobile)) {
                    getAuthCode(mobile);
                } else {
                    TT.showShort(this, "请输入正确的手机号码");
                }
                break;
            // 第二步填写用户信息
            case R.id.register_btn1:
                // In recovery the typed code goes straight to the server; `authCode` is not
                // compared locally.
                if (viewType == 1) {
                    resetPassword(mobile, password, code);
                } else {
                    // Registration continues in step two with the raw password. Finishing here
                    // means going back from step two does not return to this screen.
                    Intent intent_step2 = new Intent(this, Register_step2.class);
                    intent_step2.putExtra("mobile", mobile);
                    intent_step2.putExtra("password", password);
                    intent_step2.putExtra("authCode", code);
                    intent_step2.putExtra("platFormId", platFormId);
                    startActivity(intent_step2);
                    finish();
                }
                break;
            case R.id.register_agreement:
                Intent intent = new Intent();
                intent.setClass(this, Agreement.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 获取验证码
    private void getAuthCode(String strMobile) {
        // Disabled at once so repeated taps send no duplicate requests. It is re-enabled on
        // failure or error, or when the countdown ends.
        register_getAuthCode.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", strMobile);
        if (viewType == 1) {
            // `isuser` is added only in recovery mode.
            params.put("isuser", "1");
        }
        String url = InterfaceURL.sendVerificationCode;
        final JsonBeanRequest<VerificationCodeResultBean> userRequest = new JsonBeanRequest<VerificationCodeResultBean>(
                url, params, VerificationCodeResultBean.class,

                new Response.Listener<VerificationCodeResultBean>() {
                    @Override
                    public void onResponse(VerificationCodeResultBean result) {
                        result.getResult();
                        // A result of "1" counts as success; anything else is shown through
                        // message 4.
                        if (result.getResult().equals("1")) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 4;
                            msg.obj = result.getMsg();
                            mHandler.sendMessage(msg);
                            // The null check covers a response that arrives after `onDestroy` has
                            // reset the views.
                            if (register_getAuthCode != null) {
                                register_getAuthCode.setEnabled(true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Uses the same message 4 path as a server failure, with a fixed
                        // network-error text.
                        mHandler.obtainMessage(4, "网络连接错误").sendToTarget();
                        System.out.println("fail");
                        if (register_getAuthCode != null) {
                            register_getAuthCode.setEnabled(true);
                        }
                    }
                });

        addToRequestQueue(userRequest);
    }

    // 第二步注册信息
    private void doRegister(String mobile, String password) throws Exception {
        // Shows the loading dialog; the next handler message dismisses it.
        showLoadDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // The password is sent DES-encrypted through `DESUtil`. An encryption exception propagates
        // out of this method, hence `throws Exception`.
        params.put("password", DESUtil.encrypt(password));
        params.put("phoneType", "3");
        // A null platform id is sent as an empty string.
        params.put("platformid", platFormId == null ? "" : platFormId);
        Logger.e("mobile = " + mobile + " platformid = " + platFormId);
        String url = InterfaceURL.phoneRegister;
        JsonBeanRequest<LoginReturnBean> userRequest = new JsonBeanRequest<LoginReturnBean>(
                url, params, LoginReturnBean.class,

                new Response.Listener<LoginReturnBean>() {
                    @Override
                    public void onResponse(LoginReturnBean user) {
                        // A non-null platform id selects the bind messages; a null one selects the
                        // plain register messages. Each path splits on a result of "1".
                        if (platFormId != null) {
                            if (user.getResult().equals("1")) {
                                Message msg = new Message();
                                msg.what = Constants.Register.registerAndBindSuccess;
                                msg.obj = user;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = Constants.Register.registerAndBindFailure;
                                msg.obj = user.getMsg();
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            if (user.getResult().equals("1")) {
                                Message msg = new Message();
                                msg.what = Constants.Register.registerSuccess;
                                msg.obj = user;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = Constants.Register.registerFailure;
                                msg.obj = user.getMsg();
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        System.out.println("fail");
                    }
                });
        addToRequestQueue(userRequest);
    }

    // 修改密码
    private void resetPassword(String mobile, String newPassword, String verificationCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        try {
            // Encrypted with `DESUtil`, as the registration password is.
            params.put("newPassword", DESUtil.encrypt(newPassword));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("verificationCode", verificationCode);

        String url = InterfaceURL.resetPassword;
        final JsonBeanRequest<VerificationCodeResultBean> userRequest = new JsonBeanRequest<VerificationCodeResultBean>(
                url, params, VerificationCodeResultBean.class,

                new Response.Listener<VerificationCodeResultBean>() {
                    @Override
                    public void onResponse(VerificationCodeResultBean result) {
                        if (result.getResult().equals("1")) {
                            Message msg = new Message();
                            msg.what = Constants.Register.resetPasswordSuccess;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = Constants.Register.resetPasswordFailure;
                            msg.obj = result.getMsg();
                            mHandler.sendMessage(msg);
                            if (register_getAuthCode != null) {
                                register_getAuthCode.setEnabled(true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(115);
                        System.out.println("fail");
                        TT.showShort(Register.this, "修改密码失败");
                        if (register_getAuthCode != null) {
                            register_getAuthCode.setEnabled(true);
                        }
                    }
                });

        addToRequestQueue(userRequest);
    }

    /**
     * 验证码一分钟重发
     */
    private void startTimer() {
        // Schedules the task with a one-second delay and a one-second period, and disables the
        // button meanwhile. Starting at 60, ticks 1 to 59 send message 5 showing 59 down to 1.
        // Tick 60 reaches 0 and sends message 6, whose handler stops the timer.
        if (mTimer == null)
            mTimer = new Timer();
        register_getAuthCode.setEnabled(false);
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    currentTime--;
                    if (currentTime <= 0) {
                        mHandler.sendEmptyMessage(6);
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = currentTime;
                        mHandler.sendMessage(msg);
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Cancels and nulls both timer and task, and restores `currentTime` so the next start counts
     * from the full length.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        currentTime = time;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are nulled before the timer stops, so a tick already posted reaches a handler that
        // drops it through its null check.
        ButterKnife.reset(this);
        stopTimer();
    }

    // 保存友盟数据
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in `onPause`, so analytics records the visible span of this
        // screen.
        MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }
}

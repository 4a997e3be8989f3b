/*
 * Links an existing account to the platform whose id arrives in the platFormId intent extra. A
 * login-button click runs doLogin, which queues a login request with the DES-encrypted password;
 * its listener turns the reply into a Message for mHandler. On loginSuccess the handler calls
 * bindOldAccount with the returned member id, and on bindAccountSuccess it hands the
 * LoginReturnBean back to the caller under result code 5 and finishes. A non-"1" result from
 * either request reaches the handler as loginFailure and is toasted, while Volley errors show a
 * toast directly from their listeners.
 */
package com.meltaza._ui.p_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.account.FindPassword;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.p_center.LoginReturnBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.TT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindOldAccount extends RootbaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.login_username)
    TextView login_username;
    @InjectView(R.id.login_password)
    TextView login_password;
    @InjectView(R.id.login_loginBtn)
    Button login_loginBtn;
    /**
     * Set in onCreate and sent with both the login and the bind request; getStringExtra leaves it
     * null when the extra is absent.
     */
    private String platFormId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_login_bind);
        setHeaderName("关联帐号", this, true);
        platFormId = getIntent().getStringExtra("platFormId");
        // Must come after setContentView so the required views exist, and before login_loginBtn is
        // used on the next line.
        ButterKnife.inject(this);
        login_loginBtn.setOnClickListener(this);
        findViewById(R.id.login_findPassword).setOnClickListener(this);
    }


    /**
     * Returns as soon as the request is queued; the outcome arrives later through the listeners
     * and mHandler. The throws clause covers DESUtil.encrypt, and onClick catches it.
     */
    private void doLogin(String userphone, String userpassword) throws Exception {
        // An empty username or password skips the request and only shows a toast; whitespace-only
        // input still passes this check.
        if (!(userphone.equals("")) && !(userpassword.equals(""))) {
            showLoadDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", userphone);
            // Only the password is encrypted; userid, channelid and devicetype are sent as keys
            // with empty values.
            params.put("password", DESUtil.encrypt(userpassword));
            params.put("userid", "");
            params.put("channelid", "");
            params.put("devicetype", "");
            params.put("platformid", platFormId);
            String url = InterfaceURL.login;
            JsonBeanRequest<LoginReturnBean> userRequest = new JsonBeanRequest<LoginReturnBean>(url, params, LoginReturnBean.class,
                    new Response.Listener<LoginReturnBean>() {
                        @Override
                        public void onResponse(LoginReturnBean response) {
                            Log.e("TAG", response.getMsg());
                            Message msg = new Message();
                            // Only the string "1" counts as success; every other result is routed
                            // as loginFailure carrying the server's msg for the toast.
                            if (response.getResult().equals("1")) {
                                msg.what = Constants.Login.loginSuccess;
                                // Only the member id is passed on as a string; the handler
                                // combines it with platFormId and the password field to build the
                                // bind request.
                                msg.obj = response.getMember().getMemberId().toString();
                                mHandler.sendMessage(msg);
                            } else {
                                msg.what = Constants.Login.loginFailure;
                                msg.obj = response.getMsg();
                                mHandler.sendMessage(msg);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // This path never reaches mHandler, so it has to close the loading
                            // dialog opened in doLogin itself.
                            dismissLoadDialog();
                            TT.showShort(BindOldAccount.this, "服务器异常");
                        }
                    });
            addToRequestQueue(userRequest);
        } else {
            TT.showShort(this, "帐号或密码不能为空");
        }
    }

    /**
     * Created with the default constructor while the activity is being built, so handleMessage
     * runs on the UI thread and can show toasts and read views. It dismisses the loading dialog
     * for every message, and message codes other than these three are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                case Constants.Login.loginSuccess:  //登录成功，继续绑定
                    String memberId = msg.obj.toString();
                    // The password is read from the field when the message arrives, so an edit
                    // made while login was pending changes what the bind request sends.
                    bindOldAccount(platFormId, memberId, login_password.getText().toString());
                    break;
                case Constants.Login.loginFailure:

                    TT.showShort(BindOldAccount.this, msg.obj.toString());
                    break;
                case Constants.Login.bindAccountSuccess: //绑定账号成功

                    // In this case msg.obj is the whole LoginReturnBean, not a string as in
                    // loginFailure. putExtra only accepts it as a Serializable or Parcelable
                    // value.
                    LoginReturnBean returnBean = (LoginReturnBean) msg.obj;
                    TT.showShort(BindOldAccount.this, returnBean.getMsg());
                    Intent intent_return = new Intent();
                    intent_return.putExtra("ssoMember", returnBean);
                    // Callers tell this outcome apart by result code 5 and read the bean from the
                    // "ssoMember" extra.
                    setResult(5, intent_return);
                    finish();

                    break;
            }
        }
    };

    /**
     * Second step of the flow, called only from mHandler after a successful login, when the
     * loading dialog has already been dismissed. A non-"1" result reuses loginFailure so the
     * server message is toasted.
     */
    private void bindOldAccount(String platformid, String memberid, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platformid", platformid);
        params.put("memberid", memberid);
        params.put("password", password);
        String url = InterfaceURL.bindOldAccount;
        JsonBeanRequest<LoginReturnBean> userRequest = new JsonBeanRequest<LoginReturnBean>(url, params, LoginReturnBean.class,
                new Response.Listener<LoginReturnBean>() {
                    @Override
                    public void onResponse(LoginReturnBean response) {
                        Log.e("TAG", response.getMsg());
                        Message msg = new Message();
                        if (response.getResult().equals("1")) {
                            msg.what = Constants.Login.bindAccountSuccess;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.what = Constants.Login.loginFailure;
                            msg.obj = response.getMsg();
                            mHandler.sendMessage(msg);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        TT.showShort(BindOldAccount.this, "服务器异常");
                    }
                });
        addToRequestQueue(userRequest);
    }


    @Override
    public void onClick(View view) {
        // Each click is reported to MobileDispatcher with the clicked view, class path and method
        // signature before it is dispatched on the view id.
        List<Object> list = new ArrayList<Object>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/BindOldAccount", "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.login_loginBtn:
                // Exceptions from doLogin are only printed to the log.
                try {
                    doLogin(login_username.getText().toString(), login_password.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.login_findPassword:
                startActivity(new Intent(this, FindPassword.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the matching reset in BindOldAccount$$ViewInjector, which nulls the three injected
        // view fields.
        ButterKnife.reset(this);
    }
}

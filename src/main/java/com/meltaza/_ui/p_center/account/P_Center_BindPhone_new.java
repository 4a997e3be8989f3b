/*
 * Screen for binding a phone number. getAuthCode requests an SMS code and bindPhone submits the
 * number with the code; every response and error is turned into a Message for mHandler, which
 * makes all the UI changes. A successful code request starts a countdown: message 5 is re-sent
 * every second and keeps the button disabled until time runs out. A successful bind saves the
 * number into SystemInfo and closes the screen. getHeaderTitle, initCurrentPhone and the two auth
 * message-id fields are what P_Center_BindPhone_modify overrides.
 */
package com.meltaza._ui.p_center.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.BaseBean;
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
 * 账户安全-绑定手机：输入手机号，获取短信验证码，提交后该手机号成为账户的绑定手机
 */
public class P_Center_BindPhone_new extends RootbaseFragmentActivity implements View.OnClickListener {

	/** 验证码重发等待秒数 */
	private static final int WAIT_SECONDS = 60;

	protected EditText bindphone_phone;
	protected EditText bindphone_authCode;
	protected TextView bindphone_getAuthCode;
	protected Button bindphone_confirm;
	protected TextView bindphone_current;

	/**
	 * Seconds left in the countdown. It is set to WAIT_SECONDS when a code is sent and decremented
	 * once per tick.
	 */
	private int currentTime;

	/** 获取验证码成功、失败的消息（base.Constants.BindPhone_New；修改绑定手机用 BindPhone_Modify） */
	protected int getAuthSuccess = Constants.BindPhone_New.getAuthSuccess;
	protected int getAuthFailure = Constants.BindPhone_New.getAuthFailure;

	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The two auth ids are fields that can differ per subclass, so they are tested with
			// if. A switch case label needs a constant, which is why only the fixed ids 5, 6 and 7
			// go through the switch.
			if (msg.what == getAuthSuccess) { // 获取验证码成功，开始倒计时
				dismissLoadDialog();
				TT.showShort(P_Center_BindPhone_new.this, "验证码已发送");
				currentTime = WAIT_SECONDS;
				// Starts the first tick at once. The button stays disabled, because getAuthCode
				// turned it off before the request.
				sendEmptyMessage(5);
				return;
			} else if (msg.what == getAuthFailure) { // 获取验证码失败
				dismissLoadDialog();
				// Re-enabled on failure so that a new code can be requested immediately.
				bindphone_getAuthCode.setEnabled(true);
				TT.showShort(P_Center_BindPhone_new.this, msg.obj.toString());
				return;
			}
			switch (msg.what) {
			case 5: // 倒计时
				// Trace: currentTime starts at 60, and the ticks show 60, 59 … 1 one second apart.
				// The next tick sees 0, restores the label and enables the button, so the wait is
				// about 60 seconds.
				if (currentTime <= 0) {
					bindphone_getAuthCode.setText("获取验证码");
					bindphone_getAuthCode.setEnabled(true);
				} else {
					bindphone_getAuthCode.setText("请等待" + currentTime + "秒");
					currentTime--;
					sendEmptyMessageDelayed(5, 1000);
				}
				break;
			case 6: // 绑定成功
				dismissLoadDialog();
				// msg.obj holds the mobile captured in bindPhone, so the saved number is the one
				// that was submitted, not whatever the field holds now.
				SystemInfo.getInstance(P_Center_BindPhone_new.this).setPhone(msg.obj.toString());
				TT.showShort(P_Center_BindPhone_new.this, "手机绑定成功");
				finish();
				break;
			case 7: // 绑定失败
				dismissLoadDialog();
				TT.showShort(P_Center_BindPhone_new.this, msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_center_bindphone);
		setHeaderName(getHeaderTitle(), this, true);
		bindphone_phone = (EditText) findViewById(R.id.bindphone_phone);
		bindphone_authCode = (EditText) findViewById(R.id.bindphone_authCode);
		bindphone_getAuthCode = (TextView) findViewById(R.id.bindphone_getAuthCode);
		bindphone_confirm = (Button) findViewById(R.id.bindphone_confirm);
		bindphone_current = (TextView) findViewById(R.id.bindphone_current);
		bindphone_getAuthCode.setOnClickListener(this);
		bindphone_confirm.setOnClickListener(this);
		initCurrentPhone();
	}

	protected String getHeaderTitle() {
		return "绑定手机";
	}

	/**
	 * 绑定新手机时不显示当前手机
	 */
	protected void initCurrentPhone() {
		findViewById(R.id.bindphone_current_layout).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/account/P_Center_BindPhone_new", "onClick",
				"onClick(Landroid/view/View;)V");
		// Read for every click, including back, before the switch.
		String mobile = bindphone_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.bindphone_getAuthCode:
			if (!ValidationUtil.isMobileNum(mobile)) {
				TT.showShort(this, "请输入正确的手机号码");
			} else {
				getAuthCode(mobile);
			}
			break;
		case R.id.bindphone_confirm:
			String code = bindphone_authCode.getText().toString().trim();
			// The number is checked again on confirm because the field can be edited after the
			// code was sent.
			if (!ValidationUtil.isMobileNum(mobile)) {
				TT.showShort(this, "请输入正确的手机号码");
			} else if (code.equals("")) {
				TT.showShort(this, "请输入验证码");
			} else {
				bindPhone(mobile, code);
			}
			break;
		}
	}

	// 获取验证码
	private void getAuthCode(String mobile) {
		// Disabled before the request is sent, so repeated taps cannot start a second request
		// while one is pending.
		bindphone_getAuthCode.setEnabled(false);
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		JsonBeanRequest<VerificationCodeResultBean> request = new JsonBeanRequest<VerificationCodeResultBean>(
				InterfaceURL.sendVerificationCode, params, VerificationCodeResultBean.class,
				new Response.Listener<VerificationCodeResultBean>() {
					@Override
					public void onResponse(VerificationCodeResultBean result) {
						Message msg = new Message();
						// Only the string "1" counts as success. Any other result is a failure
						// that carries the server message, or a default text when that message is
						// null.
						if (result.getResult().equals("1")) {
							msg.what = getAuthSuccess;
						} else {
							msg.what = getAuthFailure;
							msg.obj = result.getMsg() == null ? "获取验证码失败" : result.getMsg();
						}
						mHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = new Message();
						msg.what = getAuthFailure;
						// Every Volley error gives the same text, whatever its cause.
						msg.obj = "网络异常";
						mHandler.sendMessage(msg);
					}
				});
		addToRequestQueue(request);
	}

	// 提交绑定
	private void bindPhone(final String mobile, String code) {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("verificationCode", code);
		JsonBeanRequest<BaseBean> request = new JsonBeanRequest<BaseBean>(InterfaceURL.bindPhone, params, BaseBean.class,
				new Response.Listener<BaseBean>() {
					@Override
					public void onResponse(BaseBean result) {
						Message msg = new Message();
						if (result.getResult().equals("1")) {
							msg.what = 6;
							// mobile is declared final so that the anonymous listener can capture
							// it and pass it on for saving.
							msg.obj = mobile;
						} else {
							msg.what = 7;
							msg.obj = result.getMsg() == null ? "手机绑定失败" : result.getMsg();
						}
						mHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = new Message();
						msg.what = 7;
						msg.obj = "网络异常";
						mHandler.sendMessage(msg);
					}
				});
		addToRequestQueue(request);
	}

	@Override
	public void onDestroy() {
		// Clears pending countdown ticks so that none run once the activity is being destroyed.
		mHandler.removeMessages(5);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is used as the page name, so the subclass is reported under its own title.
		MobclickAgent.onPageStart(getHeaderTitle());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getHeaderTitle());
		MobclickAgent.onPause(this);
	}
}

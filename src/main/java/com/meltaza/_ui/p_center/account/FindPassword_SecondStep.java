/*
 * Second step of password recovery: it checks the phone number by matching an SMS code, then moves
 * on to FindPassword_LastStep. onCreate masks the number passed in the Intent and wires up the
 * views. Tapping the code link posts the number to the send-code endpoint. The response, a failure
 * or each countdown tick comes back to mHandler as a numbered message, and mHandler updates the
 * link and stores the returned code. The next button is enabled only at six typed characters, and
 * it proceeds only when the text equals authCode. mTimer, mTimerTask and currentTime form one
 * countdown: stopTimer resets it and startTimer builds it again.
 */
package com.meltaza._ui.p_center.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.p_center.VerificationCodeResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过验证码，验证手机
 */
public class FindPassword_SecondStep extends RootbaseFragmentActivity 
							implements View.OnClickListener
{
	@InjectView(R.id.show_phone_layout)
	LinearLayout show_phone_layout;
	@InjectView(R.id.no_phone_layout)
	LinearLayout no_phone_layout;
	@InjectView(R.id.more_hotline_layout_tel)
	LinearLayout more_hotline_layout_tel;
	
	@InjectView(R.id.valMobile)
	TextView getMobile;
	
	@InjectView(R.id.findPassword_getAuthCode)
	TextView findPassword_getAuthCode;
	
	@InjectView(R.id.findpassword_authCode)
	EditText findpassword_authCode;
	
	@InjectView(R.id.findPassword_secondStep)
	Button secondStep;
	
	private String mobile;
	private String authCode;
	
	private TimerTask mTimerTask = null;
	private Timer mTimer;
	
	
	/**
	 * Countdown length in seconds; currentTime counts down from it, and stopTimer restores it.
	 */
	private int time = 60;
	private int currentTime = time;
	
	/**
	 * 不保存状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	/**
	 * Finishes the screen when the findpassword_second_step_finish_broad action is broadcast. It
	 * unregisters itself first, which is why onDestroy tolerates a second unregister failing.
	 */
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			unregisterReceiver(this);
			((Activity)context).finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.findpassword_secondstep);

		setHeaderName("找回密码", this, true);

		ButterKnife.inject(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("findpassword_second_step_finish_broad");
		registerReceiver(exitReceiver, intentFilter);
		
		// authCode may already arrive with the Intent; a successful send replaces it with the code
		// from the response.
		mobile = getIntent().getStringExtra("mobile");
		authCode = getIntent().getStringExtra("authCode");
		
		if(mobile!=null && !mobile.equals("")){
			findPassword_getAuthCode.setVisibility(View.VISIBLE);
			
			// Masks the middle four digits, e.g. 12345678901 becomes 123****8901. The number must
			// have at least seven characters, or substring throws.
			String mobilestr = mobile;
			String mobileStr1 = mobilestr.substring(0, 3);
			String mobileStr3 = mobilestr.substring(7, mobilestr.length());
			String mobileStr2 = "****";
			mobilestr = mobileStr1 + mobileStr2 + mobileStr3;
			
			getMobile.setText(mobilestr);
			
		}else{
			no_phone_layout.setVisibility(View.VISIBLE);
			show_phone_layout.setVisibility(View.GONE);
			// finish only schedules closing, so the rest of onCreate still runs and the listeners
			// below are still set.
			finish();
		}

		secondStep.setOnClickListener(this);
		findPassword_getAuthCode.setOnClickListener(this);
		more_hotline_layout_tel.setOnClickListener(this);
		
		findPassword_getAuthCode.setText(Html.fromHtml("<u><font color='red'>获取验证码</font_color></u>"));
		
		findpassword_authCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

		
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				// Any length other than six, including an emptied field, disables the next button
				// again.
				if(s.length()==6){
					secondStep.setEnabled(true);
				}else{
					secondStep.setEnabled(false);
				}
				
			}
		});
	}

	private void getAuthCode(String mobile){
		
		// Keeps the next button off while the request is in flight; the text watcher turns it back
		// on once six characters are typed.
		secondStep.setEnabled(false);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		
		String url = InterfaceURL.findPassword_sendvCode;
		JsonBeanRequest<VerificationCodeResultBean> userRequest = new JsonBeanRequest<VerificationCodeResultBean>(url,
				params, VerificationCodeResultBean.class,
				new Response.Listener<VerificationCodeResultBean>() {
					@Override
					public void onResponse(VerificationCodeResultBean response) {

						// Result "1" means the code was sent. Message 3 carries the whole bean so
						// the handler can read its code, while message 4 carries only the server's
						// text.
						if (response.getResult().equals("1")) {
							
							Message msg = new Message();
							msg.what = 3;
							msg.obj = response;
							mHandler.sendMessage(msg);

							
						} else {

							Message msg = new Message();
							msg.what = 4;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {

						// 网络连接错误
						mHandler.sendEmptyMessage(115);
						System.out.println("fail");
					}
				});
		this.addToRequestQueue(userRequest);
	}
	
	/**
	 * 开始倒数
	 */
	private void startTimer() {

		if (mTimer == null) {
			mTimer = new Timer();
		}

		findPassword_getAuthCode.setEnabled(false);

		if (mTimerTask == null) {
			// Runs on the Timer's own thread, so it only posts messages. Each tick after the first
			// second lowers currentTime: starting from 60, ticks 59 down to 1 go out as message 5,
			// then 0 sends message 6.
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					currentTime -= 1;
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
	 * 停止倒数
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

		// Resets the count, so the next startTimer runs the full 60 seconds again.
		currentTime = time;

		
	}
	
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/account/FindPassword_SecondStep", "onClick",
				"onClick(Landroid/view/View;)V");
		// The mobile extra is added on every click, but only the next-step case launches this
		// Intent.
		Intent intent = new Intent();
		intent.putExtra("mobile", mobile);
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
			
		case R.id.findPassword_getAuthCode:
			
			getAuthCode(mobile);
			
			break;
			
		case R.id.findPassword_secondStep:
			
			// Compares the typed text with the code from the Intent or from the last successful
			// send. A mismatch shows a toast and leaves the screen open.
			if(!findpassword_authCode.getText().toString().equals(authCode)){
				TT.showShort(FindPassword_SecondStep.this,"验证码不正确");
				return;
			}
			
			stopTimer();
			
			intent.setClass(FindPassword_SecondStep.this, FindPassword_LastStep.class);
			intent.putExtra("authCode", authCode);
			
			startActivity(intent);
			
			break;
			
		case R.id.more_hotline_layout_tel:
			
			new SweetAlertDialog(FindPassword_SecondStep.this, SweetAlertDialog.SUCCESS_TYPE)
			.setTitleText("友情提示")
			.setContentText("系统将拨打400客服电话,是否确认?")
			.setConfirmText("确认")
			.setCancelText("取消")
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					
					sDialog.dismiss();
					// Dials the number in the hot_line string resource directly through
					// ACTION_CALL, not through the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getString(R.string.hot_line)));  
					startActivity(intent);
				}
			})
			.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			})
			.show();
			
			break;

		default:
			break;
		}
	}
	
	
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			// dismissLoadDialog is called for every message, countdown ticks included.
			dismissLoadDialog();
			
			// ButterKnife.reset in onDestroy nulls the views, so messages that arrive after
			// destruction are dropped here.
			if (findPassword_getAuthCode == null) {
				return;
			}
			
			switch (msg.what) {
			
			case 3:
				
				// stopTimer runs before startTimer because a cancelled Timer or an already
				// scheduled TimerTask cannot be scheduled again. It discards both, and the count
				// restarts from 60.
				stopTimer();
				startTimer();
				findpassword_authCode.setHint("请输入短信验证码");
				authCode=((VerificationCodeResultBean)msg.obj).getCode();
				
				break;
			case 4:
				
				findPassword_getAuthCode.setEnabled(true);
			
				TT.showShort(FindPassword_SecondStep.this,msg.obj.toString());
				
				break;
			case 5:
				
				// Shows the full length and the remaining seconds, e.g. 请等待60秒(42)....
				findPassword_getAuthCode.setText("请等待" + time + "秒("+msg.obj+")..." );

				break;
				
			case 6:
				
				stopTimer();
				findPassword_getAuthCode.setText(Html.fromHtml("<u><font color='red'>获取验证码</font_color></u>"));
				findPassword_getAuthCode.setEnabled(true);

			break;
			
			case 115:
				
				findPassword_getAuthCode.setEnabled(true);
				TT.showShort(FindPassword_SecondStep.this,"网络连接错误");
				
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void onDestroy() 
	{
		// Cancels the countdown before the views are reset. Unregistering throws
		// IllegalArgumentException when the broadcast has already unregistered the receiver.
		stopTimer();
		try {
			unregisterReceiver(exitReceiver);
		} catch (IllegalArgumentException e) {
			// 已在 onReceive 中注销
		}
		super.onDestroy();
		ButterKnife.reset(this);
	}
}

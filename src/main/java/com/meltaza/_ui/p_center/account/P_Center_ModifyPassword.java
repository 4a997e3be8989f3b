/*
 * Lets a logged-in user change their login password. Three text watchers keep the confirm button
 * enabled only while all three fields hold text. On click, the new password must match its
 * confirmation and pass ValidationUtil; then modifyPassword encrypts the old and new passwords
 * with DESUtil and posts them through Volley. The Volley callbacks pass the outcome to mHandler as
 * message 1 (success) or 2 (failure text). On success it broadcasts finish actions, clears the
 * login info and opens Login with the stored phone number. exitReceiver is registered in onCreate
 * and closes the screen on "modifypassword_finish_broad".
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
import com.meltaza._ui.p_center.Login;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.BaseBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;
import com.meltaza.utils.ValidationUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改登录密码页面
 * 
 */
public class P_Center_ModifyPassword extends RootbaseFragmentActivity implements
		View.OnClickListener {

	private FragmentHelper ctf;// Fragmenthelper

	@InjectView(R.id.oldPasswordText)
	EditText oldpassword_input;
	@InjectView(R.id.newPasswordText)
	EditText newpassword_input;
	@InjectView(R.id.newPasswordConfirmText)
	EditText newpasswordConfirm_input;
	@InjectView(R.id.confirmPassword_button)
	Button confirm_Btn;

	/**
	 * Filled from the inputs on each confirm click; modifyPassword reads oldPass and newPass, so
	 * it relies on onClick having set them first.
	 */
	private String oldPass = "", newPass = "", newConfirmPass = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_center_modifypassword);
		setHeaderName("修改登录密码", this, true);
		// Must come after setContentView, because the views are looked up in the inflated layout;
		// otherwise confirm_Btn would still be null on the next line.
		ButterKnife.inject(this);
		confirm_Btn.setOnClickListener(this);

		// 注册广播，关闭当前界面
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("modifypassword_finish_broad");
		// Paired with the unregister in exitReceiver.onReceive or, if that never ran, in
		// onDestroy.
		registerReceiver(exitReceiver, intentFilter);
		
		//检验旧密码
		oldpassword_input.addTextChangedListener(new TextWatcher() {		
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
				// Every watcher rechecks all three fields, so an edit to any one field can enable
				// or disable the button.
				checkEditTextLength();
			}
		});
		//检验新密码
		newpassword_input.addTextChangedListener(new TextWatcher() {		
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
				checkEditTextLength();			
			}
		});
		
		//检验新密码确认
		newpasswordConfirm_input.addTextChangedListener(new TextWatcher() {			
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
				checkEditTextLength();				
			}
		});	
		
	}
	
	//检验输入框是否为空，来决定按钮的真假效果
	private void checkEditTextLength(){
		String oldPassText = oldpassword_input.getText().toString();
		String newPassText = newpassword_input.getText().toString();
		String confirmPassText = newpasswordConfirm_input.getText().toString();
		
		// Text is not trimmed, so a field holding only spaces counts as filled; old="abc", new="",
		// confirm="x" disables the button.
		if(oldPassText.length() == 0 || newPassText.length() == 0 || confirmPassText.length() == 0){
			confirm_Btn.setEnabled(false);
		}else{
			confirm_Btn.setEnabled(true);
		}		
	}
	

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/account/P_Center_ModifyPassword", "onClick", "onClick(Landroid/view/View;)V");
		switch(v.getId()){
		case R.id.header_back:
			finish();
			break;
		case R.id.confirmPassword_button:
			//获取原密码和两次输入的新密码
			oldPass = oldpassword_input.getText().toString();
			newPass = newpassword_input.getText().toString();
			newConfirmPass =newpasswordConfirm_input.getText().toString();
			
			//验证二次输入密码是否一致
			if(!newPass.equals(newConfirmPass)){
				TT.showShort(this, "两次密码输入不一致");
				break;
			}			
			//验证密码是否符合要求
			boolean isValidate = ValidationUtil.validatPassword(newPass); 
			if(isValidate){
				modifyPassword();
			}else{
				// This text describes the format to the user, but the real rule is whatever
				// ValidationUtil.validatPassword checks.
				TT.showShort(this, "字母或数字开头,由字母与数字或下划线组成,6到18位之间");
			}
			break;
		}
	}
	
	/**
	 * Handler 修改登录密码
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The load dialog is dismissed first for every message, whichever branch follows.
			dismissLoadDialog();
			switch (msg.what) {
			case 1:
				// 修改密码成功
				TT.showShort(P_Center_ModifyPassword.this,
						"密码修改成功,请重新登录");
				// This action also reaches this activity's own exitReceiver; the second action is
				// for other screens registered for it.
				sendBroadcast(new Intent("modifypassword_finish_broad"));
				sendBroadcast(new Intent("account_safe_finish_broad"));
				// Read before clearLoginInfo runs, so Login receives the phone number stored
				// before the clear.
				String account = SystemInfo.getInstance(P_Center_ModifyPassword.this).getPhone();
				// 清除登录信息
				clearLoginInfo();
				Intent intent = new Intent(P_Center_ModifyPassword.this, Login.class);
				intent.putExtra("account", account);
				startActivity(intent);
				finish();
				break;
			case 2:
				//修改密码失败
				TT.showShort(P_Center_ModifyPassword.this, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	
	/*
	 * 提交新密码，请求后台 BaseBean
	 */
	private void modifyPassword() {
		Map<String, String> params = new HashMap<String, String>();
		try {
			// Both passwords are sent DES-encrypted under the keys "oldpassword" and
			// "newpassword".
			params.put("oldpassword", DESUtil.encrypt(oldPass));
			params.put("newpassword", DESUtil.encrypt(newPass));		
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = InterfaceURL.changePassword;	
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url,
				params, BaseBean.class, new Response.Listener<BaseBean>() {

					public void onResponse(BaseBean response) {
						// Only a result of "1" counts as success; any other result sends the
						// server's msg text as a case-2 message.
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = response;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);					
						}
					}
				}, new Response.ErrorListener() {
	
					// Any Volley error, whether network or HTTP, becomes the same fixed retry
					// message.
					public void onErrorResponse(VolleyError volleyError) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = "修改密码失败,请检查网络后重试";
						mHandler.sendMessage(msg);
					}
				});
		// The request is queued through the base activity; the listeners above run when it
		// completes.
		addToRequestQueue(userRequest);
	}
	

	private void clearLoginInfo() {
		MMBApplication.getInstance().clearLoginInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// exitReceiver unregisters itself in onReceive, and unregistering it again throws
			// IllegalArgumentException, which this catch absorbs.
			unregisterReceiver(exitReceiver);
		} catch (IllegalArgumentException e) {
			// 广播已在接收时注销
		}
		// Nulls the bound view fields through the view injector's reset.
		ButterKnife.reset(this);
	};

	/**
	 * 退出当前页广播
	 */
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Unregisters before finishing, which is why the later unregister in onDestroy has to
			// tolerate IllegalArgumentException.
			unregisterReceiver(this);
			((Activity) context).finish();
		}
	};
	
	/**
	 * UMENG统计
	 */

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics start
		// and end pair up.
		MobclickAgent.onPageStart("修改密码");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("修改密码");
		MobclickAgent.onPause(this);
	}

}

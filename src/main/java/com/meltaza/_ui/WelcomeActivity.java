/*
 * Shows a splash screen while application setup runs on a background thread, then opens the main
 * screen once that setup posts any message to the handler. If the launch comes from a call
 * notification and the main screen already exists, the splash is skipped: the IM screen opens
 * directly and this activity finishes. Otherwise it also requests a token over Volley and stores
 * it in SystemInfo. All key presses are swallowed, and resume and pause report page time to Umeng
 * analytics.
 */
package com.meltaza._ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.meltaza.R;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.Token;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends RootbaseFragmentActivity implements
		Runnable {

	private RequestQueue mQueue;
	/**
	 * Notification type from the launching intent, saved only on the normal splash path and passed
	 * on to the main screen.
	 */
	private String mNotifyType;
	private boolean afterTokenSkip = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 如果是从推送进入的通话消息，则直接结束欢迎页
		if (checkIsFromNotification()) {
			finish();
		} else {
			setContentView(R.layout.welcome_main);
			// Runs run() off the UI thread so setup does not block the splash; the handler it is
			// given brings completion back to the activity's thread.
			new Thread(this).start();

			mQueue = Volley.newRequestQueue(this);
			//获取token
			getToken();
		}
	}

	/**
	 * 获取token
	 */
	private void getToken() {
		Logger.e("开始获取token");
		JsonBeanRequest<Token> userRequest = new JsonBeanRequest<Token>(
				InterfaceURL.getToken, null, Token.class,
				new Response.Listener<Token>() {
					@Override
					public void onResponse(Token response) {
						try {
							// A failure to read or store the token is only printed. Moving on from
							// the splash does not wait for this response, because the handler
							// alone starts the main screen.
							SystemInfo.getInstance(WelcomeActivity.this)
									.setToken(response.getToken());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {}
				});
		addToRequestQueue(userRequest);
	}

	/**
	 * 获取图片根路径 参数:无
	 */
	private void getImgRootPath() {
		Logger.e("开始获取ImgRootPath");
		JsonBeanRequest<Token> userRequest = new JsonBeanRequest<Token>(
				InterfaceURL.getImgRootPath, null, Token.class,
				new Response.Listener<Token>() {
					@Override
					public void onResponse(Token response) {
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		addToRequestQueue(userRequest);
	}

	@Override
	public void run() {
		MMBApplication.getInstance().init(this, handler);
	}

	/**
	 * The field is built during construction on the main thread, so messages land there. Any
	 * message, whatever its what value, starts the main screen.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			startSysmainActivity();
		}
	};

	/**
	 * Returning true consumes every key, including Back, so the splash cannot be left before setup
	 * finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//欢迎页屏蔽所有按键
		return true;
	}

	/**
	 * 
	 * 检查是否是从推送进入的消息
	 * 
	 * @return true(从推送进入的消息) false（通常进入的消息）
	 */
	private boolean checkIsFromNotification() {
		// This stays true only when the call branch below is taken. A call notification that
		// arrives before the main screen exists falls to the else branch, so its type reaches the
		// main screen through the normal splash flow.
		boolean isFromNotification = true;

		Intent intent;
		String notityType = getIntent().getStringExtra("notity_type");

		// 如果是通话，并且主页已经创建，则启动通话，没有创建则延迟启动
		if ("notity_call_im".equals(notityType)
				&& SysmainActivity.isCreated()) {

			intent = new Intent();
			intent.putExtra("isFromNotification", isFromNotification);

			intent.setClass(WelcomeActivity.this, IMActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_bottom_in, android.R.anim.fade_out);
		} else {
			isFromNotification = false;
			mNotifyType = notityType;
		}

		return isFromNotification;
	}

	private void startSysmainActivity() {
		Intent intent = new Intent(WelcomeActivity.this, SysmainActivity.class);
		intent.putExtra("notity_type", mNotifyType);
		// The launching intent's extras are copied after notity_type is set. An extra with the
		// same name there replaces it, but it holds the same value, since mNotifyType was read
		// from that intent.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing here stops Back on the main screen from returning to the splash.
		finish();
	}

	/**
	 * 友盟统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("欢迎页");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("欢迎页");
		MobclickAgent.onPause(this);
	}

}

/*
 * Account security menu: three rows open the change-password, bind-new-phone and
 * change-bound-phone screens, each as a new activity. onCreate sets the layout, registers a
 * broadcast receiver that closes the screen, injects the views and creates the FragmentHelper.
 * Only then does initUI attach this activity as click listener, so that order must be kept. The
 * header back button and the back key both call fh.pop on the support fragment manager.
 */
package com.meltaza._ui.p_center.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class P_Center_Account extends RootbaseFragmentActivity 
					implements View.OnClickListener
{

	private FragmentHelper fh;

	@InjectView(R.id.account_safe_changepassword)
	LinearLayout changepassword;
	
	@InjectView(R.id.account_safe_new_bindphone)
	LinearLayout new_bindphone;
	
	@InjectView(R.id.account_safe_modify_bindphone)
	LinearLayout modify_bindphone;
	
	/**
	 * Closes the screen when account_safe_finish_broad is broadcast, unregistering itself first;
	 * onDestroy catches the error from the second unregister.
	 */
	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			unregisterReceiver(this);
			((Activity)context).finish();
		}
	};

	/**
	 * 不保存状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_center_account);

		setHeaderName("账户安全", null, true);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("account_safe_finish_broad");
		registerReceiver(exitReceiver, intentFilter);

		ButterKnife.inject(this);
		// Created before initUI attaches listeners, because onClick and onKeyDown use fh and must
		// not find it null.
		fh = new FragmentHelper(this);

		initUI();
	}

	/**
	 * 初始化ui
	 */
	private void initUI()
	{
		// header_back is not an injected field, so it is looked up here by id.
		findViewById(R.id.header_back).setOnClickListener(this);
		changepassword.setOnClickListener(this);
		
		new_bindphone.setOnClickListener(this);
		modify_bindphone.setOnClickListener(this);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key's down event pops. The method returns false for every key and never
		// calls the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			fh.pop(getSupportFragmentManager());
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/account/P_Center_Account", "onClick",
				"onClick(Landroid/view/View;)V");
		
		// One Intent serves every row; each case only sets its target class before starting it.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.header_back:
			
			fh.pop(getSupportFragmentManager());
			
			break;
			
		case R.id.account_safe_changepassword:
			
			intent.setClass(P_Center_Account.this, P_Center_ModifyPassword.class);
			
			startActivity(intent);
			
			
			break;
			
			
		case R.id.account_safe_new_bindphone:
			
			intent.setClass(P_Center_Account.this,P_Center_BindPhone_new.class);
			
			startActivity(intent);
			
			break;
			
		case R.id.account_safe_modify_bindphone:
			
			intent.setClass(P_Center_Account.this,P_Center_BindPhone_modify.class);
			
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}
	
	
	
	@Override
	public void onDestroy()
	{
		try {
			unregisterReceiver(exitReceiver);
		} catch (IllegalArgumentException e) {
			// already unregistered in onReceive
		}
		super.onDestroy();
	}

}

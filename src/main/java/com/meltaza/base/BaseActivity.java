/*
 * Base FragmentActivity that passes each resume and pause to every handler in a static list shared
 * by all its subclasses. It also brackets onCreate, onStart and onStop with two MobileDispatcher
 * calls: one before the superclass call, and one after it that names the method.
 */
package com.meltaza.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

import java.util.ArrayList;

/**
 * 父类Activity
 */

public class BaseActivity extends FragmentActivity {

	/**
	 * 切回前台回调接口
	 */
	public interface BackPressHandler {
		public void activityOnResume();
		public void activityOnPause();
	}
	/**
	 * Static, so a handler stays registered across activities until it is removed. Handlers run in
	 * list order, and a handler that adds or removes entries during the loop makes the for-each
	 * throw ConcurrentModificationException.
	 */
	public static ArrayList<BackPressHandler> mListeners = new ArrayList<BackPressHandler>();

	public BaseActivity() {
		super();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mListeners.size() > 0) {
			for(BackPressHandler handler : mListeners){
				handler.activityOnResume();
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (mListeners.size() > 0) {
			for(BackPressHandler handler : mListeners){
				handler.activityOnPause();
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onCreate(savedInstanceState);	
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
	}

	@Override
	public void onStart() {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onStart();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
	}

	@Override
	public void onStop() {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onStop();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
	}
}

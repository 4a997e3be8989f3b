/*
 * Shows the app name from resources and the version name read at runtime under a titled header,
 * and finishes when the header's back view is clicked. Page time is reported to the analytics
 * library on resume and pause.
 */
package com.meltaza._ui.p_center.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.AppInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于：应用名称和当前版本
 */
public class More_About extends RootbaseFragmentActivity implements View.OnClickListener {

	/**
	 * Left empty, so nothing is put into outState for recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		setHeaderName("关于我们", this, true);
		((TextView) findViewById(R.id.more_about_app_name)).setText(getString(R.string.app_name));
		((TextView) findViewById(R.id.more_about_version)).setText("版本 " + AppInfoUtil.getAppVersionName(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关于我们");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// The view and this method's descriptor are handed to MobileDispatcher.monitorListener
		// before the switch runs, so every click is passed on, including ids the switch ignores.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_About", "onClick",
				"onClick(Landroid/view/View;)V");
		// Only header_back is handled; any other id falls through with no action.
		switch (v.getId()) {
			case R.id.header_back:
				finish();
				break;
		}
	}
}

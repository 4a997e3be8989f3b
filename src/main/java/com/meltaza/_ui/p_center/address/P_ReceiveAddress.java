/*
 * Hosts the personal-center address pages as fragments swapped inside one content frame. onCreate
 * builds a FragmentHelper and puts the page returned by createListFragment into the frame, so a
 * subclass only overrides that hook to start with a different list. The same helper goes to the
 * list fragment and handles the back key, so fragments and activity share one back stack. Umeng
 * session time is reported here, while page time is left to the fragments.
 */
package com.meltaza._ui.p_center.address;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心-收货地址管理：列表、编辑、地区选择都是 content_frame 中的 Fragment
 */
public class P_ReceiveAddress extends RootbaseFragmentActivity {
	/**
	 * Created in onCreate before the first fragment is made; fragments receive this instance to
	 * push and pop pages.
	 */
	FragmentHelper fh;

	/**
	 * 不保存状态，重建时总是从列表开始
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_center_content_frame);
		// 页面统计由各 Fragment 自己做
		MobclickAgent.openActivityDurationTrack(false);
		// Must run before createListFragment, because the list fragment takes fh in its
		// constructor and would otherwise get null.
		fh = new FragmentHelper(this);
		fh.replace(R.id.content_frame, createListFragment(), getSupportFragmentManager());
	}

	/**
	 * 第一页：个人中心的地址列表
	 */
	protected Fragment createListFragment() {
		return new P_ReceiveAddress_List(fh);
	}

	/**
	 * 返回键与各页面标题栏的返回一样：退回上一个 Fragment，列表页时关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity is not finished by default; other keys
		// and key-up events go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			fh.pop(getSupportFragmentManager());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

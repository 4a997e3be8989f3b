/*
 * Standalone activity that puts a new CartFragment(2) into content_frame on every create and
 * reports its resume/pause to Umeng analytics.
 */
package com.meltaza._ui.cart;

import android.os.Bundle;

import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 独立打开的购物车页（商品详情、店铺等处进入），内容为带返回按钮的 CartFragment(2)
 */
public class Cart extends RootbaseFragmentActivity {

	/**
	 * 不保存 fragment 状态：CartFragment 只能带参数构造，无法由系统重建，onCreate 每次新建。
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_cart_activity);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CartFragment(2)).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng's onResume and onPause calls are paired per activity to measure session time.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

/*
 * Hosts the product list screen: onCreate sets the layout, builds a search helper and a filter
 * helper, and places a ProductListFragment built with both into productlist_content. When the
 * activity is reused, a new intent is stored with setIntent and handed to the fragment so it
 * reloads. The back key first pops the search layer if the back stack holds entries; otherwise the
 * fragment decides what to close.
 */
package com.meltaza._ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meltaza.R;
import com.meltaza._ui.search.SearchFragmentHelper;
import com.meltaza.base.RootbaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 商品列表页：承载 ProductListFragment。
 * 参数同 ProductListFragment：extra "paramsMap"（SerializableMap，keywords 或 CN3）。
 * 顶部搜索层（SearchFragment）加在 productlist_content 上，搜索时再次启动本页面，
 * 本页面为 singleTop 时新的参数从 onNewIntent 进入。
 */
public class ProductListContent extends RootbaseFragmentActivity {
	private SearchFragmentHelper sfh;
	private ProductList_Filter_FragmentHelper fh;
	private ProductListFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productlist_content);
		MobclickAgent.openActivityDurationTrack(false);
		// 没带参数启动时给一个空的 extras，列表页会提示请求失败并关闭，而不是崩溃
		if (getIntent().getExtras() == null) {
			getIntent().putExtras(new Bundle());
		}

		sfh = new SearchFragmentHelper(this);
		fh = new ProductList_Filter_FragmentHelper(this);
		// The fragment receives both helpers, and sfh is the same object that onKeyDown later
		// pops.
		fragment = new ProductListFragment(sfh, fh);
		sfh.replace(R.id.productlist_content, fragment, getSupportFragmentManager());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 列表按新的参数重新加载
		setIntent(intent);
		fragment.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 搜索层打开时先关闭搜索层，否则交给列表：关闭筛选子页、侧滑菜单或退出
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				sfh.pop(getSupportFragmentManager());
			} else {
				fragment.onKeyDown();
			}
			// Back is consumed in both branches, so the default handling never runs here and
			// closing the page is left to the fragment.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		sfh = null;
		fh = null;
	}
}

/*
 * Hosts the search screen. It inflates the container layout, has SearchFragmentHelper place a
 * SearchFragment into it, and closes on the header back button or the back key. It also reports
 * resume and pause to MobclickAgent.
 */
package com.meltaza._ui.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends RootbaseFragmentActivity {
	private SearchFragmentHelper sfh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_content);
		MobclickAgent.openActivityDurationTrack(false);

		sfh = new SearchFragmentHelper(this);
		sfh.replace(R.id.search_content, new SearchFragment(sfh, true),
				getSupportFragmentManager());
	}

	@OnClick(R.id.header_back)
	public void click(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed on key down and finishes at once. All other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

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
		// Drops the helper, which holds a reference to this activity.
		sfh = null;
	}
}

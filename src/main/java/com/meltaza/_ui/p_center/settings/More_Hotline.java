/*
 * Hotline screen with a back header and a row that offers to call the service hotline. initUI
 * attaches the listeners from onResume, so they are set again on every resume. Tapping the row
 * opens a confirmation dialog whose confirm button dials the hotline number from resources. The
 * back header pops the fragment back stack through FragmentHelper.
 */
package com.meltaza._ui.p_center.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class More_Hotline extends RootbaseFragmentActivity implements View.OnClickListener {

	private FragmentHelper fh;

	/**
	 * Empty and does not call super, so no instance state is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_hotline);
		setHeaderName("客服热线", null, true);
		fh = new FragmentHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("客服热线");
		MobclickAgent.onResume(More_Hotline.this);
		// setOnClickListener replaces any previous listener, so repeating this on each resume adds
		// no duplicate listeners.
		initUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("客服热线");
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		findViewById(R.id.more_header_back).setOnClickListener(this);
		findViewById(R.id.more_hotline_layout_tel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_Hotline", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.more_hotline_layout_tel:
				new SweetAlertDialog(More_Hotline.this, SweetAlertDialog.NORMAL_TYPE).setTitleText("友情提示")
						.setContentText("系统将拨打400客服电话,是否确认?")
						.setConfirmText("拨打")
						.setCancelText("取消")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								// ACTION_CALL dials immediately without showing the dialer, and it
								// needs the call-phone permission.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
										+ getString(R.string.hot_line)));
								startActivity(intent);
							}
						}).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
				break;
			case R.id.more_header_back:
				fh.pop(getSupportFragmentManager());
				break;
		}
	}
}

/*
 * Hosts the invoice management screen: it sets the header, turns off MobclickAgent's activity
 * duration tracking and puts a B2B_Invoice_List fragment into content_frame through a
 * FragmentHelper. That list receives the id of the "invoice" extra, or "-1" when there is none.
 * The header back button and the hardware back key both go through FragmentHelper.pop with an
 * empty Intent and 2 instead of finishing the activity directly.
 */
package com.meltaza._ui.p_center.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.b2border.CmallInvoice;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class B2B_Invoice extends RootbaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * The list fragment receives this same helper, so it pushes and pops fragments through the
	 * same helper that the back handling uses.
	 */
	FragmentHelper ctf;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_invoice);
		setHeaderName("发票管理", this, true);
		// Activity duration tracking is off. Fragments report their own pages, as B2B_Invoice_Edit
		// does with onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
		ctf = new FragmentHelper(this);
		CmallInvoice invoice = (CmallInvoice) this.getIntent()
				.getSerializableExtra("invoice");
		// With no extra the flag is "-1"; an invoice whose id is 12 gives "12".
		String hasInvoiceFlag = invoice == null ? "-1" : invoice.getInvoiceId()
				.toString();
		ctf.replace(R.id.content_frame, new B2B_Invoice_List(ctf,
				hasInvoiceFlag), getSupportFragmentManager());
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/meltaza/_ui/p_center/invoice/B2B_Invoice", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			Intent it = new Intent();
			ctf.pop(getSupportFragmentManager(), it, 2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent it = new Intent();
			ctf.pop(this.getSupportFragmentManager(), it, 2);
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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

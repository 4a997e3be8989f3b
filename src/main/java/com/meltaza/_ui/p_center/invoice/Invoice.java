/*
 * Hosts invoice management: it sets the header, reads an optional SsoInvoice from the launching
 * Intent, and places an Invoice_List in content_frame. That list gets the invoice's id, or "-1"
 * when none was passed. The header back button and the back key both hand an empty Intent and code
 * 2 to ctf.pop.
 */
package com.meltaza._ui.p_center.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Invoice extends RootbaseFragmentActivity implements View.OnClickListener {
	FragmentHelper ctf;
	
	/**
	 * Does not call super, so nothing is saved here, including fragment state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_invoice);
		setHeaderName("发票管理", this,true);
		// Turns off Umeng's per-activity duration tracking; the fragments report their own pages
		// with onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
		ctf = new FragmentHelper(this);
		Intent it = getIntent();
		SsoInvoice invoice = (SsoInvoice)it.getSerializableExtra("invoice");
		// "-1" is the id for no invoice, which the list screen treats as none selected.
		String invoiceId = "-1";
		if(invoice != null){
			invoiceId = invoice.getInvoiceId().toString();
		}
		
		ctf.replace(R.id.content_frame, new Invoice_List(ctf,invoiceId), getSupportFragmentManager());
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/invoice/Invoice", "onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			Intent it = new Intent();
			ctf.pop(getSupportFragmentManager(), it, 2);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down press of back triggers the pop. The method returns false for every key,
		// back included.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent it = new Intent();
			ctf.pop(getSupportFragmentManager(), it, 2);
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
		MobclickAgent.onResume(this); // [umeng]
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // [umeng]
	}
	
}

/*
 * Shows a two-option dialog, taking a new photo or picking an existing one, and reports the user's
 * choice by sending an empty message through the handler supplied at construction. The layout's
 * two text views both use this dialog as their click listener. Each click is first reported to the
 * monitoring agent, then mapped from the view id to a message code.
 */
package com.meltaza._ui.home.b2b;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;

import java.util.ArrayList;
import java.util.List;

public class B2B_Enquiry_Photo_Dialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Receives the choice codes, so it must be non-null by the time either option is clicked.
	 */
	private Handler mHandler;
	private TextView contact_list_details_takephoto;
	private TextView contact_list_details_fromphoto;

	public B2B_Enquiry_Photo_Dialog(Context context, int theme, Handler mHandler) {
		super(context, theme);
		this.mHandler = mHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2b_enquiry_photo_dialog);
		// Must follow setContentView, because findViewById searches the inflated layout and
		// returns null before it.
		initUI();
	}

	// 初始化组件
	private void initUI() {
		contact_list_details_takephoto = (TextView) findViewById(R.id.contact_list_details_takephoto);
		contact_list_details_takephoto.setOnClickListener(this);
		contact_list_details_fromphoto = (TextView) findViewById(R.id.contact_list_details_fromphoto);
		contact_list_details_fromphoto.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		List<Object> list = new ArrayList<>();
		list.add(v);
		// Runs for every click, before the switch, passing the clicked view plus this class,
		// method name and JVM signature.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2b/B2B_Enquiry_Photo_Dialog", "onClick",
				"onClick(Landroid/view/View;)V");

		switch (v.getId()) {
		case R.id.contact_list_details_takephoto:
			// The handler's owner must treat B2B_Enquiry.takePhoto and fromPhoto as these two choices.
			mHandler.sendEmptyMessage(Constants.B2B_Enquiry.takePhoto);
			break;
		case R.id.contact_list_details_fromphoto:
			mHandler.sendEmptyMessage(Constants.B2B_Enquiry.fromPhoto);
			break;
		// Clicks on any other view send no message.
		default:
			break;
		}
	}

}

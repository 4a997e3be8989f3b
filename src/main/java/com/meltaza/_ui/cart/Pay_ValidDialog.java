/*
 * Shows a voucher-validity confirmation in a custom layout inside an AlertDialog. The constructor
 * inflates the layout once, and initialize fills the title, content, confirm text and listeners.
 * With a null cancel listener, initialize hides the cancel button and its divider. showDialog then
 * shows the dialog.
 */
package com.meltaza._ui.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltaza.R;

/**
 *   支付凭证有效性确认弹出框
 */
public class Pay_ValidDialog extends AlertDialog 
{
	LayoutInflater inflater = null;
	View view;
	
	public Pay_ValidDialog(Context context) 
	{
		super(context);
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.common_pay_valid_dialog, null);
	}

	public void initialize(String title,View.OnClickListener okLis,View.OnClickListener cancelLis,String oktxt,String content)
	{
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		view.findViewById(R.id.dialog_ok).setOnClickListener(okLis);
		
		if (oktxt != null)
		{
			((TextView)view.findViewById(R.id.dialog_ok)).setText(oktxt);
		}
		
		if(cancelLis == null)
		{
			view.findViewById(R.id.dialog_fenge).setVisibility(View.GONE);
			view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		}
		
		else
			view.findViewById(R.id.dialog_cancel).setOnClickListener(cancelLis);
		
		((TextView)view.findViewById(R.id.common_pay_valid_content)).setText(content);
	}
	
	public void showDialog()
	{
		this.show();
		// The content view is replaced only after show(), since the AlertDialog sets up its own
		// content while it is first shown.
		this.getWindow().setContentView(view);
	}
}

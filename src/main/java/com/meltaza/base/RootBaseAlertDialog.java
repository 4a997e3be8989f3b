/*
 * AlertDialog that inflates one custom layout at construction, fills its title, message and
 * buttons through initialize, and puts that layout into its window in showDialog. Call initialize
 * before showDialog each time. Repeated calls reuse the same views, so a null ok text keeps the
 * previous label.
 */
package com.meltaza.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltaza.R;

public class RootBaseAlertDialog extends AlertDialog {

	View view;
	LayoutInflater inflater = null;

	public RootBaseAlertDialog(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		// Inflated once; both initialize overloads and showDialog work on this same view.
		view=inflater.inflate(R.layout.global_alertdialog,null);
	}
	public void initialize(String title,String content,View.OnClickListener ok,View.OnClickListener cancel,String oktxt) {
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		((TextView)view.findViewById(R.id.dialog_content)).setText(content);
		view.findViewById(R.id.dialog_ok).setOnClickListener(ok);
		if(oktxt!=null){
			((TextView)view.findViewById(R.id.dialog_ok)).setText(oktxt);
		}
		// The divider and cancel button are hidden without a cancel listener and shown again on
		// later calls with one.
		if(cancel==null){
			view.findViewById(R.id.dialog_fenge).setVisibility(View.GONE);
			view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		}else{
			view.findViewById(R.id.dialog_fenge).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dialog_cancel).setOnClickListener(cancel);
		}
	}

	/**
	 * Same as the five-argument form, except that canceltxt is applied to the cancel button, and
	 * only when a cancel listener is given.
	 */
	public void initialize(String title,String content,View.OnClickListener ok,View.OnClickListener cancel,String oktxt,String canceltxt) {
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		((TextView)view.findViewById(R.id.dialog_content)).setText(content);
		view.findViewById(R.id.dialog_ok).setOnClickListener(ok);
		if(oktxt!=null){
			((TextView)view.findViewById(R.id.dialog_ok)).setText(oktxt);
		}
		if(cancel==null){
			view.findViewById(R.id.dialog_fenge).setVisibility(View.GONE);
			view.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		}else{
			view.findViewById(R.id.dialog_fenge).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dialog_cancel).setOnClickListener(cancel);
			((TextView)view.findViewById(R.id.dialog_cancel)).setText(canceltxt);
		}
	}

	/**
	 * show() runs first, so the window's content can then be replaced with the inflated layout.
	 * The cancelable flag given here overrides any flag set earlier.
	 */
	public void showDialog(boolean isCancelable) {
		show();
		setCancelable(isCancelable);
		getWindow().setContentView(view);
	}

}

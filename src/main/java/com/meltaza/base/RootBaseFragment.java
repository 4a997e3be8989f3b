/*
 * Base fragment that keeps up to three reusable dialogs: an alert, a progress SweetAlertDialog and
 * a LoadingDialog. It also sets the host activity's header and tags its network requests with its
 * class name. Each dialog is created lazily on first show and kept for reuse. Before the
 * superclass call, onDestroy uses the request tag to cancel pending requests, hides the soft
 * keyboard and dismisses the dialogs.
 */
package com.meltaza.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.meltaza.R;
import com.meltaza._ui.p_center.Login;
import com.meltaza.app.MMBApplication;
import com.meltaza.tools.LoadingDialog;
import com.meltaza.utils.StringUtil;

public abstract class RootBaseFragment extends Fragment {
	private SweetAlertDialog sweetAlertDialog;
	private LoadingDialog loadingDialog;
	private RootBaseAlertDialog alertDialog;
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The request tag is the runtime class name, the same one addToRequestQueue uses. So requests
	 * from other classes stay queued, while other instances of the same class share the tag.
	 */
	public void onDestroy() {
		MMBApplication.getInstance().cancelPendingRequests(this.getClass().getName());
		// peekDecorView returns null when the window has no decor yet; the keyboard is hidden only
		// when one exists.
		View view = getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger =(InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		dismissAlertDialog();
		dismissLoadDialog();
		super.onDestroy();
	}

	/**
	 * The dialog is made non-cancelable when first built, but showDialog then applies
	 * isCancelable, so that argument decides. A dialog that is already showing is dismissed before
	 * it is refilled and shown again.
	 */
	public void showAlertDialog(String title,String content,View.OnClickListener ok,View.OnClickListener cancel,String oktxt,boolean isCancelable){
		if(alertDialog==null){
			alertDialog=new RootBaseAlertDialog(getActivity());
			alertDialog.setCancelable(false);
		}else{
			if(alertDialog.isShowing()){
				alertDialog.dismiss();
			}
		}
		alertDialog.initialize(title, content, ok, cancel,oktxt);
		alertDialog.showDialog(isCancelable);
	}

	public void dismissAlertDialog() {
		if(alertDialog!=null){
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
	}

	public void showLoadDialog(int loading) {
		showLoadDialog(null,loading);
	}

	/**
	 * loading is a string resource id. This dialog is sweetAlertDialog, which dismissLoadDialog
	 * closes too.
	 */
	public void showLoadDialog(DialogInterface.OnCancelListener onCancelListener,int loading) {
		if(sweetAlertDialog==null){
			sweetAlertDialog=new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
		}
		sweetAlertDialog.setTitleText(getResources().getString(loading));
		sweetAlertDialog.setOnCancelListener(onCancelListener);
		sweetAlertDialog.show();
	}
	/**
	 * Unlike the overloads above, this one shows the LoadingDialog with an empty message, not the
	 * SweetAlertDialog.
	 */
	public void showLoadDialog(){
		shownewDialog();
	}

	public void shownewDialog(){
		if(loadingDialog==null){
			loadingDialog=new LoadingDialog(getActivity(),"");
		}
		loadingDialog.show();
	}
	/**
	 * Closes both loading dialogs, so it ends either showLoadDialog form.
	 */
	public void dismissLoadDialog() {
		if (loadingDialog!=null) {
			loadingDialog.dismiss();
		}
		if (sweetAlertDialog!=null && sweetAlertDialog.isShowing()) {
			sweetAlertDialog.dismiss();
		}
	}

	protected void setHeaderName(int headerNameResId,View.OnClickListener click,boolean isShowBack){
		String headerNameStr = getResources().getString(headerNameResId);  
		setHeaderName(headerNameStr,click,isShowBack);
	}

	/**
	 * Looks up the header views in the host activity and skips any that are missing. A hidden back
	 * area uses INVISIBLE, so it keeps its space in the layout, and its click listener is set
	 * either way.
	 */
	protected void setHeaderName(String headerNameStr,View.OnClickListener click,boolean isShowBack){
		TextView headerNameTV = (TextView)getActivity().findViewById(R.id.header_name);
		LinearLayout header_back = (LinearLayout)getActivity().findViewById(R.id.header_back);
		if(header_back!=null){
			if(isShowBack){
				header_back.setVisibility(View.VISIBLE);
			}else{
				header_back.setVisibility(View.INVISIBLE);
			}
			header_back.setOnClickListener(click);
		}
		if(headerNameTV!=null){
			headerNameTV.setText(headerNameStr);  
		}
	}
	
	/**
	 * 启动Fragment的回调接口
	 */
	public interface OnStartFragmentListener {
		public void onStartFragment(String groupChat);
		public void onStartFragmentWithProcessDialog(String groupChat, String msg);
	}

	
	/**
	 * Fragment状态变化的回调接口
	 */
	public interface OnFragmentStateChangeListener {
		/**
		 * 销毁时回调
		 */
		public  void onDestroy();
	}
	public Message msg;

	//检查登录状态，未登录时跳转到登录界面
	public void checkLoginStatus() {
		// Opens the login screen only when the stored member id is empty; it returns nothing and
		// does not stop the caller's code.
		if(StringUtil.isEmpty(SystemInfo.getInstance(getActivity()).getMemberid())){
			Intent intent = new Intent(getActivity(),Login.class);
			startActivity(intent);
		}
	}
	/**
	 * 添加到请求队列
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		MMBApplication.getInstance().addToRequestQueue(req,this.getClass().getName());
	}
}

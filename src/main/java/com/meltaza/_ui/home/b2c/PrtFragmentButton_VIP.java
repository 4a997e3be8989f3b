/*
 * Shows one of three button panels (wait, warn, rush) on a product detail screen, chosen by an
 * integer status, and forwards taps as empty messages to a Handler supplied by the owner. The
 * constructor stores the helper, the handler and the starting status. onCreateView inflates the
 * layout and injects the views; onActivityCreated then wires the click listeners and runs initUI.
 * setButtonStatus can later replace the status and rerun initUI. Because initUI touches the
 * injected views, setButtonStatus only works between onCreateView and onDestroyView, where
 * ButterKnife.reset nulls the fields again.
 */
package com.meltaza._ui.home.b2c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.utils.FragmentHelper;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PrtFragmentButton_VIP extends RootBaseFragment implements
		View.OnClickListener {

	/**
	 * Status codes read by initUI. Any other value hides all three panels.
	 */
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_WARN = 2;
	public static final int STATUS_RUSH = 3;
	
	private boolean hasNotice = false;
	private long startTime;
	private long endTime;
	private Timer timer;
	/**
	 * The current panel selector, set by the constructor and by setButtonStatus.
	 */
	private int status;
	@InjectView(R.id.b2c_goods_detail_btn_wait)
	LinearLayout layout_wait;
	
	@InjectView(R.id.b2c_goods_detail_btn_warn)
	LinearLayout layout_warn;
	
	@InjectView(R.id.b2c_goods_detail_btn_rush_layout)
	LinearLayout layout_rush;
	
	@InjectView(R.id.goods_detail_contact)
	LinearLayout goods_detail_contact;
	
	@InjectView(R.id.b2c_goods_detail_btn_rush)
	Button b2c_goods_detail_btn_rush;
	
	private FragmentHelper fh;
	private Handler mHandler;

	/**
	 * Every message falls through to the default branch and returns after the base handling, so
	 * this handler takes no action.
	 */
	Handler vipHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				return;
			}
		}
	};
	
	/**
	 * Replaces the status and redraws at once. initUI dereferences the injected layouts, so the
	 * view must exist when this is called.
	 */
	public void setButtonStatus(int status){
		this.status = status;
		initUI();
	}

	/**
	 * Collaborators come in as constructor arguments rather than through a Bundle, which is what
	 * the ValidFragment lint suppression covers. The status stored here is first applied in
	 * onActivityCreated.
	 */
	@SuppressLint("ValidFragment")
	public PrtFragmentButton_VIP(FragmentHelper fh, Handler h, int status) {
		this.fh = fh;
		this.mHandler = h;
		this.status = status;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.product_detail_vip, null);
		// Must run before onActivityCreated, which reads the injected fields.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		layout_wait.setOnClickListener(this);
		b2c_goods_detail_btn_rush.setOnClickListener(this);
		goods_detail_contact.setOnClickListener(this);
		// Applies the constructor status now that the views exist.
		initUI();
	}

	@Override
	public void onClick(View view) {
		// Reports the tap to the MobileDispatcher monitor before handling it. The strings name
		// this class and its onClick method.
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/PrtFragmentButton_VIP", "onClick",
				"onClick(Landroid/view/View;)V");
		// The handler's owner must match these codes (Constants.VIP): im contact, warn wait,
		// rush order now.
		// layout_warn has no listener, so taps on it send nothing.
		switch (view.getId()) {
		case R.id.goods_detail_contact: //联系客服
			mHandler.sendEmptyMessage(Constants.VIP.im);
			break;
		case R.id.b2c_goods_detail_btn_wait: //等货到
			mHandler.sendEmptyMessage(Constants.VIP.warn);
			break;
		case R.id.b2c_goods_detail_btn_rush: // 立即订购
			mHandler.sendEmptyMessage(Constants.VIP.rush);
			break;
		}
	}
	
	/**
	 * Hides all three panels first, so at most one ends up visible. For example, status 3 leaves
	 * only layout_rush shown, and status 0 leaves none. goods_detail_contact is not touched here.
	 */
	private void initUI(){
		layout_wait.setVisibility(View.GONE);
		layout_warn.setVisibility(View.GONE);
		layout_rush.setVisibility(View.GONE);
		Logger.e("status = " + status);
		switch(status){
		case STATUS_WAIT:
			layout_wait.setVisibility(View.VISIBLE);
		break;
		case STATUS_WARN:
			layout_warn.setVisibility(View.VISIBLE);
		break;
		case STATUS_RUSH:
			layout_rush.setVisibility(View.VISIBLE);
		break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the injected fields through the injector's reset, matching the inject done in
		// onCreateView.
		ButterKnife.reset(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here. onPause ends it under the same page name, so the two
		// calls pair up.
		MobclickAgent.onPageStart("收货地址列表");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收货地址列表");
	}

}

/*
 * A bar of three product-detail actions (contact, add to cart, buy) that forwards each tap to the
 * owning screen's handler as a Constants.VIP code and does no work itself. The views are bound in
 * onCreateView, get their click listener in onActivityCreated and are released in onDestroyView.
 */
package com.meltaza._ui.home.b2c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PrtFragmentButton_Normal extends RootBaseFragment implements View.OnClickListener {
	// Views
	@InjectView(R.id.goods_detail_contact) LinearLayout goods_detail_contact;
	@InjectView(R.id.b2c_goods_detail_btn_cart) Button b2c_goods_detail_btn_cart;
	@InjectView(R.id.b2c_goods_detail_btn_buy) Button b2c_goods_detail_btn_buy;

	private FragmentHelper fh;
	private Handler mHandler;

	/**
	 * This is the only constructor. mHandler must be non-null, because onClick sends to it without
	 * a check.
	 */
	public PrtFragmentButton_Normal(FragmentHelper fh, Handler mHandler) {
		this.fh = fh;
		this.mHandler = mHandler;
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so layout parameters on its root are not
		// applied.
		View v = inflater.inflate(R.layout.product_detail_btn, null);

		// init injector
		ButterKnife.inject(this, v);
		return v;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Listeners are set here, after onCreateView has bound the views. All three share this
		// fragment's onClick, which tells them apart by id.
		goods_detail_contact.setOnClickListener(PrtFragmentButton_Normal.this);
		b2c_goods_detail_btn_cart.setOnClickListener(PrtFragmentButton_Normal.this);
		b2c_goods_detail_btn_buy.setOnClickListener(PrtFragmentButton_Normal.this);

	}

	@Override public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// Reports the click to the monitoring agent before the code is sent.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/PrtFragmentButton_Normal", "onClick",
				"onClick(Landroid/view/View;)V");
		// Codes (Constants.VIP): im for contact, addCart for cart, rush for buy. They must match the
		// parent handler's switch, and unlisted views are ignored.
		switch (v.getId()) {
			case R.id.goods_detail_contact:
				mHandler.sendEmptyMessage(Constants.VIP.im);
				break;
			case R.id.b2c_goods_detail_btn_cart:
				mHandler.sendEmptyMessage(Constants.VIP.addCart);
				break;
			case R.id.b2c_goods_detail_btn_buy:
				mHandler.sendEmptyMessage(Constants.VIP.rush);
				break;
			default:
				break;
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override public void onResume() {
		super.onResume();
		// The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
		// so that the two calls pair up.
		MobclickAgent.onPageStart("收货地址列表");
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收货地址列表");
	}
}

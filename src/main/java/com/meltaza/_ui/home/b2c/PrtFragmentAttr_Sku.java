/*
 * Shows a product-detail row with the chosen attribute text, or a gray placeholder, and forwards a
 * tap on the row to the owning screen's handler as Constants.VIP.selectColor. ButterKnife binds
 * the views in onCreateView and releases them in onDestroyView, so setContent works only between
 * those two calls.
 */
package com.meltaza._ui.home.b2c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PrtFragmentAttr_Sku extends RootBaseFragment implements View.OnClickListener {
	// Views
	@InjectView(R.id.goods_detail_btn_color) RelativeLayout goods_detail_btn_color;
	@InjectView(R.id.goods_details_tv_color) TextView goods_details_tv_color;

	// Values
	private boolean hasNotice = false;
	private FragmentHelper fh;
	private Handler mHandler;
	private String content;

	/**
	 * The owner's mHandler receives what-code Constants.VIP.selectColor when the attribute
	 * row is tapped. This fragment does nothing else with the tap.
	 */
	public PrtFragmentAttr_Sku(FragmentHelper fh, Handler mHandler) {
		this.fh = fh;
		this.mHandler = mHandler;
	}

	/**
	 * Leaves fh and mHandler null, so a tap on the row sends nothing.
	 */
	public PrtFragmentAttr_Sku() {
	}

	/**
	 * Call only while the views are bound, because goods_details_tv_color is null before
	 * onCreateView and after onDestroyView. A null content shows the same gray placeholder that
	 * onActivityCreated sets.
	 */
	public void setContent(String content) {
		this.content = content;
		if (content != null) {
			goods_details_tv_color.setText(content);
		} else {
			goods_details_tv_color.setText(StringUtil.tcGray("选择", "&nbsp;&nbsp;&nbsp;商品属性"));
		}
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so layout parameters on its root are not
		// applied.
		View v = inflater.inflate(R.layout.product_detail_sku, null);

		// init injector
		ButterKnife.inject(this, v);
		return v;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Resets the row to the placeholder each time the activity is created, which replaces any
		// text set earlier through setContent.
		goods_details_tv_color.setText(StringUtil.tcGray("选择", "&nbsp;&nbsp;&nbsp;商品属性"));
		goods_detail_btn_color.setOnClickListener(PrtFragmentAttr_Sku.this);
	}

	@Override public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/PrtFragmentAttr_Sku", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.goods_detail_btn_color:
				// The parent handler decides what VIP.selectColor means. Keep it in step with
				// that handler's switch.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(Constants.VIP.selectColor);
				}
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

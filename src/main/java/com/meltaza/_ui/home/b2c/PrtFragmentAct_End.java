/*
 * Bottom-bar fragment for a product whose promotion is over. Only the contact button is wired: a
 * click sends the Constants.VIP.im message to the Handler passed in by the parent, and the parent
 * then acts on it. onResume and onPause report the page start and end under the same page name.
 */
package com.meltaza._ui.home.b2c;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动结束后的底部按钮：只能联系客服（what Constants.VIP.im 交给父页面），购买按钮显示"活动已结束"且不可点
 */
@SuppressLint("ValidFragment")
public class PrtFragmentAct_End extends RootBaseFragment implements View.OnClickListener {
	private FragmentHelper fh;
	private Handler mHandler;

	/**
	 * Both references come from the hosting page; mHandler must be non-null by the time the
	 * contact button is clicked.
	 */
	public PrtFragmentAct_End(FragmentHelper fh, Handler mHandler) {
		this.fh = fh;
		this.mHandler = mHandler;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so no container supplies layout params for the root.
		View v = inflater.inflate(R.layout.product_detail_act_end, null);
		v.findViewById(R.id.goods_detail_contact).setOnClickListener(PrtFragmentAct_End.this);
		return v;
	}

	@Override public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// Each click is reported to the monitoring agent before the switch dispatches it.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/PrtFragmentAct_End", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.goods_detail_contact:
				// An empty message: only the what value is sent, so the parent decides what
				// contacting means.
				mHandler.sendEmptyMessage(Constants.VIP.im);
				break;
			default:
				break;
		}
	}

	@Override public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same name so that the analytics can match
		// start and end.
		MobclickAgent.onPageStart("商品详情-活动结束");
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情-活动结束");
	}
}

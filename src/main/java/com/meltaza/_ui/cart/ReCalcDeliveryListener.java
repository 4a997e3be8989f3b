package com.meltaza._ui.cart;

import android.os.Message;

import com.android.volley.Response;
import com.meltaza.base.Constants;
import com.meltaza.jbean.order.ReCalcDeliveryResultBean;

/**
 * 重新计算物流费
 *
 */
class ReCalcDeliveryListener implements Response.Listener<ReCalcDeliveryResultBean> {
	final Clearing clearing;

	ReCalcDeliveryListener(Clearing clearing) {
		super();
		this.clearing = clearing;
	}

	/**
	 * Result "1" sends the bean as message Constants.Clearing.reCalcDeliverySuccess. Anything else
	 * sends only its message text as reCalcDeliveryFailure, which mHandler shows as a toast.
	 */
	@Override
	public void onResponse(final ReCalcDeliveryResultBean response) {
		if (response.getResult().equals("1")) {
			Message msg = new Message();
			msg.what = Constants.Clearing.reCalcDeliverySuccess;
			msg.obj = response;
			clearing.mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = Constants.Clearing.reCalcDeliveryFailure;
			msg.obj = response.getMsg();
			clearing.mHandler.sendMessage(msg);
		}
	}
}

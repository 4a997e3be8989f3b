/*
 * Error callback for the delivery recalculation. It shows a toast and closes the loading dialog,
 * leaving the order screen open.
 */
package com.meltaza._ui.cart;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltaza.utils.TT;

class DeliveryErrorListener implements Response.ErrorListener {
	final Clearing clearing;

	DeliveryErrorListener(Clearing clearing) {
		super();
		this.clearing = clearing;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		TT.showShort(clearing, "数据异常，如需购买请联系客服人员");
		clearing.dismissLoadDialog();
	}
}

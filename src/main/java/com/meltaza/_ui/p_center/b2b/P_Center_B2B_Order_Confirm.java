/*
 * Reuses the order detail screen to confirm a pending order by overriding its hooks for the title,
 * the button, the invoice display and extra handler messages. Submitting sends the order id with
 * the chosen invoice id, and success comes back as message 5 through the base handler's default
 * branch. An invoice picked in B2B_Invoice survives the reload that onResume starts after
 * returning, because invoiceChosen stops showInvoice from taking the order's invoice again.
 */
package com.meltaza._ui.p_center.b2b;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.meltaza._ui.p_center.invoice.B2B_Invoice;
import com.meltaza.jbean.b2border.CmallInvoice;
import com.meltaza.network.InterfaceURL;
import com.meltaza.utils.TT;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认待确认的B2B订单（extra orderNum）：与订单详情相同的内容，可选择发票后提交确认
 */
public class P_Center_B2B_Order_Confirm extends P_Center_B2B_Order_Detail {

	/** 选择发票的请求码；B2B_Invoice选中后以resultCode 4返回extra "invoice" */
	private static final int INVOICE_REQUEST_CODE = 1;
	private static final int INVOICE_RESULT_CODE = 4;

	/**
	 * Invoice sent on confirm; null means no invoice and is sent as an empty invoiceid.
	 */
	private CmallInvoice selectedInvoice;
	/** 已经在本页选过发票(包括选择不开发票)，重新加载订单时不再用订单中的发票覆盖 */
	private boolean invoiceChosen = false;

	@Override
	protected String getHeaderTitle() {
		return "确认订单";
	}

	@Override
	protected void showInvoice(CmallInvoice invoice) {
		// Until the user chooses, the order's own invoice becomes the selection, so confirming
		// without touching the row sends it back unchanged.
		if (!invoiceChosen) {
			selectedInvoice = invoice;
		}
		super.showInvoice(selectedInvoice);
	}

	@Override
	protected void initActionButton() {
		// 只有待确认的订单可以提交确认
		if ("0".equals(bean.getStatus())) {
			actionBtn.setText("提交确认");
			layout_btn.setVisibility(View.VISIBLE);
		} else {
			super.initActionButton();
		}
	}

	@Override
	protected void onActionClick() {
		// Other statuses keep the base behaviour; status 5, for example, still asks to confirm
		// receipt.
		if (!"0".equals(bean.getStatus())) {
			super.onActionClick();
			return;
		}
		new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("确认订单")
				.setContentText("是否确认该订单?")
				.setCancelText("取消")
				.setConfirmText("确认")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						confirmOrder();
					}
				})
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).show();
	}

	private void confirmOrder() {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderNum);
		params.put("invoiceid", selectedInvoice == null ? "" : selectedInvoice.getInvoiceId().toString());
		// 5 is not one of the codes the base handler consumes, so success reaches onOtherMessage;
		// failures come back as 4 and the base shows them as a toast.
		sendAction(InterfaceURL.confirmOrder, params, 5);
	}

	@Override
	protected void onOtherMessage(Message msg) {
		if (msg.what == 5) {//确认成功
			TT.showShort(this, "订单已确认");
			// Closing returns to the detail page, whose onResume reloads the order with its new
			// status.
			finish();
		}
	}

	@Override
	protected void onInvoiceClick() {
		// Only a pending order can change its invoice; for other statuses the row does nothing.
		if (!"0".equals(bean.getStatus())) {
			return;
		}
		Intent intent = new Intent(this, B2B_Invoice.class);
		intent.putExtra("invoice", selectedInvoice);
		startActivityForResult(intent, INVOICE_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as backing out of the picker, leaves the selection
		// unchanged.
		if (requestCode == INVOICE_REQUEST_CODE && resultCode == INVOICE_RESULT_CODE) {
			invoiceChosen = true;
			selectedInvoice = data == null ? null : (CmallInvoice) data.getSerializableExtra("invoice");
			// Shown at once; the reload from onResume keeps it because invoiceChosen is now set.
			super.showInvoice(selectedInvoice);
		}
	}

}

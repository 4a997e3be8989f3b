/*
 * Lists saved invoices with a type label, the name, and a check box marking the row whose id
 * equals the id set through setSelectedId. Each row wires three click targets (edit, delete and
 * the select area), and each posts a Message to the Handler given to the four-argument
 * constructor. The message's what is the matching Constants.Invoice code and obj is the row
 * position. The delete message also carries in arg1 whether the row is the selected invoice. The
 * caller performs every action; this adapter only reports them. setSelectedId must be called
 * before the list redraws for the check marks to change.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.base.Constants;
import com.meltaza.jbean.b2border.CmallInvoice;

import java.util.ArrayList;
import java.util.List;

// 发票列表
public class InvoiceListB2BAdapter extends CommonAdapter<CmallInvoice> {

	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private Context ctx;
	private String tempInvoiceId;
	private Handler mHandler;
	private List<CmallInvoice> invoiceList;

	public InvoiceListB2BAdapter(Context context, List<CmallInvoice> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		ctx = context;
	}

	public InvoiceListB2BAdapter(Context context, List<CmallInvoice> mDatas, int itemLayoutId, Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		ctx = context;
		this.mHandler = mHandler;
		invoiceList = mDatas;
	}

	public void setSelectedId(String tempInvoiceId) {
		this.tempInvoiceId = tempInvoiceId;
	}

	@Override
	public void convert(ViewHolder helper, CmallInvoice bean) {

		// Index 0 is unused; type "1" and "2" pick the two labels, and a null type falls back to
		// index 1, the ordinary invoice label.
		String[] invoiceTypeArr = new String[] { "", "普通发票 :", "增值税发票 :" };

		if (bean.getType() == null) {
			helper.setText(R.id.invoice_listitem_type, invoiceTypeArr[1]);
		} else {
			helper.setText(R.id.invoice_listitem_type, invoiceTypeArr[Integer.parseInt(bean.getType())]);
		}

		helper.setText(R.id.invoice_listitem_name, bean.getName());
		// The id's string form is compared with tempInvoiceId; before setSelectedId is called that
		// field is null, equals returns false, and no row is checked.
		helper.setChecked(R.id.invoice_listitem_selected, bean.getInvoiceId().toString().equals(tempInvoiceId));

		addEditListener(helper.getView(R.id.invoice_listitem_edit), helper.getPosition());
		// The same comparison is passed as isUse so the receiver can tell whether the invoice
		// being deleted is the one currently selected.
		addDeleteListener(helper.getView(R.id.invoice_listitem_delete), helper.getPosition(),
				bean.getInvoiceId().toString().equals(tempInvoiceId));
		addOnItemClickListener(helper.getView(R.id.invoice_listitem_select_layout), helper.getPosition());
	}

	private void addEditListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/adapter/InvoiceListB2BAdapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// The position captured at bind time is autoboxed into msg.obj as an Integer, so
				// the receiver must unbox it before indexing its list.
				Message msg = new Message();
				msg.what = Constants.Invoice.editInvoiceListener;
				msg.obj = position;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void addDeleteListener(View view, final int position, final boolean isUse) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/adapter/InvoiceListB2BAdapter$2",
						"onClick", "onClick(Landroid/view/View;)V");
				Message msg = new Message();
				msg.what = Constants.Invoice.deleteInvoiceListener;
				msg.obj = position;
				// arg1 is 1 when the row is the selected invoice and 0 otherwise.
				msg.arg1 = isUse ? 1 : 0;
				mHandler.sendMessage(msg);
			}
		});
	}

	/*
	 * 触发ListView中item的单击事件(当有编辑或删除按钮layout的情况)
	 */
	private void addOnItemClickListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/adapter/InvoiceListB2BAdapter$3",
						"onClick", "onClick(Landroid/view/View;)V");
				Message msg = new Message();
				// A tap anywhere on the select area counts as choosing this invoice; the edit and
				// delete buttons have their own listeners so their taps send their own codes.
				msg.what = Constants.Invoice.invoiceSelectListener;
				msg.obj = position;
				mHandler.sendMessage(msg);
			}
		});
	}
}

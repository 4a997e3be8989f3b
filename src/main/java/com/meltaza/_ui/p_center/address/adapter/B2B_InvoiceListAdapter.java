/*
 * Binds CmallInvoice records to list rows and turns taps on a row's edit, delete and select views
 * into Handler messages. convert fills in the type label, the title and the checked state. It then
 * attaches one listener per action, and each listener captures the row position at bind time. The
 * selected id comes from setData, so the caller sets it before the list is redrawn. Clicks send
 * through mHandler, which only the six-argument constructor sets; msg.what names the action and
 * msg.obj holds the position.
 */
package com.meltaza._ui.p_center.address.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.adapter.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.base.Constants;
import com.meltaza.jbean.b2border.CmallInvoice;
import com.meltaza.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class B2B_InvoiceListAdapter extends CommonAdapter<CmallInvoice> {

	private List<CmallInvoice> invoiceList;
	private Context ctx;
	private LayoutInflater inflater;
	private Handler mHandler;
	private FragmentHelper fh;
	private FragmentManager fm;
	/**
	 * String form of the chosen invoice's id. A row whose id matches is shown checked and is
	 * flagged as in use when deleted; while this is null, no row matches.
	 */
	private String tempInvoiceId;
	
	public B2B_InvoiceListAdapter(Context context, List<CmallInvoice> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.ctx = context;
		this.invoiceList = mDatas;
	}
	public B2B_InvoiceListAdapter(Context context, List<CmallInvoice> mDatas, int itemLayoutId, Handler mHandler, FragmentHelper fh, FragmentManager fm) {
		super(context, mDatas, itemLayoutId);
		this.ctx = context;
		this.invoiceList = mDatas;
		this.mHandler = mHandler;
		this.fh = fh;
		this.fm = fm;
	}
	
	public void setData(List<CmallInvoice> invoiceList, String tempInvoiceId){
		this.invoiceList = invoiceList;
		this.tempInvoiceId = tempInvoiceId;
	}
	
	public void convert(ViewHolder helper, final CmallInvoice bean) {
		// Index 0 is an empty label, so type "1" shows the ordinary-invoice label and "2" the
		// VAT-invoice label. Any other number throws ArrayIndexOutOfBoundsException, and
		// non-numeric text throws NumberFormatException.
		String[] invoiceTypeArr = new String[]{"", "普通发票 :", "增值税发票 :"};
		
		//发票类型
		helper.setText(R.id.invoice_listitem_type, invoiceTypeArr[Integer.parseInt(bean.getType())]);
		//发票抬头
		helper.setText(R.id.invoice_listitem_name, bean.getName());
		//是否选中
		// The row is checked only when the invoice id's string form equals tempInvoiceId.
		// getInvoiceId() must not be null.
		helper.setChecked(R.id.invoice_listitem_selected, bean.getInvoiceId().toString().equals(tempInvoiceId));
		//编辑
		addEditListener(helper.getView(R.id.invoice_listitem_edit), helper.getPosition());
		//删除
		addDeleteListener(helper.getView(R.id.invoice_listitem_delete), helper.getPosition(), bean.getInvoiceId().toString().equals(tempInvoiceId));
		//选择
		addOnItemClickListener(helper.getView(R.id.invoice_listitem_select_layout),helper.getPosition());
	}
	
	private void addEditListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/address/adapter/B2B_InvoiceListAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// msg.obj carries the position boxed as an Integer, e.g. the third row sends 2.
				Message msg = new Message();
				msg.what = Constants.Invoice.editInvoiceListener;
				msg.obj = position;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	private void addDeleteListener(View view, final int position, final boolean isUse) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/address/adapter/B2B_InvoiceListAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				Message msg = new Message();
				msg.what = Constants.Invoice.deleteInvoiceListener;
				msg.obj = position;
				// arg1 is 1 when this row matched tempInvoiceId at bind time, otherwise 0.
				msg.arg1 = isUse ? 1 : 0;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 添加点击事件
	 */
	private void addOnItemClickListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/address/adapter/B2B_InvoiceListAdapter$3", "onClick",
						"onClick(Landroid/view/View;)V");
				Message msg = new Message();
				msg.what = Constants.Invoice.invoiceSelectListener;
				msg.obj = position;
				mHandler.sendMessage(msg);
			}
		});
	}
}

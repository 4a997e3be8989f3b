/*
 * Shows the member's invoices in a list and lets the user pick one, pick none, add, edit or
 * delete, handing the choice back through a result intent. Every network reply and every row event
 * becomes a Message handled in mHandler, which also closes the loading dialog, so all list and
 * view changes happen there. invoiceList is the shared state: the list reply fills it, and the
 * delete, edit and select cases read from it by position. Views must be injected in onCreateView
 * before onActivityCreated starts the first fetch and attaches the click listeners.
 */
package com.meltaza._ui.p_center.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.address.adapter.InvoiceListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.jbean.p_center.B2CInvoiceListResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Invoice_List extends RootBaseFragment implements View.OnClickListener {

	@InjectView(R.id.invoiceList)
	ListView invoiceListView;
	@InjectView(R.id.invoice_list_needless)
	LinearLayout invoice_list_needless;
	@InjectView(R.id.invoice_list_needless_check)
	CheckBox invoice_list_needless_check;
	@InjectView(R.id.invoice_list_new)
	Button invoice_list_new;

	/**
	 * Filled from the latest list reply, null after a failed one, and indexed by the row positions
	 * carried in msg.obj.
	 */
	private List<SsoInvoice> invoiceList;
	private FragmentHelper fh;
	/**
	 * Id already chosen by the caller; "-1" stands for no invoice and ticks the needless checkbox.
	 */
	private String selectedInvoiceId;

	public Invoice_List() {
	}

	/**
	 * These fields are not stored in the fragment's arguments, so an instance built by the no-arg
	 * constructor has fh and selectedInvoiceId null.
	 */
	@SuppressLint("ValidFragment")
	public Invoice_List(FragmentHelper fh, String invoiceId) {
		this.fh = fh;
		selectedInvoiceId = invoiceId;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_invoice_list, null);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getInvoiceList();
		invoice_list_needless.setOnClickListener(this);
		invoice_list_new.setOnClickListener(this);
	}

	private void initInvoiceList() {
		// A new adapter is built on every reply and is handed mHandler, the same handler whose
		// delete, edit and select cases read a row position from msg.obj.
		InvoiceListAdapter invoiceListAdapter = new InvoiceListAdapter(getActivity(), invoiceList,
																						R.layout.common_invoice_list_item,
																						mHandler, fh, getFragmentManager());
		invoiceListView.setAdapter(invoiceListAdapter);
		invoiceListAdapter.setData(invoiceList, selectedInvoiceId);
		// Only the "-1" id ticks the checkbox; other ids leave it as it is.
		if (selectedInvoiceId.equals("-1")) {
			invoice_list_needless_check.setChecked(true);
		}
	}

	private void getInvoiceList() {
		// The request sends no parameters; both outcomes are posted to mHandler, which dismisses
		// the dialog opened here.
		showLoadDialog();
		String url = InterfaceURL.invoiceList;
		Map<String, String> params = new HashMap<String, String>();
		JsonBeanRequest<B2CInvoiceListResultBean> userRequest = new JsonBeanRequest<B2CInvoiceListResultBean>(url, params,
																			B2CInvoiceListResultBean.class,
																			new Response.Listener<B2CInvoiceListResultBean>() {
						@Override
						public void onResponse(B2CInvoiceListResultBean response) {
							// Any result other than "1" is sent as a failure, and the handler then
							// builds the adapter with a null list.
							if (response.getResult().equals("1")) {// 成功
								Message msg = new Message();
								msg.what = Constants.Invoice.getInvoiceListSuccess;
								msg.obj = response;
								mHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = Constants.Invoice.getInvoiceListFailure;
								msg.obj = response;
								mHandler.sendMessage(msg);
							}
						}
					}, new Response.ErrorListener() {
						// A transport error posts no message, so only the dialog closes and the
						// list keeps its previous adapter.
						@Override
						public void onErrorResponse(VolleyError arg0) {
							System.out.println("fail");
							dismissLoadDialog();
						}
					});
		addToRequestQueue(userRequest);
	}

	/**
	 * isUse is captured by the listener and returned in arg1, so the handler can tell whether the
	 * deleted invoice was the one in use.
	 */
	private void deleteInvoice(String invoiceId, final int isUse) {
		showLoadDialog();
		String url = InterfaceURL.deleteInvoice;
		Map<String, String> params = new HashMap<String, String>();
		params.put("invoiceId", invoiceId);
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class,
						new Response.Listener<BaseBean>() {
							@Override
							public void onResponse(BaseBean response) {
								if (response.getResult().equals("1")) {// 成功
									Message msg = new Message();
									msg.what = Constants.Invoice.deleteInvoiceSuccess;
									msg.obj = response;
									msg.arg1 = isUse;
									mHandler.sendMessage(msg);
								} else {
									// deleteInvoiceFailure has no case in mHandler, so it only
									// dismisses the loading dialog.
									Message msg = new Message();
									msg.what = Constants.Invoice.deleteInvoiceFailure;
									msg.obj = response;
									mHandler.sendMessage(msg);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								System.out.println("fail");
								dismissLoadDialog();
							}
						});
		addToRequestQueue(userRequest);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.Invoice.getInvoiceListSuccess: // 获取发票列表成功
				invoiceList = ((B2CInvoiceListResultBean) msg.obj).getMemberB2CInvoiceList();
				initInvoiceList();
				break;
			case Constants.Invoice.getInvoiceListFailure: // 获取发票列表失败
				invoiceList = null;
				initInvoiceList();
				break;
			case Constants.Invoice.deleteInvoiceSuccess: // 删除发票成功
				int isUse = msg.arg1;
				// Example: deleting with isUse 1 sets result code 4 with no data and finishes the
				// host activity; isUse 0 reloads the list.
				if (isUse == 1) {
					getActivity().setResult(4, null);
					getActivity().finish();
				} else {
					getInvoiceList();
				}
				break;
			case Constants.Invoice.deleteInvoiceListener: // 删除发票
				// msg.obj is a row position as text; the id is resolved now, before the dialog,
				// and confirming deletes that id and passes arg1 on as isUse.
				final String invoiceId = invoiceList.get(Integer.parseInt(msg.obj.toString())).getInvoiceId().toString();
				final int isUse2 = msg.arg1;
				SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
					.setTitleText("删除发票")
					.setContentText("确定删除这条发票么？")
					.setConfirmText("删除")
					.setCancelText("取消")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							deleteInvoice(invoiceId, isUse2);
							sDialog.dismiss();
						}
					})
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					});
				dialog.show();
				break;
			case Constants.Invoice.editInvoiceListener: // 编辑发票
				SsoInvoice invoice = invoiceList.get(Integer.parseInt(msg.obj.toString()));
				fh.add(R.id.content_frame, new Invoice_Edit(fh, invoice), getFragmentManager());
				break;
			case Constants.Invoice.invoiceSelectListener:
				SsoInvoice newInvoice = null;
				Intent intent = new Intent();
				// The needless button sends the Integer -1, whose text "-1" skips the lookup, so
				// the "invoice" extra is null; a position such as "2" puts invoiceList.get(2) in
				// the intent that fh.pop gets with code 4.
				if (!msg.obj.toString().equals("-1")) {
					newInvoice = invoiceList.get(Integer.parseInt(msg.obj.toString()));
				}
				intent.putExtra("invoice", newInvoice);
				fh.pop(getChildFragmentManager(), intent, 4);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		System.out.println("onHiddenChanged : " + hidden);
		// Refetches each time the fragment is shown again, so the list reflects changes made while
		// it was hidden.
		if (!hidden) {
			getInvoiceList();
		}
		super.onHiddenChanged(hidden);
	}

	/*
	 * (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// report the click to the monitoring agent
		List<Object> args = new ArrayList<Object>();
		args.add(v);
		MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/invoice/Invoice_List", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.invoice_list_needless: // 不要发票
				Message msg = new Message();
				msg.what = Constants.Invoice.invoiceSelectListener;
				msg.obj = -1;
				mHandler.sendMessage(msg);
				break;
			case R.id.invoice_list_new: // 添加新发票
				// Invoice_Edit gets null here, where the edit case passes an existing SsoInvoice.
				fh.add(R.id.content_frame, new Invoice_Edit(fh, null), getFragmentManager());
				break;
			default:
				break;
		}
	}

	 @Override
	public void onDestroyView()
	{
	        super.onDestroyView();
        // reset nulls the four injected fields, so they do not keep views past the fragment's
        // view.
        ButterKnife.reset(this);
	}

   @Override
   public void onResume() {
            super.onResume();
            // Page timing starts here and ends in onPause under the same name, pairing each
            // visible stretch.
            MobclickAgent.onPageStart("发票列表");
    }

    @Override
    public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("发票列表");
    }
}

/*
 * Form for adding a new invoice or changing an existing one, with a title name and a type chosen
 * from two check boxes that clear each other. A null SsoInvoice passed to the constructor means a
 * new record; otherwise the form is filled from the given one. Saving checks that the name is not
 * empty, then posts to the add or update URL. The outcome goes to mHandler, which pops the
 * fragment on success or shows a toast on failure. The save button is found in the activity's
 * layout, not in this fragment's view.
 */
package com.meltaza._ui.p_center.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增或修改 发票信息
 *
 */
public class Invoice_Edit extends RootBaseFragment implements View.OnClickListener {
	@InjectView(R.id.invoice_edit_name) EditText invoice_edit_name;
	@InjectView(R.id.invoice_edit_rb1) CheckBox invoice_edit_rb1;
	@InjectView(R.id.invoice_edit_rb2) CheckBox invoice_edit_rb2;
	private FragmentHelper fh;
	private SsoInvoice mInvoice;
	/**
	 * Chooses the add or update URL, whether invoiceId is sent, and which failure text is shown.
	 */
	private boolean isNewInvoice;

	public Invoice_Edit() {
		
	}
	
	@SuppressLint("ValidFragment")
	public Invoice_Edit(FragmentHelper fh, SsoInvoice bean) {
		this.fh = fh;
		// A null bean starts a blank SsoInvoice, and nothing is filled into the form.
		if(bean == null){
			isNewInvoice = true;
			mInvoice = new SsoInvoice();
		}else{
			isNewInvoice = false;
			mInvoice = bean;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_invoice_edit, null);
		ButterKnife.inject(this, view);
		
		// Checking rb1 clears rb2, and rb2's listener does the reverse. Unchecking either leaves
		// both boxes clear, which saves as type "2".
		invoice_edit_rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				List<Object> list = new ArrayList<Object>();
				list.add(buttonView);
				list.add(Boolean.valueOf(isChecked));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/invoice/Invoice_Edit$1",
						"onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
				if (invoice_edit_rb1.isChecked()) {
					invoice_edit_rb2.setChecked(false);
				}
			}
		});
		invoice_edit_rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						List<Object> list = new ArrayList<Object>();
						list.add(buttonView);
						list.add(Boolean.valueOf(isChecked));
						MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/invoice/Invoice_Edit$2",
								"onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
						if (invoice_edit_rb2.isChecked()) {
							invoice_edit_rb1.setChecked(false);
						}
					}
				});
		
		// An existing invoice whose title value is "2" checks rb2. Any other value leaves both
		// boxes clear.
		if(!isNewInvoice){
			if (mInvoice.getInvoiceTitle().equals("2")) {
				invoice_edit_rb2.setChecked(true);
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!isNewInvoice){
			// The name is filled here rather than in onCreateView; the boxes were already set
			// there.
			invoice_edit_name.setText(mInvoice.getName());
		}
		// Looked up through getActivity(), so the save button must be in the activity's view
		// hierarchy, not this fragment's layout.
		Button mSaveBtn = (Button) getActivity().findViewById(
				R.id.invoice_edit_saveBtn);
		mSaveBtn.setOnClickListener(this);
	}
	
	private void saveInvoice() {
		String name = invoice_edit_name.getEditableText().toString().trim();
		// The text is trimmed first, so a name of only spaces counts as empty and shows a toast
		// instead of sending a request.
		if (name.equals("")) {
			TT.showShort(getActivity(), "发票抬头必填");
		} else {
			showLoadDialog();
			String url = null;
			Map<String, String> params = new HashMap<String, String>();
			if (isNewInvoice) {
				url = InterfaceURL.addInvoice;
			} else {
				// Only updates send invoiceId, taken from the invoice given to the constructor.
				params.put("invoiceId", mInvoice.getInvoiceId().toString());
				url = InterfaceURL.updateInvoice;
			}
			params.put("name", name);
			// rb1 checked sends "1". Anything else sends "2", including when neither box is
			// checked.
			params.put("invoicetype", invoice_edit_rb1.isChecked()?"1":"2");
			System.out.println("type = "+(invoice_edit_rb1.isChecked()?"1":"2"));

			JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(
					url, params, BaseBean.class,
					new Response.Listener<BaseBean>() {
						@Override
						public void onResponse(BaseBean response) {
							if (response.getResult().equals("1")) {
								mHandler.sendEmptyMessage(Constants.Invoice.addInvoiceSuccess);
							} else {
								mHandler.sendEmptyMessage(Constants.Invoice.addInvoiceFailure);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							System.out.println("fail");
							// A network error gives the same failure toast as a non-"1" server
							// result.
							mHandler.sendEmptyMessage(Constants.Invoice.addInvoiceFailure);
						}
					});
			addToRequestQueue(userRequest);
		}
	}

	Handler mHandler = new Handler() { // 接受处理结果消息的 handler
		public void handleMessage(Message msg) {
			// Each message closes the loading dialog that saveInvoice opened.
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.Invoice.addInvoiceSuccess:
				// On success this fragment is popped, returning to whatever screen lies beneath
				// it.
				fh.pop(getFragmentManager());
				break;
			case Constants.Invoice.addInvoiceFailure:
				TT.showShort(getActivity(),isNewInvoice ? "新增失败" : "修改失败");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/invoice/Invoice_Edit", "onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.invoice_edit_saveBtn:
			saveInvoice();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view fields are cleared in onDestroy, not in onDestroyView.
		ButterKnife.reset(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause to time this page under the same name.
		MobclickAgent.onPageStart("编辑发票"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("编辑发票");
	}
}

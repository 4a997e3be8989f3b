/*
 * Creates or edits one B2B invoice and saves it to the server. The two-argument constructor picks
 * the mode: a null invoice starts a blank CmallInvoice sent to addInvoice_b2b, and any other
 * invoice is shown and sent to editInvoice_b2b with its id. Two check boxes act as a pair that
 * choose type "1" or "2", and type "2" shows and requires the company and bank fields. saveInvoice
 * validates the input, builds the form map and queues a JsonBeanRequest. Its callbacks post
 * success or failure to mHandler, which pops the fragment or shows a toast.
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
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.b2border.CmallInvoice;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B2B_Invoice_Edit extends RootBaseFragment implements
		View.OnClickListener {
	private FragmentHelper fh;
	private CmallInvoice mInvoice;
	/**
	 * Fixed at construction. The no-argument constructor leaves it false with fh and mInvoice
	 * null, and onActivityCreated's null check then fills nothing.
	 */
	private boolean isNewInvoice;
	@InjectView(R.id.invoice_edit_rb1)
	CheckBox invoice_edit_rb1;
	@InjectView(R.id.invoice_edit_rb2)
	CheckBox invoice_edit_rb2;
	@InjectView(R.id.invoice_edit_name)
	EditText invoice_edit_name;
	@InjectView(R.id.invoice_edit_company)
	EditText invoice_edit_company;
	@InjectView(R.id.invoice_edit_taxcode)
	EditText invoice_edit_taxcode;
	@InjectView(R.id.invoice_edit_regaddress)
	EditText invoice_edit_regaddress;
	@InjectView(R.id.invoice_edit_tel)
	EditText invoice_edit_tel;
	@InjectView(R.id.invoice_edit_bank)
	EditText invoice_edit_bank;
	@InjectView(R.id.invoice_edit_bankaccount)
	EditText invoice_edit_bankaccount;
	@InjectView(R.id.invoice_edit_layout)
	LinearLayout invoice_edit_layout;
	@InjectView(R.id.invoice_edit_saveBtn)
	Button invoice_edit_saveBtn;
	/**
	 * True means type "1". It starts true, so a save sends type "1" unless rb2 has been checked.
	 */
	private boolean isNormalType = true;

	public B2B_Invoice_Edit() {

	}

	@SuppressLint("ValidFragment")
	public B2B_Invoice_Edit(FragmentHelper fh, CmallInvoice mInvoice) {
		this.fh = fh;
		if (mInvoice == null) {
			isNewInvoice = true;
			this.mInvoice = new CmallInvoice();
		} else {
			isNewInvoice = false;
			this.mInvoice = mInvoice;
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
		View view = inflater.inflate(R.layout.common_invoice_b2b_edit, null);
		ButterKnife.inject(this, view);
		// Each listener acts only when its own box becomes checked: it sets the type, unchecks the
		// other box and switches the extra layout. For example, checking rb2 sets isNormalType
		// false, unchecks rb1 (whose listener then sees it unchecked and does nothing) and shows
		// the layout. Unchecking a box by hand leaves the type and the layout as they were.
		invoice_edit_rb1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean checked) {
						List<Object> list = new ArrayList<Object>();
						list.add(buttonView);
						list.add(Boolean.valueOf(checked));
						MobileDispatcher.monitorListener(list,
								"com/meltaza/_ui/p_center/invoice/B2B_Invoice_Edit$1",
								"onCheckedChanged",
								"onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
						if (invoice_edit_rb1.isChecked()) {
							isNormalType = true;
							invoice_edit_rb2.setChecked(false);
							invoice_edit_layout.setVisibility(View.GONE);
						}

					}
				});
		invoice_edit_rb2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean checked) {
						List<Object> list = new ArrayList<Object>();
						list.add(buttonView);
						list.add(Boolean.valueOf(checked));
						MobileDispatcher.monitorListener(list,
								"com/meltaza/_ui/p_center/invoice/B2B_Invoice_Edit$2",
								"onCheckedChanged",
								"onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
						if (invoice_edit_rb2.isChecked()) {
							isNormalType = false;
							invoice_edit_rb1.setChecked(false);
							invoice_edit_layout.setVisibility(View.VISIBLE);
						}
					}
				});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!isNewInvoice && mInvoice != null) {
			// setChecked here fires the listeners above, so the stored type also sets isNormalType
			// and the layout's visibility; a type other than "1" or "2" leaves both boxes
			// untouched.
			if (mInvoice.getType().equals("1")) {
				invoice_edit_rb1.setChecked(true);
				invoice_edit_rb2.setChecked(false);
			} else if (mInvoice.getType().equals("2")) {
				invoice_edit_rb1.setChecked(false);
				invoice_edit_rb2.setChecked(true);
			}
			invoice_edit_name.setText(mInvoice.getName());
			invoice_edit_company.setText(mInvoice.getCompany());
			invoice_edit_taxcode.setText(mInvoice.getTaxCode());
			invoice_edit_regaddress.setText(mInvoice.getRegAddr());
			invoice_edit_tel.setText(mInvoice.getTel());
			invoice_edit_bank.setText(mInvoice.getBank());
			invoice_edit_bankaccount.setText(mInvoice.getBankAccount());
		}
		// The listener goes on the view found by id through the activity's view tree, not through
		// the injected invoice_edit_saveBtn field.
		getActivity().findViewById(R.id.invoice_edit_saveBtn)
				.setOnClickListener(this);
	}

	private void saveInvoice() {
		final String name = invoice_edit_name.getEditableText().toString()
				.trim();
		final String company = invoice_edit_company.getEditableText().toString()
				.trim();
		final String taxcode = invoice_edit_taxcode.getEditableText()
				.toString().trim();
		final String regadress = invoice_edit_regaddress.getEditableText()
				.toString().trim();
		final String tel = invoice_edit_tel.getEditableText().toString().trim();
		final String bank = invoice_edit_bank.getEditableText().toString()
				.trim();
		final String bankaccount = invoice_edit_bankaccount.getEditableText()
				.toString().trim();
		// An empty name (after trimming) only shows a toast; no request is built or sent.
		if (name.equals("")) {
			TT.showShort(getActivity(), "发票抬头必填");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			String url;
			if (isNewInvoice) {
				url = InterfaceURL.addInvoice_b2b;
			} else {
				url = InterfaceURL.editInvoice_b2b;
				// Only edit mode sends invoiceid, so the server can tell which invoice to update.
				params.put("invoiceid", mInvoice.getInvoiceId().toString());
			}
			params.put("type", isNormalType ? "1" : "2");
			params.put("name", name);
			// The extra fields are checked and sent only for type "2". The first empty one,
			// checked from company to bankaccount, shows its own toast and returns before any
			// request is made, and the partly filled map is discarded.
			if (!isNormalType) {
				if (company.equals("")) {
					TT.showShort(getActivity(), "公司名称必填");
					return;
				}
				if (taxcode.equals("")) {
					TT.showShort(getActivity(), "纳税人识别号必填");
					return;
				}
				if (regadress.equals("")) {
					TT.showShort(getActivity(), "注册地址必填");
					return;
				}
				if (tel.equals("")) {
					TT.showShort(getActivity(), "电话号码必填");
					return;
				}
				if (bank.equals("")) {
					TT.showShort(getActivity(), "开户行必填");
					return;
				}
				if (bankaccount.equals("")) {
					TT.showShort(getActivity(), "开户行帐号必填");
					return;
				}
				params.put("company", company);
				params.put("taxcode", taxcode);
				params.put("regaddress", regadress);
				params.put("tel", tel);
				params.put("bank", bank);
				params.put("bankaccount", bankaccount);
			}
			JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(
					url, params, BaseBean.class,
					new Response.Listener<BaseBean>() {
						@Override
						public void onResponse(BaseBean response) {
							// Only a result of "1" counts as success. Any other result, or a
							// network error, posts addInvoiceFailure, whether the save was an add
							// or an edit.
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
							mHandler.sendEmptyMessage(Constants.Invoice.addInvoiceFailure);
						}
					});
			addToRequestQueue(userRequest);
		}
	}

	/**
	 * Every message first dismisses the loading dialog. Success pops this fragment through fh back
	 * to the previous screen, and failure keeps the form open with a toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.Invoice.addInvoiceSuccess:
				fh.pop(getFragmentManager());
				break;
			case Constants.Invoice.addInvoiceFailure:
				TT.showShort(getActivity(), "保存失败");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/meltaza/_ui/p_center/invoice/B2B_Invoice_Edit", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.invoice_edit_saveBtn:
			saveInvoice();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Goes through the injector's reset and nulls every injected view field, so none of them
		// can be used after this point.
		ButterKnife.reset(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the onPageEnd call in onPause so the analytics page is paired.
		MobclickAgent.onPageStart("编辑发票");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("编辑发票");
	}
}

/*
 * Lists the member's receiving addresses and lets the user edit, add, delete, set a default, or
 * pick an address to return to the host activity. Every network result and every row action
 * arrives as a message to one Handler, which closes the loading dialog and then acts on it. The
 * Handler reads positions against the shared addressList, which each successful list request
 * replaces. Views are bound in onCreateView, wired in onActivityCreated, and released in
 * onDestroyView.
 */
package com.meltaza._ui.p_center.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.address.adapter.P_ReceiveAddressAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.jbean.p_center.AddressListResultBean;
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
 * 收货地址管理
 * 
 */
public class P_ReceiveAddress_List extends RootBaseFragment implements View.OnClickListener {

	@InjectView(R.id.addressList)
	ListView addressListView;
	private P_ReceiveAddressAdapter adapter;
	/**
	 * Replaced on each successful list load, and indexed by position in messages 11, 12 and 13 and
	 * in item clicks.
	 */
	private List<SsoMemberAddress> addressList;
	@InjectView(R.id.addressList_btn_new)
	Button addressList_btn_new;
	@InjectView(R.id.address_list_header_back)
	LinearLayout address_list_header_back;

	/**
	 * Handles both request outcomes and row actions; mHandler is handed to the adapter in
	 * initAddressList. Messages 11, 12 and 13 carry a list position in obj.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including row actions for which no loading dialog was shown.
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.ReceiveAddress.deletetAddressFailure:
				TT.showShort(getActivity(), "收货地址删除失败");
				break;
			case Constants.ReceiveAddress.deletetAddressSuccess:
				TT.showShort(getActivity(), "收货地址删除成功");
				// Reloading reopens the loading dialog until the new list arrives.
				getAddressList();
				break;
			case Constants.ReceiveAddress.requestAddressListSuccess:
				addressList = ((AddressListResultBean) msg.obj).getMemberAddressList();
				initAddressList();
				break;
			case Constants.ReceiveAddress.requestAddressListFailure:
				// 获取不到列表要清空一下adapter
				addressListView.setAdapter(null);
				break;
			case 11:
				// obj is parsed from its string form; an obj of "2" opens the editor for
				// addressList.get(2).
				int position_e = Integer.parseInt(msg.obj.toString());
				fh.add(R.id.content_frame, new P_ReceiveAddress_Edit(fh, addressList.get(position_e)), getFragmentManager());
				break;
			case 12:
				// Declared final so the confirm listener can capture it; the address is looked up
				// only when the user confirms, not when the dialog opens.
				final int position_d = Integer.parseInt(msg.obj.toString());
				new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("删除").setContentText("是否确定删除这条地址").setConfirmText("确定").setCancelText("取消")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								deleteAddress(addressList.get(position_d).getAddressId().toString());
								sDialog.dismiss();
							}
						}).show();
				break;
			case 13:
				int position_f = Integer.parseInt(msg.obj.toString());
				// Sends the address id as a string; a success reply reloads the list, which shows
				// the new default.
				setDefault(addressList.get(position_f).getAddressId().toString());
				break;
			case Constants.ReceiveAddress.setDefaultAddressFailure:
				// 设置默认地址失败
				TT.showShort(getActivity(), msg.obj.toString());
				break;
			case Constants.ReceiveAddress.setDefaultAddressSuccess:
				// 设置默认刷新获取地址列表
				getAddressList();
				break;
			}
		}
	};

	/**
	 * Set only by the one-argument constructor, so the no-argument constructor leaves it null. It
	 * is used for navigation and is also passed to the adapter.
	 */
	private FragmentHelper fh;

	public P_ReceiveAddress_List() {
		super();
	}

	/**
	 * The lint check flags fragments that need arguments in their constructor; this one receives
	 * the FragmentHelper this way.
	 */
	@SuppressLint("ValidFragment")
	public P_ReceiveAddress_List(FragmentHelper fh) {
		this.fh = fh;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_receiveaddress_list, null);
		// Must run before onActivityCreated, which registers listeners on the bound button and
		// header.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addressList_btn_new.setOnClickListener(this);
		address_list_header_back.setOnClickListener(this);
		// Fetches the list on first display; onHiddenChanged repeats the fetch whenever the
		// fragment is shown again.
		getAddressList();
	}

	/**
	 * 初始化地址列表
	 */
	private void initAddressList() {
		// A new adapter is built on each load, so any earlier adapter state is dropped.
		adapter = new P_ReceiveAddressAdapter(getActivity(), addressList, R.layout.common_receive_address_item_p, mHandler, fh, getFragmentManager());
		adapter.setData(addressList);
		addressListView.setAdapter(adapter);
		// Tapping a row hands the chosen address back to the host activity under the extra
		// "address", with result code 3, and closes that activity.
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(arg0);
				list.add(arg1);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/P_ReceiveAddress_List$1", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				Intent it = new Intent();
				it.putExtra("address", addressList.get(position));
				getActivity().setResult(3, it);
				getActivity().finish();
			}
		});
	}

	private void getAddressList() {
		showLoadDialog();
		String url = InterfaceURL.addressList;
		Map<String, String> params = new HashMap<String, String>();
		JsonBeanRequest<AddressListResultBean> userRequest = new JsonBeanRequest<AddressListResultBean>(url, null, AddressListResultBean.class, new Response.Listener<AddressListResultBean>() {
			@Override
			public void onResponse(AddressListResultBean arg0) {
				// Only a result of "1" counts as success; any other value clears the list through
				// the failure case.
				if (arg0.getResult().equals("1")) {
					Message msg = new Message();
					msg.what = Constants.ReceiveAddress.requestAddressListSuccess;
					msg.obj = arg0;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.ReceiveAddress.requestAddressListFailure;
					msg.obj = arg0;
					mHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A transport error shows a toast and leaves the current adapter in place, unlike
				// a server-side failure.
				TT.showShort(getActivity(), "网络异常");
				dismissLoadDialog();
			}
		});
		addToRequestQueue(userRequest);
	}

	private void deleteAddress(String addressId) {
		showLoadDialog();
		String url = InterfaceURL.deleteMemberAddress;
		Map<String, String> params = new HashMap<String, String>();
		// Deletion and setting the default both send only the addressId parameter.
		params.put("addressId", addressId);
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean arg0) {
				if (arg0.getResult().equals("1")) {
					mHandler.sendEmptyMessage(Constants.ReceiveAddress.deletetAddressSuccess);
				} else {
					mHandler.sendEmptyMessage(Constants.ReceiveAddress.deletetAddressFailure);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				System.out.println("fail");
				// A network failure on delete is reported through case 73, which dismisses the
				// dialog and shows the failure toast.
				mHandler.sendEmptyMessage(Constants.ReceiveAddress.deletetAddressFailure);
			}
		});
		addToRequestQueue(userRequest);
	}
	
	private void setDefault(String addressId) {
		showLoadDialog();
		String url = InterfaceURL.setDefaultMemberAddress;
		Map<String, String> params = new HashMap<String, String>();
		params.put("addressId", addressId);
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean arg0) {
				if (arg0.getResult().equals("1")) {
					mHandler.sendEmptyMessage(Constants.ReceiveAddress.setDefaultAddressSuccess);
				} else {
					Message msg=new Message();
					msg.what=Constants.ReceiveAddress.setDefaultAddressFailure;
					// The server's own message is passed in obj, and the failure case shows it as
					// the toast text.
					msg.obj=arg0.getMsg();
					mHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				System.out.println("fail");
				// Unlike delete, a transport error here is handled directly rather than through
				// the Handler.
				TT.showShort(getActivity(), "设置失败");
				dismissLoadDialog();
			}
		});
		addToRequestQueue(userRequest);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Fires on each hide-to-show change, so the list stays current after a detail fragment is
		// closed.
		if (!hidden) {
			getAddressList();
		}
	}

	@Override
	public void onClick(View button) {
		List<Object> list = new ArrayList<Object>();
		list.add(button);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/P_ReceiveAddress_List", "onClick", "onClick(Landroid/view/View;)V");
		switch (button.getId()) {
		case R.id.address_list_header_back:
			// Back navigation goes through the helper's own stack rather than finishing the
			// activity.
			fh.pop(getFragmentManager());
			break;
		case R.id.addressList_btn_new:
			// A null address opens the editor empty for a new entry; case 11 passes an existing
			// one.
			fh.add(R.id.content_frame, new P_ReceiveAddress_Edit(fh, null), getFragmentManager());
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views after the view hierarchy is gone.
		ButterKnife.reset(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period is counted under the same page
		// name.
		MobclickAgent.onPageStart("收货地址列表");
	};
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收货地址列表");
	};
	
}

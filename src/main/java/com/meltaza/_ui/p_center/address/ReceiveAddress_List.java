/*
 * Shows the member's saved delivery addresses, lets the user pick one for the host activity, and
 * opens edit screens for new or existing ones. getAddressList sends a request with an empty
 * parameter map, and its listener turns the reply into a Message for mHandler. On success mHandler
 * stores addressList and rebuilds the adapter; on a result other than "1" it opens an empty
 * ReceiveAddress_Edit. A row click, or a handler message with what 1, puts the chosen
 * SsoMemberAddress into an Intent, sets result code 3 and finishes the activity. The list loads
 * when the activity is created and again whenever the fragment is shown.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.address.adapter.ReceiveAddressAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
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
 * 个人中心-收货地址管理
 */
public class ReceiveAddress_List extends RootBaseFragment implements View.OnClickListener{
	/**
	 * Replaced on every successful load; row positions and the indexes carried in handler messages
	 * both index into it, so it must match what the adapter shows.
	 */
	private List<SsoMemberAddress> addressList;//收货地址集合
	@InjectView(R.id.addressList)
	ListView addressListView;//收货地址列表
	@InjectView(R.id.addressList_btn_new)
	Button addressList_btn_new;//新增地址按钮
	private FragmentHelper fh;//地址列表页面的fragmentHelper
	@InjectView(R.id.address_list_header_back)
	LinearLayout address_list_header_back;//返回上个页面按钮
	/**
	 * Handed to the adapter with the list in initAddressList; "-1" when no id was given.
	 */
	private String tempAddressId;// 目前正在使用的地址id
	public ReceiveAddress_List(){
		
	}
	@SuppressLint("ValidFragment")
	public ReceiveAddress_List(FragmentHelper fh,String addressId) {
		super();
		this.fh = fh;
		// A null id becomes "-1", so the adapter always receives a non-null string.
		this.tempAddressId = (addressId==null)?"-1":addressId;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; ButterKnife then fills the three @InjectView fields, which
		// must happen before the listeners are set below.
		View view = inflater.inflate(R.layout.common_receiveaddress_list, null);
		ButterKnife.inject(this, view);// 绑定布局文件
		
		addressList_btn_new.setOnClickListener(this);// 新增收货地址的按钮
		address_list_header_back.setOnClickListener(this);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load; onHiddenChanged repeats it each time the fragment is shown again.
		getAddressList();
	}
	private ReceiveAddressAdapter adapter;
	/**
	 * 1、初始化收获地址列表
	 */
	private void initAddressList(){
		// A new adapter is built on every load, replacing the old one, and is given mHandler and
		// fh as well as the data.
		adapter = new ReceiveAddressAdapter(getActivity(), addressList, 
				R.layout.common_receive_address_item,mHandler,fh,getFragmentManager());
		adapter.setData(addressList, tempAddressId);
		addressListView.setAdapter(adapter);
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				List<Object> list = new ArrayList<>();
				list.add(arg0);
				list.add(arg1);
				list.add(Integer.valueOf(arg2));
				list.add(Long.valueOf(arg3));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/ReceiveAddress_List$1",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				Intent it = new Intent();
				// Returns the address at the clicked position; with three addresses, clicking the
				// third row sends addressList.get(2).
				it.putExtra("address", addressList.get(arg2));
				getActivity().setResult(3, it);
				// 关闭当前的activity
				getActivity().finish();
			}
		});
	}
	/**
	 * 2、获取收货地址列表数据
	 */
	private void getAddressList(){
		// The request sends no parameters.
		String url = InterfaceURL.addressList;// 返回地址集合
		Map<String, String> params = new HashMap<String,String>();
		JsonBeanRequest<AddressListResultBean> userRequest = 
				new JsonBeanRequest<AddressListResultBean>(url,params,AddressListResultBean.class,
				new Response.Listener<AddressListResultBean>() {
			@Override
			public void onResponse(AddressListResultBean response) {
				// Only the exact string "1" counts as success; any other value, such as "0", goes
				// to the failure branch with the same response attached.
				if(response.getResult().equals("1")){
					// The reply is not handled here but posted to mHandler, which dismisses the
					// loading dialog and acts on it.
					Message msg = new Message();
					msg.what = Constants.ReceiveAddress.requestAddressListSuccess;
					msg.obj = response;
					mHandler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = Constants.ReceiveAddress.requestAddressListFailure;
					msg.obj = response;
					mHandler.sendMessage(msg);
				}
			}}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A network error only shows a toast; no message is sent to mHandler.
					TT.showShort(getActivity(), "网络异常");
				}}
			);
		addToRequestQueue(userRequest);
	}
	/**
	 * 刷新用户收货地址列表
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){// 返回到本Fragment，应该重新刷新一下收货地址列表
			getAddressList();
		}
	}
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Runs before the switch, so the loading dialog closes for every message, whatever its
			// what value.
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.ReceiveAddress.requestAddressListSuccess:// 地址列表
				addressList = ((AddressListResultBean)msg.obj).getMemberAddressList();
				initAddressList();//构建地址列表
				break;
			case Constants.ReceiveAddress.requestAddressListFailure:// 新建编辑地址
				// Failure opens a blank edit screen with a null address.
				fh.add(R.id.content_frame, new ReceiveAddress_Edit(fh,null,false), getFragmentManager());
				break;
			case Constants.ReceiveAddress.addEditListener:// 编辑地址
				// obj carries a list index as text. For example, obj "0" with three addresses
				// edits addressList.get(0) and passes false; with exactly one address it passes
				// true.
				int n = Integer.parseInt(msg.obj.toString());
				fh.add(R.id.content_frame, new ReceiveAddress_Edit(fh,addressList.get(n),(addressList.size() != 1 ) ? false : true), getFragmentManager());
				break;
			// Same outcome as a row click: the address at the index in obj goes back with result
			// code 3 and the activity closes.
			case 1:// 选择地址
				Intent it = new Intent();
				it.putExtra("address", addressList.get(Integer.parseInt(msg.obj.toString())));
				// 给定回传的数据
				getActivity().setResult(3, it);
				// 关闭当前的activity
				getActivity().finish();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/ReceiveAddress_List", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.address_list_header_back:// 返回上一个页面
			// Back pops this fragment through the shared FragmentHelper.
			fh.pop(getFragmentManager());
			break;
		case R.id.addressList_btn_new:// 新增地址
			fh.add(R.id.content_frame, new ReceiveAddress_Edit(fh,null,false), getFragmentManager());
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Sets the three injected view fields back to null through the injector's reset once the
		// view is gone.
		ButterKnife.reset(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause under the same page name, so the two strings
		// must stay equal.
		MobclickAgent.onPageStart("收货地址列表");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收货地址列表");
	}
}

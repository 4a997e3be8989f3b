/*
 * Shows the towns an account can switch to. Once the activity is created, it posts a town-list
 * request for the current member, and the Volley callbacks turn the outcome into a message code
 * for mHandler. The handler fills the shared list and adapter, or switches between the list, a
 * no-value layout and a network-error layout. Tapping a row opens ChangeAccoutTFragment for that
 * town through the FragmentHelper given at construction; the back header finishes the activity and
 * the reload button repeats the request. doLogin builds a login request whose callbacks report to
 * the same handler.
 */
package com.meltaza._ui.p_center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.p_center.LoginReturnBean;
import com.meltaza.jbean.p_center.Town;
import com.meltaza.jbean.p_center.TownListBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeAccoutTownFragment extends RootBaseFragment implements View.OnClickListener{

	
	@InjectView(R.id.changeaccounttonwn_list)
	Pull2Refresh_LoadMoreListView changeaccounttonwn_list;

	@InjectView(R.id.common_net_exception_layout)
	LinearLayout common_net_exception_layout;
	@InjectView(R.id.p_center_b2b_orderlist_noValue)
	LinearLayout p_center_b2b_orderlist_noValue;

	@InjectView(R.id.header_back)
	LinearLayout headerBack;

	/**
	 * Stays null until the first successful response builds it; the handler uses that null to tell
	 * a first fill from a refresh.
	 */
	ChangeAccountTownListAdapter changeAccountListAdapter = null;

	@InjectView(R.id.common_net_exception_reLoad)
	Button common_net_exception_reLoad;
	


	private int pageIndex = 1;
	private int total;
	private int currentCount;
	/**
	 * Holds the town rows shown by the adapter. The handler clears and refills this same object on
	 * each success, and item clicks index into it.
	 */
	private List<Town> list = new ArrayList<Town>();
	private int pageSize = 15;
	private SweetAlertDialog sweetAlertDialog;
	public ChangeAccoutTownFragment() {
		super();
	}
	FragmentHelper fh;
	

	/**
	 * Keeps the FragmentHelper that item clicks use to open the chosen town's fragment.
	 * SuppressLint covers this non-default fragment constructor.
	 */
	@SuppressLint("ValidFragment")
	public ChangeAccoutTownFragment(FragmentHelper fh) {
		super();
		this.fh = fh;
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
		View view = inflater.inflate(R.layout.changeaccounfragment, container,
				false);
		ButterKnife.inject(this, view);
		headerBack.setOnClickListener(this);
		common_net_exception_reLoad.setOnClickListener(this);
		// getTownInfo sends no page parameters and one response fills the whole list, so load-more
		// paging stays off.
		changeaccounttonwn_list.setCanLoadMore(false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs the first town request after each view creation; the reload button is the only
		// other caller of getTownInfo.
		getTownInfo();
	}
	/**
	 * Shows the load dialog, then queues a request whose callbacks post one of three codes. It
	 * posts 187 for result "1", 188 for any other result, or Constants.requestException on a
	 * Volley error. mHandler dismisses the dialog for each of them.
	 */
	private void getTownInfo() {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		// The admin member id wins when it is non-empty. For example, admin id "A7" and member id
		// "M3" send memberId=A7, while an empty admin id sends M3.
		if(!SystemInfo.getInstance(getActivity()).getAdminMemberid().equals("")){
			params.put("memberId", SystemInfo.getInstance(getActivity()).getAdminMemberid());
		}else{
			params.put("memberId", SystemInfo.getInstance(getActivity()).getMemberid());
		}




		// 请求乡镇列表接口
		String url = InterfaceURL.getTownInfo;


		JsonBeanRequest<TownListBean> userRequest = new JsonBeanRequest<TownListBean>(url, params,
				TownListBean.class, new Response.Listener<TownListBean>() {
			@Override
			public void onResponse(final TownListBean response) {
				if ("1".equals(response.getResult())) {
					Message msg = new Message();
					msg.what = 187;
					msg.obj = response;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 188;
					msg.obj = response;
					mHandler.sendMessage(msg);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The toast appears before the handler swaps in the network-error layout.
				TT.showShort(getActivity(), "\u670d\u52a1\u5668\u5f02\u5e38");
				Message msg = new Message();
				msg.what = Constants.requestException;
				mHandler.sendMessage(msg);
			}
		});
		addToRequestQueue(userRequest);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("\u8d26\u6237\u9009\u62e9");
		MobclickAgent.onResume(getActivity());
		// The listener is set again on every resume, replacing the previous one.
		changeaccounttonwn_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				List<Object> args = new ArrayList<Object>();
				args.add(parent);
				args.add(view);
				args.add(Integer.valueOf(position));
				args.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/ChangeAccoutTownFragment$4",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				Log.d("hzm", "onItemClick");
				// position 0 is the list header
				Town town = list.get(position-1);
				ChangeAccoutTFragment changeAccoutTFragment = new ChangeAccoutTFragment(fh,town.getName());
				// The town name is the only data handed to the next fragment. That fragment is
				// added in R.id.changeaccout_frame through the activity's support fragment
				// manager.
				fh.add(R.id.changeaccout_frame,changeAccoutTFragment,getActivity().getSupportFragmentManager());

			}

		});
	}
	private void initUI(){

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onClick(View v) {
		List<Object> args = new ArrayList<Object>();
		args.add(v);
		// Passes the click to MobileDispatcher.monitorListener first, then dispatches on the view
		// id.
		MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/ChangeAccoutTownFragment", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.header_back:
				// Back closes the whole host activity, not just this fragment.
				getActivity().finish();
				break;
			case R.id.common_net_exception_reLoad:
				getTownInfo();
				break;
			default:
				break;
		}
	}
	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the fragment.
	 * Every message dismisses the load dialog before its case runs.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissLoadDialog();
			switch (msg.what) {

				case 187: {
					TownListBean bean = (TownListBean) msg.obj;

					list.clear();
					List<Town> listData = bean.getList();
					// A null list leaves the rows empty, yet the list stays visible and the
					// no-value layout hidden. currentCount keeps the size of the last non-null
					// list.
					if (listData != null) {

						currentCount = listData.size();
						list.addAll(listData);
					}

					// The first success makes the list visible and builds the adapter over list.
					// Later successes refill list in place and call notifyDataSetChanged.
					if (changeAccountListAdapter == null) {
						changeaccounttonwn_list.setVisibility(View.VISIBLE);
						changeAccountListAdapter = new ChangeAccountTownListAdapter(getActivity(), list);
						changeaccounttonwn_list.setAdapter(changeAccountListAdapter);
					} else {
						changeAccountListAdapter.notifyDataSetChanged();
					}

					p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
					common_net_exception_layout.setVisibility(View.GONE);
				}
					break;
				// A result other than "1" shows the no-value layout in place of the list.
				case 188:

					changeaccounttonwn_list.setVisibility(View.GONE);
					p_center_b2b_orderlist_noValue.setVisibility(View.VISIBLE);
					common_net_exception_layout.setVisibility(View.GONE);
					break;
				// A Volley error shows the network-error layout, whose reload button calls
				// getTownInfo again.
				case Constants.requestException:

					changeaccounttonwn_list.setVisibility(View.GONE);
					common_net_exception_layout.setVisibility(View.VISIBLE);
					p_center_b2b_orderlist_noValue.setVisibility(View.GONE);

					break;

			}
		};
	};


	/**
	 * Sends username, the password encrypted by DESUtil.encrypt, and realUserName, with userid,
	 * channelid and devicetype left blank. Result "1" posts Constants.Login.loginSuccess to
	 * mHandler, and any other result posts loginFailure.
	 */
	private void doLogin(final String username, final String password , String realUserName)
			throws Exception {
		// An empty username or password only shows a toast and sends nothing; a null one throws
		// here instead.
		if (username.equals("") || password.equals("")) {

			TT.showShort(getActivity(), "\u5e10\u53f7\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");

		} else {

			showLoadDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("password", DESUtil.encrypt(password));
			params.put("userid", "");
			params.put("channelid", "");
			params.put("devicetype", "");
			params.put("realUserName", realUserName);

			// 登录接口
			String url = InterfaceURL.login;

			JsonBeanRequest<LoginReturnBean> userRequest = new JsonBeanRequest<LoginReturnBean>(
					url, params, LoginReturnBean.class,
					new Response.Listener<LoginReturnBean>() {
						@Override
						public void onResponse(final LoginReturnBean response) {
							Log.e("TAG", response.getMsg());

							Message msg = new Message();
							if (response.getResult().equals("1")) {
								msg.what = Constants.Login.loginSuccess;
								msg.obj = response;
								mHandler.sendMessage(msg);
							} else {
								msg.what = Constants.Login.loginFailure;
								msg.obj = response;
								mHandler.sendMessage(msg);
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// The error path only shows the toast and posts no handler message.
							TT.showShort(getActivity(), "\u670d\u52a1\u5668\u5f02\u5e38");
						}
					});
			addToRequestQueue(userRequest);
		}
	}
}

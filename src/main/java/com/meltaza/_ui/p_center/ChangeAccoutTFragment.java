/*
 * Lists the members of one town for the current salesman and lets the user switch the session to a
 * chosen member. onActivityCreated wires the item click handler and starts getUserInfoBySalesMan.
 * The Volley callbacks of that request and of doLogin post Messages to mHandler. mHandler either
 * swaps between the list, the empty view and the network-error view, or copies the logged-in
 * member into SystemInfo and finishes the activity. The field list is filled by the fetch result
 * and indexed by the click handler, and the back header and reload button are handled in onClick.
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
import com.meltaza.jbean.p_center.MemberListBean;
import com.meltaza.jbean.p_center.TSsoMember;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeAccoutTFragment extends RootBaseFragment implements View.OnClickListener {

	@InjectView(R.id.changeaccounttonwn_list)
	Pull2Refresh_LoadMoreListView changeaccounttonwn_list;
	@InjectView(R.id.common_net_exception_layout)
	LinearLayout common_net_exception_layout;
	@InjectView(R.id.p_center_b2b_orderlist_noValue)
	LinearLayout p_center_b2b_orderlist_noValue;

	/**
	 * Created on the first successful fetch and then kept; it wraps list itself, so later fetches
	 * refill list in place and only notify the adapter.
	 */
	ChangeAccountTListAdapter changeAccountTownListAdapter = null;
	private int currentCount;
	@InjectView(R.id.header_back)
	LinearLayout headerBack;
	@InjectView(R.id.common_net_exception_reLoad)

	Button common_net_exception_reLoad;
	/**
	 * Held so that a tap made while a confirmation is already showing builds no second dialog;
	 * both dialog buttons set it back to null.
	 */
	private SweetAlertDialog sweetAlertDialog;
	private int total;
	private int pageIndex = 1;
	/**
	 * Backing data for the adapter: cleared and refilled by each successful fetch, and read by
	 * position in the item click handler.
	 */
	private List<TSsoMember> list = new ArrayList<TSsoMember>();
	private int pageSize = 15;
	/**
	 * Town sent with every member-list request, including the retry started from the reload
	 * button.
	 */
	private String town_name;

	/**
	 * Every message first dismisses the load dialog, and that one dialog covers both the
	 * member-list request and the login request.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
			// On a successful switch, each member field is copied into SystemInfo and then the
			// hosting activity is finished.
			case Constants.Login.loginSuccess:
				LoginReturnBean loginBean = (LoginReturnBean) msg.obj;

				// If reading the real user name throws, an empty string is stored and the
				// remaining fields are still updated.
				try {
				SystemInfo.getInstance(getActivity()).setrealUserName(loginBean.getRealUserName());
				}catch (Exception e){
					SystemInfo.getInstance(getActivity()).setrealUserName("");
				}
				SystemInfo.getInstance(getActivity())
						.setMemberid(loginBean.getMember().getMemberId().toString());
				// Account and login name arrive URL-encoded and are decoded as UTF-8 before being
				// stored. An UnsupportedEncodingException is only printed, so email, phone,
				// picture and type are still set.
				try {
					SystemInfo.getInstance(getActivity()).setAccount(
							URLDecoder.decode(loginBean.getMember()
									.getUserName(), "UTF-8"));
					SystemInfo.getInstance(getActivity()).setLoginName(
							URLDecoder.decode(loginBean.getMember()
									.getLoginName(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				SystemInfo.getInstance(getActivity()).setEmail(
						loginBean.getMember().getEmail());
				SystemInfo.getInstance(getActivity()).setPhone(
						loginBean.getMember().getPhone());
				SystemInfo.getInstance(getActivity()).setUserPic(
						loginBean.getMember().getUserPic());
				SystemInfo.getInstance(getActivity()).setType(
						loginBean.getMember().getType());
				getActivity().finish();
				break;
			case Constants.Login.loginFailure:
				TT.showShort(getActivity(), "您输入的密码和账户名不匹配，请重新输入");
				break;
			// Code 187 is posted when the member list returned result 1. The list is cleared
			// before adding, so a reload replaces the old rows rather than appending. If the
			// response list is null, list stays empty and currentCount keeps its old value.
			case 187:
				MemberListBean bean = (MemberListBean) msg.obj;
				list.clear();
				List<TSsoMember> listData = bean.getList();
				if (listData!=null) {
					currentCount = listData.size();
					list.addAll(listData);
				}
				// The first result makes the list visible and attaches a new adapter over list;
				// later results only call notifyDataSetChanged.
				if (changeAccountTownListAdapter == null) {
					changeaccounttonwn_list.setVisibility(View.VISIBLE);
					changeAccountTownListAdapter = new ChangeAccountTListAdapter(
							getActivity(), list);
					changeaccounttonwn_list
							.setAdapter(changeAccountTownListAdapter);
				} else {
					changeAccountTownListAdapter.notifyDataSetChanged();
				}
				p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.GONE);
				break;
			// Code 188 means the server replied with a result other than 1: the list is hidden and
			// the empty-state layout is shown.
			case 188:
				changeaccounttonwn_list.setVisibility(View.GONE);
				p_center_b2b_orderlist_noValue.setVisibility(View.VISIBLE);
				common_net_exception_layout.setVisibility(View.GONE);
				break;
			// Posted by the error listener of the member-list request; it shows the error layout,
			// whose reload button runs the fetch again.
			case Constants.requestException:
				changeaccounttonwn_list.setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.VISIBLE);
				p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	FragmentHelper fh;

	/**
	 * This constructor leaves fh and town_name unset; only the two-argument constructor supplies
	 * the town used by each fetch and the helper used by the back button.
	 */
	public ChangeAccoutTFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public ChangeAccoutTFragment(FragmentHelper fh,String town_name) {
		super();
		this.fh = fh;
		this.town_name = town_name;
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

		View view = inflater.inflate(R.layout.changeaccountown, container,
				false);
		// inject has to run before the listeners are attached, because it is what fills headerBack
		// and common_net_exception_reLoad; onDestroyView undoes it.
		ButterKnife.inject(this, view);
		headerBack.setOnClickListener(this);
		common_net_exception_reLoad.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loading more is turned off, so the whole member list comes from a single request per
		// town.
		changeaccounttonwn_list.setCanLoadMore(false);
		changeaccounttonwn_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				List<Object> monitorArgs = new ArrayList<Object>();
				monitorArgs.add(parent);
				monitorArgs.add(view);
				monitorArgs.add(Integer.valueOf(position));
				monitorArgs.add(Long.valueOf(id));
				// The click and its signature are reported to MobileDispatcher before the
				// handler's own logic runs.
				MobileDispatcher.monitorListener(monitorArgs, "com/meltaza/_ui/p_center/ChangeAccoutTFragment$1", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				Log.d("hzm", "onItemClick");
				// The position is lowered by one before indexing list, so a tap at position 1
				// selects list element 0.
				TSsoMember tSsoMember = list.get(position - 1);
				final String username = tSsoMember.getUserName();
				final String loginname = tSsoMember.getLoginName();
				final String phone = tSsoMember.getPhone();


				// A dialog is built only when none is showing; a tap while one is visible leaves
				// it as it is.
				if (sweetAlertDialog == null || !sweetAlertDialog.isShowing()) {
					sweetAlertDialog = new SweetAlertDialog(getActivity(),
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("账号切换确认")
							.setContentText(
									"确定切换到【"
											+ username + " "
											+ loginname + " "
											+ phone
											+ "】这个账号吗?")
							.setConfirmText("确定").setCancelText("取消")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sDialog) {
									sDialog.dismiss();
									try {
										// The chosen member's phone is sent as the login user
										// name, together with a fixed password and the current
										// SystemInfo login name as realUserName. Any exception
										// from doLogin, including one from encryption, is only
										// printed.
										doLogin(phone,"<DEFAULT_PASSWORD>", SystemInfo.getInstance(getActivity()).getLoginName());
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Cleared after dismissal so that the next tap builds a fresh
									// dialog for the newly chosen member.
									sweetAlertDialog = null;

								}
							})
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(
										SweetAlertDialog sDialog) {
									sDialog.dismiss();
									sweetAlertDialog = null;

								}
							});
				}
				if (sweetAlertDialog != null && !sweetAlertDialog.isShowing()) {
					sweetAlertDialog.show();
				}

			}
		});

		// The initial fetch; the reload button in onClick repeats this same call for the same
		// town.
		getUserInfoBySalesMan(town_name);
	}



	/**
	 * 根据业务员ID和乡镇查询用户列表
	 *
	 */
	private void getUserInfoBySalesMan(String town) {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		// A non-empty admin member id takes precedence over the ordinary one. For example, admin
		// id 42 with member id 7 sends memberId=42, while an empty admin id sends 7.
		if(!SystemInfo.getInstance(getActivity()).getAdminMemberid().equals("")){
			params.put("memberId", SystemInfo.getInstance(getActivity()).getAdminMemberid());
		}else{
			params.put("memberId", SystemInfo.getInstance(getActivity()).getMemberid());
		}

		params.put("town", town);
		String url = InterfaceURL.getUserInfoBySalesMan;
		JsonBeanRequest<MemberListBean> userRequest = new JsonBeanRequest<MemberListBean>(
				url, params, MemberListBean.class,
				new Response.Listener<MemberListBean>() {

					@Override
					public void onResponse(MemberListBean response) {
						// Only result "1" counts as success and leads to the list being shown; any
						// other value posts 188 so the handler shows the empty state.
						if (response.getResult().equals("1")) {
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
					public void onErrorResponse(VolleyError arg0) {
						TT.showShort(getActivity(), "服务器异常");
						Message msg = new Message();
						msg.what = Constants.requestException;// LISTDATA_FAILED
						mHandler.sendMessage(msg);
					}
				});
		// addToRequestQueue comes from the base class. Its responses arrive later through the
		// listeners above, and the load dialog stays up until the handler dismisses it.
		addToRequestQueue(userRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks the start of this page and the resume of the activity for MobclickAgent analytics.
		MobclickAgent.onPageStart("账号切换"); // 统计页面
		MobclickAgent.onResume(getActivity());
	}

	private void initUI() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields so the fragment keeps no references into the destroyed view
		// hierarchy.
		ButterKnife.reset(this);
	}

	public void onClick(View v) {
		List<Object> monitorArgs = new ArrayList<Object>();
		monitorArgs.add(v);
		MobileDispatcher.monitorListener(monitorArgs, "com/meltaza/_ui/p_center/ChangeAccoutTFragment", "onClick",
				"onClick(Landroid/view/View;)V");
		// Back calls pop on the FragmentHelper passed to the constructor, with the activity's
		// support fragment manager. Reload repeats the member fetch for town_name.
		switch (v.getId()) {
		case R.id.header_back:
			fh.pop(getActivity().getSupportFragmentManager());
			break;
		case R.id.common_net_exception_reLoad:
			getUserInfoBySalesMan(town_name);
			break;

		}
	}

	/**
	 * 账户密码登录请求
	 *
	 * @throws Exception
	 */
	private void doLogin(String username, String password, final String realUserName) throws Exception {
		// An empty user name or password only shows a message and sends no request.
		if (!username.equals("") && !password.equals("")) {
			showLoadDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			// The password is encrypted with DESUtil before sending, while userid, channelid and
			// devicetype go as empty strings.
			params.put("password", DESUtil.encrypt(password));
			params.put("userid", "");
			params.put("channelid", "");
			params.put("devicetype", "");
			params.put("realUserName", realUserName);

			String url = InterfaceURL.login;
			JsonBeanRequest<LoginReturnBean> userRequest = new JsonBeanRequest<LoginReturnBean>(
					url, params, LoginReturnBean.class,
					new Response.Listener<LoginReturnBean>() {

						@Override
						public void onResponse(LoginReturnBean response) {
							Log.e("TAG", response.getMsg());
							Message msg = new Message();
							// Result "1" posts loginSuccess with the bean, which the handler
							// stores in SystemInfo before finishing the activity. Any other result
							// posts loginFailure.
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
						public void onErrorResponse(VolleyError arg0) {
							// A network error posts no Message, so the load dialog has to be
							// dismissed here directly rather than by the handler.
							dismissLoadDialog();
							TT.showShort(getActivity(), "服务器异常");
						}
					});
			addToRequestQueue(userRequest);
		} else {
			TT.showShort(getActivity(), "帐号或密码不能为空");
		}

	}

}

/*
 * Shows the user's orders from the order-list endpoint in a pull-to-refresh, load-more list, and
 * lets an order be confirmed as received. getOrderList and confirmReceive send requests whose
 * listeners do nothing but post a Message to mHandler. The handler then changes the shared list,
 * the paging counters and which of the list, empty and network-error layouts is visible. A refresh
 * restarts paging at page 1 and each load-more asks for the next page of 10. The adapter holds the
 * same handler, and a ReceiveProduct message opens a confirm dialog that calls confirmReceive;
 * success triggers a new refresh.
 */
package com.meltaza._ui.p_center.b2b;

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
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.p_center.b2b.adapter.P_Center_B2B_OrderListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.b2border.B2BOrderListResultBean;
import com.meltaza.jbean.b2border.OrderListJsonBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P_Center_B2B_OrderList extends RootBaseFragment  implements View.OnClickListener{

	@InjectView(R.id.p_center_b2b_orderlist)
	 Pull2Refresh_LoadMoreListView p_center_b2b_orderlist;
	private P_Center_B2B_OrderListAdapter adapter;
	@InjectView(R.id.common_net_exception_layout)
	LinearLayout common_net_exception_layout;//网络异常
	@InjectView(R.id.p_center_b2b_orderlist_noValue)
	LinearLayout p_center_b2b_orderlist_noValue;
	/**
	 * total is the order count from the last refresh reply, and currentCount is how many of those
	 * orders are now in list; load-more stays enabled while currentCount < total.
	 */
	private int total;
	private int currentCount;
	/**
	 * Page number of the last request: set to 1 by a refresh, raised by load-more, and lowered
	 * again when a load-more reply is not "1".
	 */
	private int pageIndex=1;
	/**
	 * The adapter reads this list directly and the handler clears and refills it in place, so each
	 * change is followed by notifyDataSetChanged; item clicks also index into it.
	 */
	private   List<OrderListJsonBean> list=new ArrayList<OrderListJsonBean>();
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
		View view = inflater.inflate(R.layout.p_center_b2b_orderlist, null);
		// Fills the three @InjectView fields from the inflated view; onActivityCreated and the
		// handler use them, so this must happen before either runs.
		ButterKnife.inject(this, view);//注解
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter gets mHandler, so messages it sends, such as ReceiveProduct, go through the
		// same switch as the request results.
		adapter = new P_Center_B2B_OrderListAdapter(getActivity(), mHandler, list);
		p_center_b2b_orderlist.setAdapter(adapter);
		// Load-more stays off until a refresh reply shows more orders in total than it delivered.
		p_center_b2b_orderlist.setCanLoadMore(false);
		getOrderList(0);
		
		// 下拉刷新监听
		p_center_b2b_orderlist.setOnRefreshListener(new  Pull2Refresh_LoadMoreListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getOrderList(0);
			}
		});
		// 加载更多监听
		p_center_b2b_orderlist.setOnLoadListener(new  Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						getOrderList(1);
						
					}
				});
		p_center_b2b_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<Object> args = new ArrayList<Object>();
				args.add(parent);
				args.add(view);
				args.add(Integer.valueOf(position));
				args.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_OrderList$3",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				Intent intent=new Intent();
				intent.setClass(getActivity(), P_Center_B2B_Order_Detail.class);
				// Positions are shifted down by one before indexing list, so position 1 opens the
				// first order.
				intent.putExtra("orderNum", list.get(position-1).getOrderserial());
				getActivity().startActivity(intent);
			}
		});
	}
	

	
	
	/**
	 * 获取订单列表
	 * 
	 * @param loadType
	 * 0：刷新列表
	 * 1：加载更多
	 */
	private void getOrderList(final int loadType) {
		// Example: a refresh sends pageindex 1, and two load-mores then send 2 and 3; if the
		// second load-more fails with a non-"1" result, the handler steps back to 2.
		if (loadType == 0) {
			pageIndex=1;
		} else {
			pageIndex++;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagesize", "10");
		params.put("pageindex", pageIndex+"");
		params.put("status",""); //订单状态
		String url = InterfaceURL.orderList;
		JsonBeanRequest<B2BOrderListResultBean > userRequest = new JsonBeanRequest<B2BOrderListResultBean>(
				url, params, B2BOrderListResultBean.class,
				new Response.Listener<B2BOrderListResultBean>() {

					@Override
					public void onResponse(B2BOrderListResultBean response) {
						// On a refresh, any result other than "1" shows the empty view, not an error.
						if(response.getResult().equals("1")) {
							Message msg = new Message();
							if (loadType == 0) {
								msg.what = Constants.P_Center_B2B_OrderList.REFRESH_DATA_FINISH;	//刷新
							} else {
								msg.what = Constants.P_Center_B2B_OrderList.LOAD_DATA_FINISH;//加载更多
							}
							msg.obj = response;
							mHandler.sendMessage(msg);
						}else{//没有找到订单
							Message msg = new Message();
							// A non-"1" load-more reply is sent as what 189, which the handler
							// answers by undoing the pageIndex increment and ending the load-more
							// spinner.
							msg.what = loadType == 0 ? Constants.P_Center_B2B_OrderList.REFRESH_DATA_Failure : 189;
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = new Message();
						// Both requests report transport failures with this same code, so the
						// handler cannot tell which request failed; the error text placed in obj
						// is not read there.
						msg.what = Constants.requestException;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}
				});
		addToRequestQueue(userRequest);
	}
	
	/**
	 * 确认收货
	 * @param orderid
	 */
	private void confirmReceive(String orderid){
		// Closed by dismissLoadDialog at the top of handleMessage, whichever message the request
		// produces.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		String url = InterfaceURL.ConfirmReceive;
		JsonBeanRequest< BaseBean > userRequest = new JsonBeanRequest<BaseBean>(
				url, params, BaseBean.class,
				new Response.Listener<BaseBean>() {

					@Override
					public void onResponse(BaseBean response) {
						if(response.getResult().equals("1")){
							Message msg = new Message();
							msg.what = Constants.OrderDetail.confirmReceiveSuccess;
							msg.obj = response;
							mHandler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = Constants.OrderDetail.confirmReceiveFailure;
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = new Message();
						msg.what = Constants.requestException;
						msg.obj = error.getMessage();
						mHandler.sendMessage(msg);
					}
				});
		addToRequestQueue(userRequest);
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			// Runs for every message, including list replies that never showed the dialog.
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.P_Center_B2B_OrderList.REFRESH_DATA_FINISH://获取到订单列表
				B2BOrderListResultBean onList = (B2BOrderListResultBean) msg.obj;
				// Example: total 25 with 10 items shows the footer; two load-mores of 10 and 5
				// bring currentCount to 25, which hides it and turns load-more off.
				total = onList.getTotal();
				currentCount = onList.getItems().size();
				list.clear();
				list.addAll(onList.getItems());
				adapter.notifyDataSetChanged();
				p_center_b2b_orderlist.onRefreshComplete();
				if (currentCount >= total) {
					p_center_b2b_orderlist.hideFooter();
					p_center_b2b_orderlist.setCanLoadMore(false);
				} else {
					p_center_b2b_orderlist.showFooter();
					p_center_b2b_orderlist.setCanLoadMore(true);
				}
				// A successful refresh also undoes the empty or network-error state left by an
				// earlier message.
				p_center_b2b_orderlist.setVisibility(View.VISIBLE);
				p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.GONE);
				break;
			case Constants.P_Center_B2B_OrderList.LOAD_DATA_FINISH://加载更多
				 List<OrderListJsonBean> moreList = ((B2BOrderListResultBean) msg.obj)
				.getItems();
				 // Appends to what is already shown and leaves layout visibility unchanged.
				 currentCount = currentCount + moreList.size();
				 list.addAll(moreList);
				 adapter.notifyDataSetChanged();
				// 加载更多完成
				p_center_b2b_orderlist.onLoadMoreComplete();
				if (currentCount >= total) {
					p_center_b2b_orderlist.hideFooter();
					p_center_b2b_orderlist.setCanLoadMore(false);
				} else {
					p_center_b2b_orderlist.showFooter();
					p_center_b2b_orderlist.setCanLoadMore(true);
				}
				break;
			case Constants.P_Center_B2B_OrderList.REFRESH_DATA_Failure://没有订单
				p_center_b2b_orderlist.setVisibility(View.GONE);
				p_center_b2b_orderlist_noValue.setVisibility(View.VISIBLE);
				common_net_exception_layout.setVisibility(View.GONE);
				break;
			case 189://加载更多没有数据
				// Keeps the next load-more on the page that just returned no data instead of
				// skipping past it.
				pageIndex--;
				p_center_b2b_orderlist.onLoadMoreComplete();
				break;
			case Constants.OrderDetail.confirmReceiveSuccess://确认收货成功
				// Reloads from page 1, so counters and footer come from the new reply.
				getOrderList(0);//重新获取订单列表
				break;
			case Constants.P_Center_B2B_OrderList.ReceiveProduct://确认收货对话框
				
				// The message object's text is taken as the order id for confirmReceive.
				final String orderInfo=msg.obj.toString();
				new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("确认收货")
				.setContentText("是否确认收货?")
				.setCancelText("　　取消　　")
				.setConfirmText("　　确认　　")
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								confirmReceive(orderInfo);
							}
						})
				.setCancelClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();																				
							}
						}).show();
				break;
			// Reached from a failed refresh, load-more or confirm request alike, and each one
			// hides the list behind the network-error layout.
			case Constants.requestException://网络错误
				p_center_b2b_orderlist.setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.VISIBLE);
				p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
				break;
			// confirmReceiveFailure has no case, so only the dialog dismissal above takes effect
			// for it.
			default:
				break;
			}
		}

		
	};
	@Override
	public void onClick(View arg0) {
		List<Object> args = new ArrayList<Object>();
		args.add(arg0);
		MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_OrderList", "onClick",
				"onClick(Landroid/view/View;)V");
		// No view id has its own case, so clicks have no effect beyond the monitor call above.
		switch (arg0.getId()) {
		
		default:
			break;
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("定制订单列表");
		// Reloads page 1 on every resume, including the first one after onActivityCreated and each
		// return from the detail activity opened by an item click.
		getOrderList(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the same page name that onResume started.
		MobclickAgent.onPageEnd("定制订单列表");
	}

}

/*
 * Shows a paged list of suppliers and opens a supplier's brand page when a row is tapped. loadDate
 * builds a page request from pageIndex and pageSize and queues it. Its callbacks turn the outcome
 * into a Message for mHandler. mHandler closes the loading dialog and updates list, the counters
 * and the footer, and picks which of the list, empty and error layouts is visible. Refresh and the
 * reload button restart at page one. Load-more asks for the next page and is enabled only while
 * fewer items than total have arrived.
 */
package com.meltaza._ui.supplier;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.search.SearchFragmentHelper;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierFragment extends RootBaseFragment {
	@InjectView(R.id.supplier_list)
	Pull2Refresh_LoadMoreListView p_center_b2b_orderlist;
	@InjectView(R.id.common_net_exception_layout)
	LinearLayout common_net_exception_layout;
	@InjectView(R.id.p_center_b2b_orderlist_noValue)
	LinearLayout p_center_b2b_orderlist_noValue;
	@InjectView(R.id.header_back)
	LinearLayout headerBack;
	@InjectView(R.id.common_net_exception_reLoad)
	Button common_net_exception_reLoad;

	/**
	 * total is the count the server reported on the last successful refresh, and currentCount is
	 * how many items list holds. Comparing the two decides whether load-more stays enabled.
	 */
	private int total;
	private int currentCount;
	SupplierListAdapter supplierListAdapter = null;
	/**
	 * pageIndex is one-based. It is moved before each request and moved back when a load-more
	 * fails.
	 */
	private int pageIndex = 1;
	/**
	 * list is the same object that is handed to the adapter, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private List<TShopSupplier> list = new ArrayList<TShopSupplier>();
	private int pageSize = 15;

	public SupplierFragment() {
	}
	
	SearchFragmentHelper fh;

	@SuppressLint("ValidFragment")
	public SupplierFragment(SearchFragmentHelper fh) {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_supperlier, container,
				false);
		// Views are bound here, so they exist for onActivityCreated, which runs after this method.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Load-more starts disabled, and only a successful refresh whose count is below total
		// turns it on.
		p_center_b2b_orderlist.setCanLoadMore(false);
		p_center_b2b_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<Object> monitorArgs = new ArrayList<Object>();
				monitorArgs.add(parent);
				monitorArgs.add(view);
				monitorArgs.add(Integer.valueOf(position));
				monitorArgs.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(monitorArgs, "com/meltaza/_ui/supplier/SupplierFragment$1", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				Log.d("hzm", "onItemClick");
				// Rows are indexed one behind the list, so tapping position 3 opens list.get(2).
				// The supplier id goes to Brand_Main as the shopId entry of a SerializableMap
				// stored under paramsMap.
				TShopSupplier tShopSupplier = list.get(position-1);
				Intent intent_cat = new Intent(getActivity(), Brand_Main.class);
				Map<String, String> params_c = new HashMap<String, String>();
				params_c.put("shopId", ""+tShopSupplier.getSupplierId());
				SerializableMap myMap_c = new SerializableMap();
				myMap_c.setMap(params_c);
				Bundle bundle_c = new Bundle();
				bundle_c.putSerializable("paramsMap", myMap_c);
				intent_cat.putExtras(bundle_c);
				startActivity(intent_cat);
			}

		});
		p_center_b2b_orderlist
				.setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadDate(0);
					}

				});

		p_center_b2b_orderlist
				.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						loadDate(1);
					}
				});
		loadDate(0);
		common_net_exception_reLoad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Object> monitorArgs = new ArrayList<Object>();
				monitorArgs.add(v);
				MobileDispatcher.monitorListener(monitorArgs, "com/meltaza/_ui/supplier/SupplierFragment$4", "onClick",
						"onClick(Landroid/view/View;)V");
				loadDate(0);
				
			}
		});
	}

	/**
	 * loadType 0 restarts at page one, and any other value asks for the page after the last one. A
	 * response whose result equals "1" sends 187 for a refresh or 186 for a load-more, with the
	 * bean attached. Any other result sends 188 with loadType in arg1. Network errors send
	 * Constants.requestException, also with loadType in arg1.
	 */
	private void loadDate(final int loadType) {
		showLoadDialog();
		if (loadType == 0) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageindex", pageIndex+"");
		params.put("pagesize", pageSize+"");
		String url = InterfaceURL.supplier;
		JsonBeanRequest<SupplierBean> userRequest = new JsonBeanRequest<SupplierBean>(
				url, params, SupplierBean.class,
				new Response.Listener<SupplierBean>() {
					@Override
					public void onResponse(SupplierBean response) {
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							if (loadType == 0) {
								msg.what = 187;
								
							} else {
								msg.what = 186;
							}
							msg.obj = response;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 188;
							msg.arg1 = loadType;
							msg.obj = response;
							mHandler.sendMessage(msg);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						TT.showShort(getActivity(),"服务器异常");
						Message msg = new Message();
						msg.what = Constants.requestException;
						msg.arg1 = loadType;
						mHandler.sendMessage(msg);
					}
				});
		addToRequestQueue(userRequest);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message ends a request, so the dialog shown by loadDate is closed before any
			// case runs.
			dismissLoadDialog();
			List<TShopSupplier> orderList;
			switch (msg.what) {
			// Appends the next page. total is not updated here, so the stop point comes from the
			// last refresh. With total 40 and pages of 15, the counts go 15, 30, 40, and the
			// footer hides once 40 >= 40.
			case 186: {
				SupplierBean beanMore = (SupplierBean) msg.obj;
				orderList = beanMore.getData();
				if (orderList != null) {
					currentCount = currentCount + orderList.size();
					list.addAll(orderList);
					if (supplierListAdapter == null) {
						p_center_b2b_orderlist.setVisibility(View.VISIBLE);
						supplierListAdapter = new SupplierListAdapter(getActivity(),
								list);
						p_center_b2b_orderlist.setAdapter(supplierListAdapter);
					} else {
						supplierListAdapter.notifyDataSetChanged();
					}
					supplierListAdapter.notifyDataSetChanged();
				}
				// 调用onLoadMoreComplete表示该数据加载执行完毕 以使加载更多数据功能再次可用
				p_center_b2b_orderlist.onLoadMoreComplete();
				if (currentCount >= total) {
					p_center_b2b_orderlist.hideFooter();
					p_center_b2b_orderlist.setCanLoadMore(false);
				} else {
					p_center_b2b_orderlist.showFooter();
					p_center_b2b_orderlist.setCanLoadMore(true);
				}
			}
				break;
			case 187: {
				SupplierBean bean = (SupplierBean) msg.obj;
				// A refresh replaces everything. total comes from the response, list is emptied
				// and refilled, and currentCount restarts at the new page's size, or stays 0 when
				// data is null.
				total = bean.getTotal();
				list.clear();
				currentCount = 0;
				List<TShopSupplier> listData = bean.getData();
				if (listData != null) {
					currentCount = listData.size();
					list.addAll(listData);
				}
				if (supplierListAdapter == null) {
					p_center_b2b_orderlist.setVisibility(View.VISIBLE);
					supplierListAdapter = new SupplierListAdapter(getActivity(),
							list);
					p_center_b2b_orderlist.setAdapter(supplierListAdapter);
				} else {
					supplierListAdapter.notifyDataSetChanged();
				}

				// 调用onRefreshComplete表示刷新数据完毕，进行一些其他操作
				p_center_b2b_orderlist.onRefreshComplete();
				if (currentCount >= total) {
					p_center_b2b_orderlist.hideFooter();
					p_center_b2b_orderlist.setCanLoadMore(false);
				} else {
					p_center_b2b_orderlist.showFooter();
					p_center_b2b_orderlist.setCanLoadMore(true);
				}
				
				// Success shows the list and hides both the empty and error layouts, even when the
				// page came back with no data.
				p_center_b2b_orderlist.setVisibility(View.VISIBLE);
				p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.GONE);
			}
				break;
			case 188:
				// For a failed load-more, undoing the pageIndex increment makes the next attempt
				// ask for the same page, and the list keeps its contents. A failed refresh instead
				// hides the list and shows the empty layout.
				if (msg.arg1 != 0) {
					pageIndex--;
					p_center_b2b_orderlist.onLoadMoreComplete();
					break;
				}
				p_center_b2b_orderlist.onRefreshComplete();
				p_center_b2b_orderlist.setVisibility(View.GONE);
				p_center_b2b_orderlist_noValue.setVisibility(View.VISIBLE);
				common_net_exception_layout.setVisibility(View.GONE);
				break;
			// On refresh request failure the error layout is shown, and its reload button starts a fresh
			// refresh.
			case Constants.requestException:
				// A failed load-more is rolled back here the same way as in case 188.
				if (msg.arg1 != 0) {
					pageIndex--;
					p_center_b2b_orderlist.onLoadMoreComplete();
					break;
				}
				p_center_b2b_orderlist.onRefreshComplete();
				p_center_b2b_orderlist.setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.VISIBLE);
				p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
				break;
			}
			
		}

	};
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name is reported to the analytics agent each time the fragment resumes.
		MobclickAgent.onPageStart("供应商");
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
		// Clears the view fields bound in onCreateView, which stay null until the view is created
		// again.
		ButterKnife.reset(this);
	}

}

/*
 * Lets the user pick a category from a grouped, expandable list and then fetches that category's
 * attributes. A child tap marks the row in the adapter and starts a one-row search for the
 * category value. The network callbacks turn the outcome into a Message for mHandler. On success
 * mHandler records the chosen CN3 in the shared ProductListFilterCatBean and broadcasts the search
 * result; on failure it shows a toast. After success this page does not pop itself.
 */
package com.meltaza._ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.product.adapter.ProductList_Filter_CategoryAdapter;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.product.ProductListFilterCatBean;
import com.meltaza.jbean.product.SearchProductResultBean;
import com.meltaza.jbean.product.SolrCatgoryBean;
import com.meltaza.jbean.product.SolrParentCatBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品列表筛选--品类页。
 * 选中一个品类后按该品类查询一次，取得它的属性，通过广播
 * "ProductList_Filter_Normal.updateAttribute"（what=1，obj=查询结果，CN3=品类）交回筛选主页，
 * 由筛选主页关闭本页并刷新属性列表。
 */
public class ProductList_Filter_Category extends RootBaseFragment {

	/**
	 * Shared with the filter main page; back taps pop this page through it.
	 */
	ProductList_Filter_FragmentHelper fragmentHelper;
	/** 主界面传过来的品类数据，选择结果也记在里面 */
	private ProductListFilterCatBean catgoryListBean;
	private ProductList_Filter_CategoryAdapter categoryAdapter;
	private ExpandableListView categoryListView;

	public ProductList_Filter_Category() {
		super();
	}

	@SuppressLint("ValidFragment")
	public ProductList_Filter_Category(ProductList_Filter_FragmentHelper fragmentHelper,
			ProductListFilterCatBean catgoryListBean) {
		this.fragmentHelper = fragmentHelper;
		this.catgoryListBean = catgoryListBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.productlist_filter_category, container, false);
		categoryListView = (ExpandableListView) view.findViewById(R.id.productlist_filter_category_listView);
		view.findViewById(R.id.productlist_filter_category_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/ProductList_Filter_Category$1",
						"onClick", "onClick(Landroid/view/View;)V");
				fragmentHelper.pop(getFragmentManager());
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 接口没有返回品类时显示空列表
		if (catgoryListBean.getCatgoryList() == null) {
			catgoryListBean.setCatgoryList(new ArrayList<SolrParentCatBean>());
		}
		categoryAdapter = new ProductList_Filter_CategoryAdapter(new WeakReference<Context>(getActivity()), mHandler);
		categoryAdapter.setData(catgoryListBean);
		categoryListView.setAdapter(categoryAdapter);
		// 展开已选品类所在的分组
		int group = catgoryListBean.getSelectedGroupPosition();
		// The stored group index is checked against the adapter's count, so a negative or
		// out-of-range index expands nothing; for example, 3 with three groups is skipped.
		if (group >= 0 && group < categoryAdapter.getGroupCount()) {
			categoryListView.expandGroup(group);
		}
		categoryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				List<Object> list = new ArrayList<>();
				list.add(parent);
				list.add(v);
				list.add(Integer.valueOf(groupPosition));
				list.add(Integer.valueOf(childPosition));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/ProductList_Filter_Category$2",
						"onChildClick", "onChildClick(Landroid/widget/ExpandableListView;Landroid/view/View;IIJ)Z");
				// The row is marked before the request, so the list shows the choice even if the
				// lookup later fails.
				categoryAdapter.setItemChecked(groupPosition, childPosition);
				SolrCatgoryBean catgory = (SolrCatgoryBean) categoryAdapter.getChild(groupPosition, childPosition);
				getAttributes(catgory.getValue());
				return true;
			}
		});
	}

	/**
	 * 按品类查询，取得该品类的属性
	 */
	private void getAttributes(final String cn3) {
		// The loading dialog opened here is dismissed at the top of handleMessage, which both the
		// success path and the error path reach.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("CN3", cn3);
		// rows=1 and pageNum=1 limit the request to a first page of one row; this page reads only
		// getResult and getMsg from the reply and forwards the whole object.
		params.put("rows", "1");
		params.put("pageNum", "1");
		JsonBeanRequest<SearchProductResultBean> userRequest = new JsonBeanRequest<SearchProductResultBean>(
				InterfaceURL.searchProduct, params, SearchProductResultBean.class,
				new Response.Listener<SearchProductResultBean>() {
					@Override
					public void onResponse(SearchProductResultBean r) {
						Message msg = new Message();
						// Only result "1" counts as success; any other value sends what=2 with the
						// server's message, and a null or empty message shows no toast.
						if ("1".equals(r.getResult())) {
							msg.what = 1;
							msg.obj = r;
							// cn3 travels in the Message's Bundle so that the handler can record
							// the category this response belongs to.
							Bundle data = new Bundle();
							data.putString("CN3", cn3);
							msg.setData(data);
						} else {
							msg.what = 2;
							msg.obj = r.getMsg();
						}
						mHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						Logger.e(e.getMessage());
						Message msg = new Message();
						msg.what = 2;
						msg.obj = "请求失败，请稍候再试";
						mHandler.sendMessage(msg);
					}
				});
		addToRequestQueue(userRequest);
	}

	/**
	 * 1 品类属性查询成功，2 失败
	 */
	private Handler mHandler = new Handler() {
		// mHandler is bound to the looper of the thread that constructs the fragment, so both
		// request outcomes are handled there in order.
		@Override
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			// The dialog is dismissed before this check, but once the fragment is detached the
			// broadcast and the toast, which both need an activity, are skipped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				String cn3 = msg.getData().getString("CN3");
				// Recorded in the bean shared with the filter main page.
				catgoryListBean.setChooseCN3(cn3);
				// 交回筛选主页
				Intent intent = new Intent("ProductList_Filter_Normal.updateAttribute");
				intent.putExtra("what", "1");
				// The full search result goes out with the broadcast, and CN3 is repeated as a
				// plain extra.
				intent.putExtra("obj", (SearchProductResultBean) msg.obj);
				intent.putExtra("CN3", cn3);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
				break;
			case 2:
				if (msg.obj != null && !StringUtil.isEmpty(msg.obj.toString())) {
					TT.showShort(getActivity(), msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("商品列表过滤-品类");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品列表过滤-品类");
	}
}

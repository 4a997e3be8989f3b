/*
 * Shows the main page of the product list filter: a row with the chosen category, a list of
 * attribute facets, and confirm, cancel and clear buttons. The second constructor takes the
 * fragment helper, category bean, facet list, a Handler and the category fragment from its caller.
 * Tapping the category row or a facet pushes another fragment into productlist_filterContent
 * through the helper. Results come back as local broadcasts on
 * "ProductList_Filter_Normal.updateAttribute", registered in onActivityCreated and unregistered in
 * onDestroyView. Confirm sends the chosen values to the Handler, cancel sends a bare message, and
 * clear resets the bean and facets in place.
 */
package com.meltaza._ui.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.product.adapter.ProductListFilterAttributeAdapter;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.product.ProductListFilterCatBean;
import com.meltaza.jbean.product.SearchProductResultBean;
import com.meltaza.jbean.product.SolrFacetBean;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品列表筛选主页
 */
public class ProductList_Filter_Normal extends RootBaseFragment {

	/** 占用引用 */
	ProductList_Filter_FragmentHelper fragmentHelper;
	/**
	 * The same instance is added again each time the category row is tapped; no new one is built.
	 */
	private ProductList_Filter_Category categoryFragment; // 占用引用
	/** 属性数据列表 */
	private List<SolrFacetBean> attributesList;
	/** 属性列表适配器器 */
	private ProductListFilterAttributeAdapter attributeAdapter;
	/** 主界面传过来的数据 */
	private ProductListFilterCatBean catgoryListBean;
	/**
	 * Gets what=1 with "paramsMap" and "isFilter" on confirm, and an empty what=2 on cancel.
	 */
	private Handler filterHandler;

	/** 已选择品类的UI */
	@InjectView(R.id.productlist_filter_normal_allCategory_chooseCategory)
	TextView productlist_filter_normal_allCategory_chooseCategory;
	@InjectView(R.id.productliste_filter_attributeList)
	ListView productliste_filter_attributeList; // 属性列表
	@InjectView(R.id.productlist_filter_normal_allCategory)
	RelativeLayout productlist_filter_normal_allCategory; // 品类按钮

	public ProductList_Filter_Normal() {
		super();
	}

	/**
	 * @param categoryFragment
	 *            传入这个品类fragment，修改属性之后可以显示正确的品类
	 */
	@SuppressLint("ValidFragment")
	public ProductList_Filter_Normal(
			ProductList_Filter_FragmentHelper fragmentHelper,
			ProductListFilterCatBean catgoryListBean,
			List<SolrFacetBean> attributesList, Handler filterHandler,
			ProductList_Filter_Category categoryFragment) {
		this.fragmentHelper = fragmentHelper;
		this.catgoryListBean = catgoryListBean;
		this.attributesList = attributesList;
		this.filterHandler = filterHandler;
		this.categoryFragment = categoryFragment;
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
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.productlist_filter_normal, container, false);
		// Fills the view fields and click listeners, which initUI needs before it runs.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 动态注册 广播
		IntentFilter intentFilter = new IntentFilter(
				"ProductList_Filter_Normal.updateAttribute");
		// The receiver stays registered from here until onDestroyView.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
		initUI();
	}

	/**
	 * Runs at start and again from the receiver after a category result arrives. Each call builds
	 * a fresh adapter over the current attributesList and replaces the item click listener. The
	 * category text is set only for a non-empty name; an empty one leaves the old text showing.
	 */
	private void initUI() {
		// 如果已经选择过品类，在加载件件显示己选品类
		if (catgoryListBean != null
				&& !StringUtil.isEmpty(catgoryListBean.getChooseCN3())) {
			productlist_filter_normal_allCategory_chooseCategory
					.setText(catgoryListBean.getChooseCN3());
		}
		attributeAdapter = new ProductListFilterAttributeAdapter(getActivity(),
				attributesList, R.layout.productlist_filter_attribute_item);
		attributeAdapter.setData(attributesList);
		// 属性UI
		productliste_filter_attributeList.setAdapter(attributeAdapter);
		/**
		 * 属性项 点击事件
		 */
		productliste_filter_attributeList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Packs the click arguments in order (parent, view, position as Integer,
						// id as Long) for the monitor call, with the listener's class path, method
						// name and JVM signature.
						List<Object> list = new ArrayList<>();
						list.add(parent);
						list.add(view);
						list.add(Integer.valueOf(position));
						list.add(Long.valueOf(id));
						MobileDispatcher.monitorListener(list,
								"com/meltaza/_ui/product/ProductList_Filter_Normal$1",
								"onItemClick",
								"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
						// Opens the attribute page for the facet at the tapped position, on top of
						// this page.
						fragmentHelper
								.add(R.id.productlist_filterContent,
										new ProductList_Filter_Attribute(
												fragmentHelper, attributesList
														.get(position)),
										getFragmentManager());
					}
				});

	}

	/**
	 * 各类点击按钮的事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.productlist_filter_normal_allCategory,
			R.id.productliste_filter_confirm, R.id.productliste_filter_cancel,
			R.id.productliste_filter_clear })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.productlist_filter_normal_allCategory:
			fragmentHelper.add(R.id.productlist_filterContent, categoryFragment,
					getFragmentManager());
			break;
		case R.id.productliste_filter_confirm: // 决定筛选
			// isFilter turns true when a category or at least one facet value is chosen. For
			// example, no category and Color set to Red gives {Color=Red} with true; nothing
			// chosen sends an empty map with false.
			boolean isFilter = false;
			Logger.e("开始筛选");
			Map<String, String> paramsMap = new HashMap<String, String>();
			if (!StringUtil.isEmpty(catgoryListBean.getChooseCN3())) {
				paramsMap.put("CN3", catgoryListBean.getChooseCN3());
				isFilter = true;
			}
			for (SolrFacetBean b : attributesList) {
				if (!StringUtil.isEmpty(b.getSelectedFacetName())) {
					isFilter = true;
					// Keyed by facet name, so a later facet with the same name overwrites the
					// earlier value.
					paramsMap.put(b.getFacetName(), b.getSelectedFacetName());
				}
			}
			// The map travels in the Bundle as one Serializable under "paramsMap".
			SerializableMap myMap = new SerializableMap();
			myMap.setMap(paramsMap);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putSerializable("paramsMap", myMap); // 把筛选的属性传递回ProductList
			data.putBoolean("isFilter", isFilter); // 是否筛选了，用于info变化
			msg.setData(data);
			// 1 means confirm with data; cancel below sends 2 with none.
			msg.what = 1;
			filterHandler.sendMessage(msg);
			break;
		case R.id.productliste_filter_cancel:
			filterHandler.sendEmptyMessage(2);
			break;
		case R.id.productliste_filter_clear: // 清空
			// The category choice goes back to empty, and both list positions go back to -1 for no
			// selection.
			catgoryListBean.setChooseCN3("");
			catgoryListBean.setSelectedChildPosition(-1);
			catgoryListBean.setSelectedGroupPosition(-1);
			productlist_filter_normal_allCategory_chooseCategory.setText("");
			for (int i = 0; i < attributesList.size(); i++) {
				attributesList.get(i).setSelectedFacetName("");
				// Every flag is set to false, but the keys stay, so the facet keeps the same set
				// of options.
				for (Map.Entry<Integer, Boolean> entry : attributesList.get(i).getIsSelected().entrySet()) {
					attributesList.get(i).getIsSelected().put(entry.getKey(), false);
				}
			}
			// 更新自己
			attributeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page timing for analytics; onPause ends it under the same name.
		MobclickAgent.onPageStart("商品列表过滤"); // 手动统计Fragment页面开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品列表过滤"); // 手动统计销毁Fragment页面
	}

	/**
	 * 接受回调，确认了选择属性ui变化
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "what" is a String extra; a broadcast without it is ignored.
			String what = intent.getStringExtra("what");
			if (what == null) {
				return;
			}
			switch (what) {
			case "1":
				Object obj = intent.getSerializableExtra("obj");
				// A "1" broadcast whose "obj" is not a SearchProductResultBean changes nothing and
				// pops nothing.
				if (!(obj instanceof SearchProductResultBean)) {
					break;
				}
				fragmentHelper.pop(getFragmentManager());
				// 品类选择的回调，更新自身属性列表
				SearchProductResultBean result = (SearchProductResultBean) obj;
				// The category name comes from the "CN3" extra, not from the result bean.
				catgoryListBean.setChooseCN3(intent.getStringExtra("CN3"));
				// 同理更新属性UI
				productlist_filter_normal_allCategory_chooseCategory
						.setText(catgoryListBean.getChooseCN3());
				// Swaps in the result's facet list; initUI then rebuilds the adapter over it.
				attributesList = result.getAttributesList();
				initUI();
				break;
			case "2" :
				// 更新属性UI
				attributeAdapter.notifyDataSetChanged();
				break; 
			default:
				break;
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields first, then stops the broadcasts that would touch them.
		ButterKnife.reset(this);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
	}

}

/*
 * Shows every value of one product attribute in a list and lets the user pick at most one. The
 * pick is written straight into the SolrFacetBean passed to the constructor, so the filter main
 * page reads it from that same object, and the broadcast only tells that page to redraw. Both the
 * back label and a pick close this page through the filter helper's pop.
 */
package com.meltaza._ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.product.adapter.ProductListFilterAttributeDetailsAdapter;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.product.SolrFacetBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 产品列表筛选--属性页：列出一个属性的全部值，单选。
 * 点选后写入 SolrFacetBean（selectedFacetName、isSelected），关闭本页，
 * 并广播 "ProductList_Filter_Normal.updateAttribute"（what=2）让筛选主页刷新显示。
 */
public class ProductList_Filter_Attribute extends RootBaseFragment {

	/**
	 * Shared with the filter main page; its pop removes this page from above the main page.
	 */
	ProductList_Filter_FragmentHelper fragmentHelper;
	private SolrFacetBean attributeBean;
	private ProductListFilterAttributeDetailsAdapter detailsAdapter;
	private ListView attributeListView;
	private TextView backView;

	public ProductList_Filter_Attribute() {
		super();
	}

	/**
	 * onActivityCreated dereferences attributeBean, so this constructor must be the one used; the
	 * no-argument one leaves both fields null.
	 */
	@SuppressLint("ValidFragment")
	public ProductList_Filter_Attribute(ProductList_Filter_FragmentHelper fragmentHelper,
			SolrFacetBean attributeBean) {
		this.fragmentHelper = fragmentHelper;
		this.attributeBean = attributeBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.productlist_filter_attribute, container, false);
		attributeListView = (ListView) view.findViewById(R.id.productlist_filter_attribute_listView);
		backView = (TextView) view.findViewById(R.id.productlist_filter_attribute_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/ProductList_Filter_Attribute$1",
						"onClick", "onClick(Landroid/view/View;)V");
				fragmentHelper.pop(getFragmentManager());
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		backView.setText("< " + attributeBean.getFacetCName());
		// A bean with no values gets an empty array, so the adapter shows an empty list instead of
		// reading null.
		if (attributeBean.getFacetValue() == null) {
			attributeBean.setFacetValue(new String[0]);
		}
		detailsAdapter = new ProductListFilterAttributeDetailsAdapter(new WeakReference<Context>(getActivity()));
		detailsAdapter.setData(attributeBean);
		attributeListView.setAdapter(detailsAdapter);
		attributeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Object> list = new ArrayList<>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/ProductList_Filter_Attribute$2",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				selectValue(position);
			}
		});
	}

	/**
	 * 单选：点已选的值取消选择，点其他值改选该值
	 */
	private void selectValue(int position) {
		Map<Integer, Boolean> isSelected = attributeBean.getIsSelected();
		// checked is the flipped state of the tapped row, and a missing map entry counts as
		// unselected. Example: with row 2 selected, tapping row 2 gives checked=false and clears
		// everything; tapping row 4 gives checked=true, clears row 2 and selects row 4.
		boolean checked = !Boolean.TRUE.equals(isSelected.get(position));
		// Every known row is reset to false so that at most one value stays selected after the put
		// below.
		for (Integer key : new ArrayList<Integer>(isSelected.keySet())) {
			isSelected.put(key, false);
		}
		isSelected.put(position, checked);
		// The selected name is the value at the tapped position, or an empty string when the tap
		// cleared the selection.
		attributeBean.setSelectedFacetName(checked ? attributeBean.getFacetValue()[position] : "");
		detailsAdapter.notifyDataSetChanged();

		// 通知筛选主页刷新属性显示，然后回到筛选主页
		Intent intent = new Intent("ProductList_Filter_Normal.updateAttribute");
		// what=2 carries no result data; the receiver only has to redraw from the shared bean.
		intent.putExtra("what", "2");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		fragmentHelper.pop(getFragmentManager());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("商品列表过滤-属性");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品列表过滤-属性");
	}
}

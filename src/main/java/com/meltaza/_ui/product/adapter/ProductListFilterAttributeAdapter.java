/*
 * Shows one row per filter facet, with the facet's display name beside the name of the value
 * currently chosen for it. The rows come from the list given to the constructor and held by
 * CommonAdapter, while setData only stores a reference in this adapter's own field.
 */
package com.meltaza._ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.product.SolrFacetBean;

import java.util.List;

/**
 * 商品--列表筛选--属性列表适配器
 * 
 */
public class ProductListFilterAttributeAdapter extends CommonAdapter<SolrFacetBean>
{
	@SuppressWarnings("unused")
	private static final String TAG = "ProductListAdapter";
	private Context ctx;
	private LayoutInflater inflater;
	private List<SolrFacetBean> attributesList;

	public ProductListFilterAttributeAdapter(Context context, List<SolrFacetBean> mDatas, int itemLayoutId )
	{
		super(context, mDatas, itemLayoutId);
		ctx = context;
	}

	public void setData(List<SolrFacetBean> attributesList)
	{
		this.attributesList = attributesList;
	}

	@Override
	public void convert(ViewHolder helper, SolrFacetBean item)
	{
		// The left label takes the facet's name and the right label its selected value, both read
		// straight from the bean.
		helper.setText(R.id.productlist_filter_attribute_label, item.getFacetCName());
		helper.setText(R.id.productlist_filter_attribute_selected,item.getSelectedFacetName());
	}

}

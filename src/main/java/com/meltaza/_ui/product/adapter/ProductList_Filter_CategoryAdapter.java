/*
 * Feeds a two-level expandable list of product categories for filtering: groups come from the
 * bean's category list and children from each group's nested list. The bean set through setData
 * also stores the selected group and child positions, and the check marker is drawn only from
 * them. setItemChecked writes those positions and refreshes the list. Group rows show value, count
 * and an up or down arrow depending on whether they are expanded. setData must run before the list
 * queries counts, since every data method dereferences the bean.
 */
package com.meltaza._ui.product.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltaza.R;
import com.meltaza.jbean.product.ProductListFilterCatBean;

import java.lang.ref.WeakReference;

/**
 * 商品--列表筛选--类目适配器
 * 
 */
public class ProductList_Filter_CategoryAdapter extends BaseExpandableListAdapter
{
	private WeakReference<Context> ctx;
	private LayoutInflater inflater;
	private ProductListFilterCatBean catgoryListBean;
	private android.os.Handler mHandler;

	public ProductList_Filter_CategoryAdapter(WeakReference<Context> ctx, Handler handler)
	{
		this.ctx = ctx;
		// The context is read only here to build the inflater.
		inflater = LayoutInflater.from(ctx.get());
		this.mHandler = handler;
	}

	/**
	 * 设置类目数据
	 */
	public void setData(ProductListFilterCatBean catgoryListBeanList)
	{
		this.catgoryListBean = catgoryListBeanList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return catgoryListBean.getCatgoryList().get(groupPosition).getCatgorysBeans().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ViewHolderChild holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.productlist_filter_category_child_item, null);
			holder = new ViewHolderChild(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolderChild) convertView.getTag();
		}

		holder.productlist_filter_category_child_label.setText(catgoryListBean.getCatgoryList().get(groupPosition).getCatgorysBeans().get(childPosition).getValue());
		holder.productlist_filter_category_child_count.setText(catgoryListBean.getCatgoryList().get(groupPosition).getCatgorysBeans().get(childPosition).getCount());
		// A child is marked only when both positions match. For example, with a stored selection
		// of (1, 2), child 2 of group 1 shows the marker while child 2 of group 0 stays hidden.
		if (catgoryListBean.getSelectedGroupPosition() == groupPosition && catgoryListBean.getSelectedChildPosition() == childPosition)
		{
			holder.productlist_filter_category_child_selected.setVisibility(View.VISIBLE);
		} else
		{
			// INVISIBLE rather than GONE keeps the marker's space, so marked and unmarked rows
			// keep the same layout.
			holder.productlist_filter_category_child_selected.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return catgoryListBean.getCatgoryList().get(groupPosition).getCatgorysBeans().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return catgoryListBean.getCatgoryList().get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return catgoryListBean.getCatgoryList().size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.productlist_filter_category_parent_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The arrow reflects the expansion state passed in by the list: up when expanded, down
		// when collapsed.
		if (isExpanded)
		{
			holder.productlist_filter_category_parent_arrow.setBackgroundResource(R.drawable.global_up_arrow);
		} else
		{
			holder.productlist_filter_category_parent_arrow.setBackgroundResource(R.drawable.global_down_arrow);
		}

		holder.productlist_filter_category_parent_label.setText(catgoryListBean.getCatgoryList().get(groupPosition).getValue());
		holder.productlist_filter_category_parent_count.setText(catgoryListBean.getCatgoryList().get(groupPosition).getCount());
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are plain positions, which shift whenever the data changes, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Returning true lets the list deliver child clicks, which the owner can pass on to
		// setItemChecked.
		return true;
	}

	public void setItemChecked(int groupPosition, int childPosition)
	{
		catgoryListBean.setSelectedGroupPosition(groupPosition);
		catgoryListBean.setSelectedChildPosition(childPosition);
		// Rebinding the visible rows clears the old marker and shows the new one. Only one pair of
		// positions is stored, so at most one child is marked at a time.
		this.notifyDataSetChanged();
	}

	static class ViewHolder
	{
		@InjectView(R.id.productlist_filter_category_parent_label)
		TextView productlist_filter_category_parent_label;

		@InjectView(R.id.productlist_filter_category_parent_count)
		TextView productlist_filter_category_parent_count;

		@InjectView(R.id.productlist_filter_category_parent_arrow)
		ImageView productlist_filter_category_parent_arrow;

		public ViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}

	static class ViewHolderChild
	{
		@InjectView(R.id.productlist_filter_category_child_label)
		TextView productlist_filter_category_child_label;

		@InjectView(R.id.productlist_filter_category_child_count)
		TextView productlist_filter_category_child_count;

		@InjectView(R.id.productlist_filter_category_child_selected)
		ImageView productlist_filter_category_child_selected;

		public ViewHolderChild(View view)
		{
			ButterKnife.inject(this, view);
		}
	}

}

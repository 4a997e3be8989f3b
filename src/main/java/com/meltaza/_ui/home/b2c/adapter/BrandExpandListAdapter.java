/*
 * Two-level adapter: groups are the top-level Category items, and children come from each group's
 * getList(). setChecked stores one (group, child) pair and notifies the list. Visible child rows
 * are then rebound through getChildView, which compares each position with the stored pair to
 * choose a highlighted or a white background.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza.jbean.category.Category;

import java.util.List;

/**
 * 商铺首页侧滑栏：分组为一级分类，子项为其下的分类（Category.getList()），选中的子项高亮
 */
public class BrandExpandListAdapter extends BaseExpandableListAdapter {
	private List<Category> list;
	private LayoutInflater mInflater;
	/**
	 * The default of -1/-1 highlights nothing, because list positions are never negative.
	 */
	private int checkedGroup = -1;
	private int checkedChild = -1;

	public BrandExpandListAdapter(Context context, List<Category> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置选中的子项，-1/-1 为不选
	 */
	public void setChecked(int groupPosition, int childPosition) {
		checkedGroup = groupPosition;
		checkedChild = childPosition;
		// Without this call, rows already on screen would keep their old backgrounds until they
		// are rebound.
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// A null list shows no groups. The other methods index list directly and rely on the count
		// to keep them in range.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Category> children = list.get(groupPosition).getList();
		// A group whose getList() is null reports zero children instead of failing.
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reached only for indexes below getChildrenCount, so getList() is non-null whenever a
		// child exists.
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, and hasStableIds returns false, so the list does not track items
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.brand_drawer_group_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.brand_drawer_group_name);
		name.setText(list.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.brand_drawer_list_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.brand_drawer_list_useName);
		name.setText(((Category) getChild(groupPosition, childPosition)).getName());
		// 复用的行也要重设背景
		if (groupPosition == checkedGroup && childPosition == checkedChild) {
			// Light blue for the checked child. For example, setChecked(1, 0) highlights only the
			// first child of the second group; every other child, reused or not, is set to white.
			name.setBackgroundColor(Color.rgb(132, 210, 238));
		} else {
			name.setBackgroundColor(Color.rgb(255, 255, 255));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

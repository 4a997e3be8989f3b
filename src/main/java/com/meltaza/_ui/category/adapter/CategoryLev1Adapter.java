/*
 * Binds each first-level category row to its name and highlights at most one row as selected.
 * selectedItem stores the chosen position and redraws every row, and convert compares each row's
 * position with it to pick either the selected or the normal background and text colour.
 */
package com.meltaza._ui.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.category.bean.PrtCatgory;

import java.util.List;

public class CategoryLev1Adapter extends CommonAdapter<PrtCatgory> {
	private LayoutInflater inflater;
	private List<PrtCatgory> categoryList;
	/**
	 * Starts at -1, which matches no row, so nothing is highlighted until selectedItem is called.
	 */
	private int selectedPosition = -1;

	public CategoryLev1Adapter(Context context, List<PrtCatgory> mDatas, int itemLayoutId  ) {
		super(context, mDatas, itemLayoutId);
		this.categoryList = mDatas;
	}

	@Override
	public void convert(ViewHolder helper, PrtCatgory item) {
		helper.setText(R.id.category_lev1_label, item.getCatgoryName());
		// 判断当前点击的位置
		if (selectedPosition == helper.getPosition()) {
			// 如果选中了，则设置背景同时改变字体颜色
			helper.setTextViewBackgroundResource(R.id.category_lev1_label, R.drawable.listview_lev1_selected);
			helper.setTextColor(R.id.category_lev1_label, Color.parseColor("#F15353"));
		} else {
			helper.setTextViewBackgroundResource(R.id.category_lev1_label, R.drawable.listview_lev1_normal);
			helper.setTextColor(R.id.category_lev1_label, Color.parseColor("#000000"));
		}
	}

	public void selectedItem(int position) {
		this.selectedPosition = position;
		// Redrawing every row is needed so the previously highlighted row is reset to the normal
		// look, not just the new one styled.
		this.notifyDataSetChanged();
	}
}

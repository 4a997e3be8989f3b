/*
 * Lets the user pick up to five local images for a review and writes the picks straight into the
 * list given to the constructor. Each cell loads its picture from the SD card path and takes its
 * selected look from that shared list. A tap adds the image to the list or removes it, then
 * redraws only that cell.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.adapter.MyAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价选图：与MyAdapter相同（选中的图片直接记入传入的selectedImage），
 * 但每个商品最多5张，并且打开时已选的图片显示为选中状态
 */
public class Comment_Pic_Choose_Adapter extends MyAdapter {

	/** 每个商品最多上传的图片数 */
	public static final int MAX_SELECTED = 5;

	public Comment_Pic_Choose_Adapter(Context context, List<String> mDatas, int itemLayoutId, List<String> selectedImage) {
		super(context, mDatas, itemLayoutId, selectedImage);
	}

	@Override
	public void convert(ViewHolder helper, final String item) {
		// The placeholder is set before the item's file is loaded, so a reused cell starts from a
		// blank picture.
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageFromSDCard(R.id.id_item_image, item);
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		// Cells are reused, so each bind redraws the state from the shared list.
		showSelected(mImageView, mSelect, getSelectedImage().contains(item));
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/adapter/Comment_Pic_Choose_Adapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				List<String> selected = getSelectedImage();
				if (selected.contains(item)) {// 取消选择
					selected.remove(item);
					showSelected(mImageView, mSelect, false);
				} else if (selected.size() < MAX_SELECTED) {// 未到上限时选中
					selected.add(item);
					showSelected(mImageView, mSelect, true);
				}
			}
		});
	}

	private void showSelected(ImageView image, ImageView select, boolean selected) {
		select.setImageResource(selected ? R.drawable.pictures_selected : R.drawable.picture_unselected);
		if (selected) {
			// A semi-transparent black tint darkens selected images; clearing the filter restores
			// unselected ones.
			image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			image.setColorFilter(null);
		}
	}

}

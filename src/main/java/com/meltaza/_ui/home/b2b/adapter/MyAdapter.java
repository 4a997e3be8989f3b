/*
 * Shows a grid of local image files, each with a selection marker, and lets the user pick up to
 * three of them. The selection list comes from the caller and is stored as the same object, so
 * picks made here are seen by whoever holds it, and getSelectedImage returns it. convert resets
 * each cell before applying the selected look, and its click listener toggles the item in that
 * list.
 */
package com.meltaza._ui.home.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {

	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	private List<String> mSelectedImage;

	/**
	 * 当前被选择的
	 */
	private List<String> currentSelected;

	public MyAdapter(Context context, List<String> mDatas, int itemLayoutId, List<String> selectedImage) 
	{
		super(context, mDatas, itemLayoutId);
		mSelectedImage = selectedImage;
		currentSelected = new ArrayList<String>();
	}

	/**
	 * Each cell first gets the placeholder, the unselected marker and no colour filter, because a
	 * recycled view may still show another item's state. Only then is the darkened, selected look
	 * applied again if the path is in mSelectedImage.
	 */
	@Override
	public void convert(ViewHolder helper, final String item) 
	{
		//设置no_pic
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		//设置no_selected
		helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		//设置图片
		helper.setImageFromSDCard(R.id.id_item_image, item);
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		mImageView.setColorFilter(null);
		if (mSelectedImage.contains(item))
		{
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2b/adapter/MyAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// 已经选择过该图片
				if (mSelectedImage.contains(item)) 
				{
					currentSelected.remove(item);
					mSelectedImage.remove(item);
					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(null);
				} 
				// 未选择该图片，最多选3张
				else 
				{
					// A fourth pick is ignored: when three paths are already selected, the click
					// changes nothing.
					if (mSelectedImage.size() < 3) 
					{
						currentSelected.add(item);//将要选中的图片路径存入current中
						mSelectedImage.add(item);
						//设置为被选中状态
						mSelect.setImageResource(R.drawable.pictures_selected);
						mImageView.setColorFilter(Color.parseColor("#77000000"));
					} 

				}

			}

		});

	}
	
	/**
	 * 返回用户选择的图片
	 * 
	 * @return
	 */
	public List<String> getSelectedImage() 
	{
		return mSelectedImage;
	}

}

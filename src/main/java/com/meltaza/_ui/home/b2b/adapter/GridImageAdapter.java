/*
 * Binds each string of a grid to an image cell. Items containing "default" show built-in camera
 * drawables, and any other item is treated as an image location and handed to the shared
 * ImageLoader. The constructor reads the screen metrics through the context, so that context must
 * be an Activity.
 */
package com.meltaza._ui.home.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.ImageLoader;
import com.meltaza._ui.home.b2b.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends CommonAdapter<String> {
	
	private Context mContext;
	private ArrayList<String> dataList;
	private DisplayMetrics dm;

	public GridImageAdapter(Context context, List<String> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		mContext = context;
		// The list passed in must be an ArrayList, or this cast throws ClassCastException.
		dataList = (ArrayList<String>) mDatas;
		dm = new DisplayMetrics();  
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		}

	@Override
	public void convert(ViewHolder helper, String item) {
		if (item.contains("default")) 
		{
			if (helper.getPosition() == 0) 
			{
				helper.setImageResource(R.id.image_view, R.drawable.camera_normal);
			} else 
			{
				if (helper.getPosition() == 1 || helper.getPosition() == 2) 
				{
					helper.setImageResource(R.id.image_view, R.drawable.camera_default);
				} 
				
			}
		} else 
		{
			
			ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(item, (ImageView) helper.getConvertView().findViewById(R.id.image_view));
		}
	}
}

/*
 * Shows a grid of images loaded by URL and does not keep a selection of its own. Instead it
 * reports each tap to a Handler supplied by the caller. Each tap sends a Message with what set to
 * 1 and the tapped item's string as obj, so the receiving handler has to handle what 1.
 */
package com.meltaza._ui.home.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter_Single extends CommonAdapter<String> 
{

	/**
	 * 当前被选择的
	 */
	private List<String> currentSelected = new ArrayList<String>();
	private Handler mHandler;

	/**
	 * mHandler is used on every click, so it must not be null.
	 */
	public MyAdapter_Single(Context context, List<String> mDatas, int itemLayoutId, Handler mHandler) 
	{
		super(context, mDatas, itemLayoutId);
		this.mHandler = mHandler;
	}

	@Override
	public void convert(ViewHolder helper, final String item) 
	{
		//设置no_pic
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		//设置no_selected
		helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		//设置图片
		helper.setImageByUrl(R.id.id_item_image, item);
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		mImageView.setColorFilter(null);
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				// The click is passed to MobileDispatcher with the view and this listener's class
				// and method name before the message is sent.
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2b/adapter/MyAdapter_Single$1", "onClick",
						"onClick(Landroid/view/View;)V");
				//将选中图片的路径发送到显示图片页面
				Message msg = new Message();
				msg.what = 1;
				msg.obj = item;
				mHandler.sendMessage(msg);
				
			}

		});

	}
}

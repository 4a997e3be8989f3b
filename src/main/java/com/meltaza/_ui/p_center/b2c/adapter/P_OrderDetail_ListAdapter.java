/*
 * Binds order-line items into read-only list rows showing image, name, SKU, price, quantity and
 * any rejection note. When it is built with a Handler, a tap on a row's image area sends an empty
 * message whose what field is the group position given at construction. So every row of one
 * adapter reports the same number, identifying the group rather than the item.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.order.TXmallOrderItem;
import com.meltaza.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class P_OrderDetail_ListAdapter extends CommonAdapter<TXmallOrderItem> {
	
	private Context mContext;
	private List<TXmallOrderItem> goodsList;
	/**
	 * This is the position of the enclosing group this list belongs to. It is the only data sent
	 * on an image tap.
	 */
	private int groupPosition;
	private LayoutInflater inflater;
	private Handler childClickHandler;
	
	/**
	 * With this constructor the handler stays null, so image taps send nothing and groupPosition
	 * keeps its default of 0.
	 */
	public P_OrderDetail_ListAdapter(Context context, List<TXmallOrderItem> mDatas,int itemLayoutId){
				
		
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.goodsList = mDatas;
		
	}
	
	public P_OrderDetail_ListAdapter(Context context, List<TXmallOrderItem> mDatas,
			int itemLayoutId,int position,Handler childClickHandler) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.goodsList = mDatas;
		this.groupPosition = position;
		this.childClickHandler = childClickHandler;
		
	}

	public void setGoodsList(List<TXmallOrderItem> goodsList) {
		this.goodsList = goodsList;
	}

	@Override
	public void convert(ViewHolder helper, TXmallOrderItem item) {
		
		//设置商品图片
		LinearLayout p_od_listitem_image_layout = helper.getView(R.id.p_od_listitem_image_layout);
		// The listener is set on each bind. The message carries only groupPosition, not this row's
		// index or item.
		p_od_listitem_image_layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/b2c/adapter/P_OrderDetail_ListAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				if (childClickHandler != null) {
					childClickHandler.sendEmptyMessage(groupPosition);
				}
			}
		});
		helper.setNetworkImageResource(R.id.p_od_listitem_image, R.drawable.common_async_image_default, true);
		helper.setNetworkImageResource(R.id.p_od_listitem_image, R.drawable.common_async_image_default, false);
		helper.setNetworkImageByUrl(R.id.p_od_listitem_image,  ApplicationGlobal.imgUrl+item.getProductItemPic());
		//拒收
		if("1".equals(item.getIsBack())){
			helper.setText(R.id.p_od_listitem_back_info, "已拒收"+item.getBackNum()+"个"+(TextUtils.isEmpty(item.getOrderBackReason())?"":","+item.getOrderBackReason()));
			helper.setVisibility(R.id.p_od_listitem_back_info, View.VISIBLE);
		}else{
			helper.setVisibility(R.id.p_od_listitem_back_info, View.GONE);
		}
		//商品信息
		helper.setText(R.id.p_od_listitem_name,item.getProductName());
		helper.setText(R.id.p_od_listitem_color,item.getProductItemSku());
		helper.setText(R.id.p_od_listitem_price, Tools.getPrice(item.getPrice()));
		// The quantity is always shown here, since this adapter has no cancel stepper.
		helper.setText(R.id.p_od_listitem_num, "x"+item.getProductNum());
	
	}
	
	
}

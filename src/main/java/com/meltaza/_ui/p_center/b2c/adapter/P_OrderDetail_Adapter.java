/*
 * Binds order-line items into list rows and, when cancellation is allowed, lets the user pick
 * which items to cancel and how many. Each row's state comes from cancelMap. An item whose id is a
 * key is shown unchecked with a plus/minus stepper. Any other item is shown checked with its plain
 * quantity. User actions never change the map here; they only post messages to the supplied
 * Handler (1001/1002 for the checkbox, 1003/1004 for the stepper). updateMap takes a replacement
 * map and rebinds the rows through convert.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.order.TXmallOrderItem;
import com.meltaza.utils.Tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class P_OrderDetail_Adapter extends CommonAdapter<TXmallOrderItem> {
	
	private Context mContext;
	private List<TXmallOrderItem> goodsList;
	
	private LayoutInflater inflater;
	private boolean canCancel;
	/**
	 * Keyed by the item id as a string. Element 1 of each array is a quantity that convert
	 * subtracts from the product count to get the stepper's starting value; no other element is
	 * read here.
	 */
	private Map<String,String[]> cancelMap;
	private Handler handler;
	
	public P_OrderDetail_Adapter(Context context, List<TXmallOrderItem> mDatas,
			int itemLayoutId,boolean canCancel,final Map<String, String[]> map,Handler handler) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.goodsList = mDatas;
		this.canCancel = canCancel;
		this.cancelMap = map;
		this.handler = handler;
		
	}

	public void setGoodsList(List<TXmallOrderItem> goodsList) {
		this.goodsList = goodsList;
	}

	@Override
	public void convert(ViewHolder helper, TXmallOrderItem item) {

		if(canCancel){
			helper.setViewVisibility(R.id.order_detail_child_checkbox, View.VISIBLE);
			// For example, productNum 5 with element 1 equal to "2" starts the stepper at 3. The
			// x-count label is hidden in favour of the stepper.
			if(null != cancelMap && cancelMap.containsKey(item.getItemId()+"")){//可取消的订单商品 删除列表中存在的 勾初始化false
				helper.setChecked(R.id.order_detail_child_checkbox, false);
				showAddAndSubBtn(helper.getView(R.id.p_od_listitem_num_edit_ll),helper.getView(R.id.p_od_listitem_num_edit_add)
						,helper.getView(R.id.p_od_listitem_num_edit_num),helper.getView(R.id.p_od_listitem_num_edit_subtraction),
						item.getProductNum().subtract(new BigDecimal(cancelMap.get(item.getItemId()+"")[1]))+"",item);
				
				helper.getView(R.id.p_od_listitem_num).setVisibility(View.GONE);
			}else{
				// Items absent from the map are treated as kept: they are checked, the stepper is
				// hidden and reset, and the plain count is shown.
				helper.setChecked(R.id.order_detail_child_checkbox, true);
				hideAddAndSubBtn(helper.getView(R.id.p_od_listitem_num_edit_ll),helper.getView(R.id.p_od_listitem_num_edit_add)
						,helper.getView(R.id.p_od_listitem_num_edit_num),helper.getView(R.id.p_od_listitem_num_edit_subtraction));
				helper.getView(R.id.p_od_listitem_num).setVisibility(View.VISIBLE);
				
			}
			// The listener is attached on every bind, so it always reports the item currently
			// bound to this row.
			addOnClickListener(item,helper.getView(R.id.order_detail_child_checkbox));
		}
		//设置商品图片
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
		helper.setText(R.id.p_od_listitem_name,item.getProductName());
		helper.setText(R.id.p_od_listitem_color,item.getProductItemSku());
		helper.setText(R.id.p_od_listitem_price, Tools.getPrice(item.getPrice()));
		helper.setText(R.id.p_od_listitem_num, "x"+item.getProductNum());
	
	}
	
	/**
	 * This is the only way row state changes after construction. Each row's checkbox and stepper
	 * are re-derived from the new map on the following convert pass.
	 */
	public void updateMap(Map<String, String[]> map){
		this.cancelMap = map;
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * 
	 * 添加多选按钮点击事件
	 */
	private void addOnClickListener(final TXmallOrderItem item,final CheckBox view){
		view.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View clicked) {
				List<Object> list = new ArrayList<>();
				list.add(clicked);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/adapter/P_OrderDetail_Adapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
				if(handler!=null){
					Message msg = handler.obtainMessage();
					// By the time onClick runs, the CheckBox has already toggled. So 1001 means
					// the box was just ticked and 1002 means it was just cleared.
					if(view.isChecked()){
						//如果是勾选的
						msg.what = 1001;
					}else{
						msg.what = 1002;
					}
					msg.obj = item;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * 
	 * 显示可供用户选择的加减按钮及其事件
	 */
	private void showAddAndSubBtn(View rootView,View addBtn,final TextView numTv,View subBtn,String num,final TXmallOrderItem item){
		if(null == item || null == item.getProductNum()) return ;
		rootView.setVisibility(View.VISIBLE);
		numTv.setText(num);
		addBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/b2c/adapter/P_OrderDetail_Adapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				int num = Integer.valueOf(numTv.getText().toString());
				
				// The count is capped at the ordered quantity. arg1 is productNum minus the new
				// count. With 5 ordered and 3 shown, a tap shows 4 and sends arg1 1, the figure
				// that, held in the map, would make convert start the stepper at 4.
				if(num<item.getProductNum().intValue()){	
					num++;
					numTv.setText(num+"");
					Message msg = Message.obtain();
					msg.what = 1003;
					msg.obj = item;
					msg.arg1 = item.getProductNum().subtract(new BigDecimal(num)).intValue();
					handler.sendMessage(msg);
				}
			
			}
		});
		
		subBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/b2c/adapter/P_OrderDetail_Adapter$3", "onClick",
						"onClick(Landroid/view/View;)V");
				int num = Integer.valueOf(numTv.getText().toString());
				
				// The floor is 0. From 3 of 5, a tap shows 2 and sends 1004 with arg1 3.
				if(num>0){
					num--;
					numTv.setText(num+"");
					Message msg = Message.obtain();
					msg.what = 1004;
					msg.obj = item;
					msg.arg1 = item.getProductNum().subtract(new BigDecimal(num)).intValue();
					handler.sendMessage(msg);
				}
				
			}
		});
		
		
	}
	
	/**
	 * 
	 * 隐藏加减按钮
	 */
	private void hideAddAndSubBtn(View rootView,View addBtn,TextView numTv,View subBtn){
		// This resets the stepper to 0 and drops its listeners, so a row that leaves stepper mode
		// stops sending 1003/1004 messages.
		rootView.setVisibility(View.GONE);
		addBtn.setOnClickListener(null);
		numTv.setText("0");
		subBtn.setOnClickListener(null);
		
	}
}

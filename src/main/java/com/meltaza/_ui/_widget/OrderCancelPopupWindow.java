/*
 * Full-screen popup that slides in from the bottom and lists fixed order-cancel reasons. Tapping a
 * reason records its index and closes the popup; the back header clears the choice and closes. The
 * caller reads the result with getCancelReason after dismissal. Each click is first reported to
 * MobileDispatcher with its arguments.
 */
package com.meltaza._ui._widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;

import java.util.ArrayList;
import java.util.List;

public class OrderCancelPopupWindow  extends PopupWindow {
	private Context context;
	private LinearLayout popLayout;
	private ListView reasonListView;
	private View backView;
	
	/**
	 * This list is static, filled once by the static block and shared by every instance. The
	 * adapter shows it in insertion order, so a list-row index is also an index into this list.
	 */
	private static List<String> reasonList = new ArrayList<String>();
	
	static {
		reasonList.add("物品破损");
		reasonList.add("临期");
		reasonList.add("已过期");
		reasonList.add("发错货");
		reasonList.add("质量问题");
	}
	
	/**
	 * -1 means no reason was chosen. It is the start value and is restored by the back header.
	 */
	private int position = -1;
	
	public OrderCancelPopupWindow(Context context) {
		super(context);
		this.context = context;
		popLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.order_cancel_popup, null);
		reasonListView = (ListView) popLayout.findViewById(R.id.cancel_reason_list);
		reasonListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, reasonList));
		
		backView = popLayout.findViewById(R.id.popup_header_back);
		backView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/_widget/OrderCancelPopupWindow$1", "onClick",
						"onClick(Landroid/view/View;)V");
				position = -1;
				OrderCancelPopupWindow.this.dismiss();
			}
		});
		
		reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/_widget/OrderCancelPopupWindow$2", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				//记录选中的退单理由并关闭弹窗
				OrderCancelPopupWindow.this.position = position;
				OrderCancelPopupWindow.this.dismiss();
			}
		});
	}

	/** 
     * 显示popupWindow 
     *  
     * @param parent 弹窗依附的视图
     */ 
    public void showPopupWindow(View parent) { 
    	//透明背景
    	setBackgroundDrawable(new ColorDrawable(0x00000000));
    	
    	setContentView(popLayout);
        //设置布局的大小
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        
		//点击外部不关闭，可获取焦点
		setOutsideTouchable(false);
		// Being focusable gives the popup input focus, and outside touches do not dismiss it, so
		// it closes only through the back header or a reason tap.
		setFocusable(true);
		//设置弹出动画
		this.setAnimationStyle(R.style.AnimationPop);
        // 显示popupWindow 
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    
    public String getCancelReason() {
    	// Out-of-range indexes give "". For example, -1 after Back gives "", index 2 gives 已过期,
    	// and index 5 with five reasons gives "".
    	if (position < 0 || reasonList.size() <= position) {
    		return "";
    	} else {
    		return reasonList.get(position);
    	}
    }
	
}

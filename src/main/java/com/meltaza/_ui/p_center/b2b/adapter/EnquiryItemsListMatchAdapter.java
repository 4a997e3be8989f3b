/*
 * Binds each matched item of an inquiry into the same row layout the pending-item adapter uses,
 * but with the price area shown and filled with the price and "元/" plus the unit. The non-null
 * attributes go into a nested attribute adapter through setScrollGridAdapterById, and the model
 * line is set after them. A tap on the row sends the outer inquiry's position to the Handler given
 * at construction. This is the same contract as the pending-item adapter, so both can share one
 * receiving handler.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.b2border.CmallInquiryItemMatch;
import com.meltaza.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

//已确认询单列表
public class EnquiryItemsListMatchAdapter extends CommonAdapter<CmallInquiryItemMatch> {
	private LayoutInflater inflater;
	private Context ctx;
	private List<CmallInquiryItemMatch> list;
	private Handler mHandler;
	private int groupPosition;
	
	public EnquiryItemsListMatchAdapter(Context context, List<CmallInquiryItemMatch> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	public EnquiryItemsListMatchAdapter(Context context, List<CmallInquiryItemMatch> mDatas, int itemLayoutId,int position,Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		ctx = context;
		this.mHandler = mHandler;
		this.groupPosition=position;
		this.list = mDatas;
	}

	@Override
	public void convert(ViewHolder helper, CmallInquiryItemMatch enquiryBean) {

		// Both item adapters inflate p_center_b2b_enquiryitemlist_item, so the visibility of the
		// price area is what tells a matched row from a pending one.
		helper.setLLVisibility(R.id.p_center_b2b_enquiryitem_price_layout,View.VISIBLE);
		// getPrice() may be null while the item is still being priced; an empty price is shown then.
		helper.setText(R.id.p_center_b2b_enquiryitem_price,enquiryBean.getPrice() == null ? "" : enquiryBean.getPrice().toString());
		// The unit is appended as text; for example unit "米" shows "元/米" next to the price.
		helper.setText(R.id.p_center_b2b_enquiryitem_unit,"元/" + enquiryBean.getUnit());

		// 名称与值以逗号分隔
		List<String> inquiryAttrList = new ArrayList<String>();
		// Same null-skipping rule as the pending variant, but with no color entry, so at most five
		// attributes appear.
		if (enquiryBean.getNum() != null) {
			inquiryAttrList.add("数量：," + enquiryBean.getNum() + enquiryBean.getUnit());
		}
		if (enquiryBean.getDeliver() != null) {
			inquiryAttrList.add("交货期：," + enquiryBean.getDeliver() + "天");
		}
		if (enquiryBean.getInquirySpec() != null) {
			inquiryAttrList.add("规格：," + enquiryBean.getInquirySpec() + "平方");
		}
		if (enquiryBean.getInquiryVoltage() != null) {
			inquiryAttrList.add("电压：," + enquiryBean.getInquiryVoltage());
		}
		if (enquiryBean.getInquiryFeature() != null) {
			inquiryAttrList.add("特性：," + enquiryBean.getInquiryFeature());
		}
		helper.setScrollGridAdapterById(R.id.p_center_b2b_enquiryitem_attr,
				new P_Center_B2B_Enquiry_AttrAdapter(ctx, inquiryAttrList, R.layout.p_center_b2b_enquiry_attr_item,groupPosition,mHandler));

		helper.setCharText(R.id.p_center_b2b_enquiryitem_model, StringUtil.tcGrayB("型号：", enquiryBean.getInquiryModel()));

		LinearLayout linearLayout = helper.getView(R.id.p_center_b2b_enquiryitem_layout);

		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/b2b/adapter/EnquiryItemsListMatchAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// groupPosition is the outer inquiry's index, shared by every item row of this
				// adapter.
				mHandler.sendEmptyMessage(groupPosition);
			}
		});

	}
}

/*
 * Binds each item of an inquiry that is still awaiting review into a row. The price area is
 * hidden, the model is shown after a gray label, and the non-null attributes are collected as
 * "label,value" strings for a nested attribute adapter. Tapping a row sends an empty message whose
 * what is the outer list position given to the constructor. The parent adapter's Handler can then
 * open the matching inquiry. The three-argument constructor leaves ctx, mHandler and groupPosition
 * unset, so only the five-argument one supplies what the nested adapter and the click need.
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
import com.meltaza.jbean.b2border.CmallInquiryItem;
import com.meltaza.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

//确认询单列表
public class EnquiryItemsListAdapter extends CommonAdapter<CmallInquiryItem> {
	private LayoutInflater inflater;
	private Context ctx;
	private List<CmallInquiryItem> list;
	private Handler mHandler;
	private int groupPosition;

	public EnquiryItemsListAdapter(Context context, List<CmallInquiryItem> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	/**
	 * groupPosition is the index of the parent inquiry in the outer list, not of this item, so
	 * every row of one adapter instance reports the same value.
	 */
	public EnquiryItemsListAdapter(Context context, List<CmallInquiryItem> mDatas, int itemLayoutId,int position,Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		ctx = context;
		this.mHandler = mHandler;
		this.groupPosition=position;
		this.list = mDatas;
	}

	@Override
	public void convert(ViewHolder helper, CmallInquiryItem enquiryBean) {

		helper.setVisibility(R.id.p_center_b2b_enquiryitem_price_layout, View.GONE);

		helper.setCharText(R.id.p_center_b2b_enquiryitem_model, StringUtil.tcGrayB("型号：", enquiryBean.getInquiryModel()));

		// 名称与值以逗号分隔
		List<String> inquiryAttrList = new ArrayList<String>();
		// Each attribute is added only when its value is non-null, so the nested grid holds zero
		// to six entries in this fixed order; for example num 100 with unit "米" gives "数量：,100米".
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
		if(enquiryBean.getColor() != null){
			inquiryAttrList.add("颜色：," + enquiryBean.getColor());
		}

		helper.setAdapterById(R.id.p_center_b2b_enquiryitem_attr,
				new P_Center_B2B_Enquiry_AttrAdapter(ctx, inquiryAttrList, R.layout.p_center_b2b_enquiry_attr_item,groupPosition,mHandler));

		LinearLayout linearLayout = helper.getView(R.id.p_center_b2b_enquiryitem_layout);

		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/adapter/EnquiryItemsListAdapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// The message what is the outer position, which the receiving handler in
				// EnquiryListAdapter uses as an index into its inquiry list.
				mHandler.sendEmptyMessage(groupPosition);
			}
		});
	}
}

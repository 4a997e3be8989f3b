/*
 * Lists the shipments recorded for an order item. Each row shows the shipped quantity with the
 * unit, the logistics company, the waybill number and the formatted creation time. The unit is
 * held once for the whole adapter and appended to every quantity; for example 50 and "米" give
 * "已发货：50米".
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.b2border.CmallOrderItem_Logistics_app;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class P_B2B_Order_Detail_Logistics_ListAdapter extends CommonAdapter<CmallOrderItem_Logistics_app> {

	private LayoutInflater inflater;
	private List<CmallOrderItem_Logistics_app> list = new ArrayList<CmallOrderItem_Logistics_app>();
	private String unit;
	
	public P_B2B_Order_Detail_Logistics_ListAdapter(Context context, List<CmallOrderItem_Logistics_app> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		list = mDatas;
	}
	
	/**
	 * The argument order differs from the other constructor: unit comes before itemLayoutId.
	 */
	public P_B2B_Order_Detail_Logistics_ListAdapter(Context context, List<CmallOrderItem_Logistics_app> mDatas,String unit,int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		list = mDatas;
		this.unit = unit;
	}
	
	@Override
	public void convert(ViewHolder helper, CmallOrderItem_Logistics_app item) {
		
		// The quantity and unit are joined as text, so a null unit from the three-argument
		// constructor shows as "null" after the number.
		helper.setCharText(R.id.p_enquiry_detail_list_logistics, StringUtil.tcGray("已发货：", item.getCurrent_num()+unit));
		helper.setCharText(R.id.p_enquiry_detail_list_logisName, StringUtil.tcGray("物流公司：", item.getLogistics_company()));
		helper.setCharText(R.id.p_enquiry_detail_list_logisSerial, StringUtil.tcGray("物流单号：", item.getLogistics_no()));   //单据编号
		
		helper.setText(R.id.p_enquiry_detail_list_time, DateUtil.formatDatetime(item.getCreate_date()));  //时间
	}
}

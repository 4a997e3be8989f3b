/*
 * Renders the inquiry list: each row shows submit time, serial number and a status label looked up
 * in statusArr by the numeric status string, then nests an item list. Status "1" rows nest the
 * pending-item adapter over getItems(); every other status nests the matched-item adapter over
 * getCtems(). Both nested adapters receive this row's position and childClickHandler. The handler
 * maps that position back into list and starts the detail screen with the inquiry's id.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Enquiry_Detail;
import com.meltaza.jbean.b2border.InquiryListJsonBean;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.StringUtil;

import java.util.List;

//询单列表
public class EnquiryListAdapter extends CommonAdapter<InquiryListJsonBean> {
	private LayoutInflater inflater;
	private Context ctx;
	private List<InquiryListJsonBean> list;
	private String createDate;
	/**
	 * Index 0 is blank so a status string indexes directly, e.g. "3" shows "待接受"; a value outside
	 * 0 to 6 or a non-numeric one throws in convert.
	 */
	private String[] statusArr = new String[] { "","待审核", "询价中", "待接受", "完成询价", "已关闭","部分完成"};

	public EnquiryListAdapter(Context context, List<InquiryListJsonBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		ctx = context;
		this.list = mDatas;
	}

	/**
	 * Replaces both the local reference and the base adapter's mDatas, so the handler's lookup and
	 * the drawn rows use the same list.
	 */
	public void setData(List<InquiryListJsonBean> list) {
		this.list = list;
		mDatas = list;
	}

	/**
	 * Appends into the list object last passed to the constructor or setData.
	 */
	public void addData(List<InquiryListJsonBean> list) {
		this.list.addAll(list);
	}

	public void setCreateDate(String date) {
		this.createDate = date;
	}

	@Override
	public void convert(ViewHolder helper, InquiryListJsonBean enquiryBean) {

		helper.setCharText(R.id.p_center_b2b_enquirylist_date,
				StringUtil.tcGrayB("提交时间：", DateUtil.formatDatetime(enquiryBean.getCreatedate())));
		helper.setCharText(R.id.p_center_b2b_enquirylist_inquiryserial,
				StringUtil.tcGrayB("询价单号：", enquiryBean.getInquiryserial()));
		helper.setCharText(R.id.p_center_b2b_enquirylist_state,
				StringUtil.tcRed("状态：", statusArr[Integer.parseInt(enquiryBean.getStatus())]));
		if(enquiryBean.getStatus().equals("1")){
			helper.setAdapterById(R.id.p_center_b2b_enquirylist_items, new EnquiryItemsListAdapter(ctx,
					enquiryBean.getItems(), R.layout.p_center_b2b_enquiryitemlist_item,helper.getPosition(),childClickHandler));
		}else{
			helper.setAdapterById(R.id.p_center_b2b_enquirylist_items, new EnquiryItemsListMatchAdapter(ctx,
					enquiryBean.getCtems(), R.layout.p_center_b2b_enquiryitemlist_item,helper.getPosition(),childClickHandler));
		}
	}
	
	/**
	 * msg.what is the outer row position sent by a nested item adapter; it must index the same
	 * list the rows were drawn from, or the wrong inquiry opens.
	 */
	Handler childClickHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.setClass(ctx, P_Center_B2B_Enquiry_Detail.class);
			intent.putExtra("inquiryid", list.get(msg.what).getInquiryid());
			ctx.startActivity(intent);
		}
	};
}

/*
 * Renders custom-order requests, showing serial number, phone, submit time, request content and a
 * status label. A missing creation date shows an empty time and missing content shows "无". Status
 * "1", "2" and "3" map to three labels, and any other value leaves the status view untouched. The
 * Handler from the four-argument constructor is stored but not used while binding.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.b2border.CmallOem;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.StringUtil;

import java.util.List;

//订制列表
public class OemListAdapter extends CommonAdapter<CmallOem> {

	private Handler mHandler;
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private List<CmallOem> list;

	public OemListAdapter(Context context, List<CmallOem> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.list = mDatas;
	}

	public OemListAdapter(Context context, List<CmallOem> mDatas, int itemLayoutId,
			Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		this.list = mDatas;
		this.mHandler = mHandler;
	}

	/**
	 * Replaces both the local reference and the base adapter's mDatas.
	 */
	public void setData(List<CmallOem> list) {
		this.list = list;
		mDatas = list;
	}

	/**
	 * Appends into the list object last passed to the constructor or setData.
	 */
	public void addData(List<CmallOem> list) {
		this.list.addAll(list);
	}
	
	@Override
	public void convert(ViewHolder helper, CmallOem bean) {
		helper.setText(R.id.p_center_b2b_fastEnquirylist_inquiryserial,
				"询价单号：" + bean.getOemNo());
		helper.setCharText(
				R.id.p_center_b2b_fastenquirylist_phone,
				StringUtil.tcGrayB("联系电话：", bean.getPhone()));
		if(bean.getCreateDate()== null){
			helper.setCharText(R.id.p_center_b2b_fastenquirylist_date,
					StringUtil.tcGrayB("提交时间：",""));	
		}else{
			helper.setCharText(R.id.p_center_b2b_fastenquirylist_date,
					StringUtil.tcGrayB("提交时间：",
							DateUtil.formatDatetime(bean.getCreateDate())));
		}
		
		helper.setCharText(R.id.p_center_b2b_fastenquirylist_require,
				StringUtil.tcGrayB("询价需求：", bean.getContent()==null?"无":bean.getContent()));

		// getStatus() must be non-null here, since equals is called on it directly.
		if (bean.getStatus().equals("1")) {
			helper.setCharText(R.id.p_center_b2b_fastenquirylist_state,
					StringUtil.tcRed("状态：", "待审核"));
		} else if (bean.getStatus().equals("2")) {
			helper.setCharText(R.id.p_center_b2b_fastenquirylist_state,
					StringUtil.tcRed("状态：", "已审核"));
		} else if (bean.getStatus().equals("3")) {
			helper.setCharText(R.id.p_center_b2b_fastenquirylist_state,
					StringUtil.tcRed("状态：", "已关闭"));
		}

	}
}

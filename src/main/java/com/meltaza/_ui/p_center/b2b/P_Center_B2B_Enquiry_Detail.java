/*
 * Shows one enquiry in detail: a header with its serial, time, status, phone, recipient and
 * address, then a list of its items. onCreate reads the inquiry id from the intent and calls
 * getData. getData posts the Volley reply to mHandler, which stores the detail bean and calls
 * initUI, or shows the network-exception layout on any failure. The check-order button opens the
 * order detail screen with the enquiry's serial, and the reload button repeats getData.
 */
package com.meltaza._ui.p_center.b2b;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.b2b.adapter.EnquiryItemsListAdapter;
import com.meltaza._ui.p_center.b2b.adapter.EnquiryItemsListMatchAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.b2border.CmallInquiry;
import com.meltaza.jbean.b2border.InquiryDetailJsonBean;
import com.meltaza.jbean.b2border.InquiryDetailResultBean;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * B端询价单明细（可查看询价产生的订单）
 */
public class P_Center_B2B_Enquiry_Detail extends RootbaseFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.p_enquiry_detail_listview) ListView listView;//产品列表
	@InjectView(R.id.common_net_exception_layout) LinearLayout common_net_exception_layout;//异常
	@InjectView(R.id.common_net_exception_reLoad) Button common_net_exception_reLoad;//重新加载数据
	@InjectView(R.id.p_enquiry_detail_btn) Button btn_checkOrder;//查看订单
	@InjectView(R.id.p_enquiry_detail_layout_btn) LinearLayout layout_btn;// 查看订单
	
	private FragmentHelper ctf;// 切换辅助类
	private String inquiryid;//询价单号
	/**
	 * Set only by a successful reply in mHandler; initUI and the check-order click both read it.
	 */
	private InquiryDetailJsonBean bean;
	private SsoMemberAddress orderAddress;
	
	
	/**
	 * Indexed by the parsed status, so the status string must parse to a number from 0 to 6; index
	 * 0 is an empty label.
	 */
	private String[] statusArr = new String[]{"","待审核","询价中","待接受","完成询价","已关闭","部分完成"};
	private boolean hasOrder = false;
	/**
	 * super is not called, so the activity saves no instance state.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    	//不保存实例状态
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inquiry id comes from the "inquiryid" extra that the enquiry list puts on the
		// intent.
		inquiryid = getIntent().getExtras().getString("inquiryid");
		setContentView(R.layout.p_center_b2b_enquiry_detail);
		ButterKnife.inject(this);
		setHeaderName("询价单详情",this,true);
		ctf = new FragmentHelper(this);
		
		btn_checkOrder.setOnClickListener(this);
		common_net_exception_reLoad.setOnClickListener(this);
		// Requires the injected views, so it runs after ButterKnife.inject.
		getData();
		
	}
	
	/**
	 * Builds the header from bean, so it must run only after mHandler has stored a successful
	 * reply.
	 */
	private void initUI(){
		//初始化ListView
   		CmallInquiry inquiry = bean.getInquiry();
		View headerView = LayoutInflater.from(this).inflate(R.layout.p_center_b2b_enquiry_detail_header, null);
		((TextView) headerView.findViewById(R.id.p_enquiry_detail_header_num)).setText(StringUtil.tcGrayB("编号：", inquiry.getInquirySerial()));
		((TextView) headerView.findViewById(R.id.p_enquiry_detail_header_time)).setText(StringUtil.tcGrayB("提交时间：", DateUtil.formatDatetime(inquiry.getCreateDate())));
		((TextView) headerView.findViewById(R.id.p_enquiry_detail_header_status)).setText(StringUtil.tcRed("状态：", statusArr[Integer.parseInt(bean.getStatus())]));
		// Uses tel when present, otherwise telephone, otherwise an empty string.
		String num = "";
		if(inquiry.getTel() != null){
			num = inquiry.getTel();
		} else if(inquiry.getTelephone() != null){
			num = inquiry.getTelephone();
		}
		((TextView) headerView.findViewById(R.id.p_enquiry_detail_header_receivePhone)).setText(num);//收货人电话
		((TextView) headerView.findViewById(R.id.p_enquiry_detail_header_receiveAddr)).setText(StringUtil.tcGrayB("收货地址：", inquiry.getProvince() + inquiry.getCity() + inquiry.getDistrict() + inquiry.getAddress()));//收货人地址
        // When the recipient is null, the recipient field keeps its layout text.
        if(inquiry.getRecipient() != null)
        {
            ((TextView) headerView.findViewById(R.id.p_enquiry_detail_header_receiveName)).setText(StringUtil.tcGrayB("收货人：", inquiry.getRecipient()));//收货人
        }


		// Added before setAdapter, and a ListView positions rows after its header.
		listView.addHeaderView(headerView);
		// Status "1" lists the items with EnquiryItemsListAdapter; any other status lists getCtems
		// with the match adapter. Both receive mHandler.
		if(bean.getStatus().equals("1")) {
			listView.setAdapter(new EnquiryItemsListAdapter(getApplicationContext(),bean.getItems(),R.layout.p_center_b2b_enquiryitemlist_item,0, mHandler));
		} else {
			listView.setAdapter(new EnquiryItemsListMatchAdapter(getApplicationContext(),bean.getCtems(),R.layout.p_center_b2b_enquiryitemlist_item,0, mHandler));
		}
		common_net_exception_layout.setVisibility(View.GONE);
		// The check-order row appears only when the enquiry has an order serial, which the
		// p_enquiry_detail_btn click passes on.
		if(bean.getSerial() != null){
			layout_btn.setVisibility(View.VISIBLE);
		}
				
	}
	
	/**
	 * Also called from the reload button; it opens no loading dialog, although mHandler still
	 * calls dismissLoadDialog.
	 */
	private void getData(){
		Map<String, String> params = new HashMap<String,String>();
		params.put("inquiryid", inquiryid);
		String url = InterfaceURL.inquiryDetail;
		
		JsonBeanRequest<InquiryDetailResultBean> userRequest = new JsonBeanRequest<InquiryDetailResultBean>(url, params, InquiryDetailResultBean.class, new Response.Listener<InquiryDetailResultBean>(){
			@Override
			public void onResponse(InquiryDetailResultBean response) {
				// Only a result of "1" is treated as success.
				if(response.getResult().equals("1")){//查看成功
					Message msg = new Message();
					msg.what = Constants.P_Center_B2B_Enquiry.LOAD_DATA_FINISH;
					msg.obj = response;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.P_Center_B2B_Enquiry.LOAD_DATA_Failure;
					msg.obj = response;
					mHandler.sendMessage(msg);
				}
			}
		},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				Message msg = new Message();
				msg.what = Constants.requestException;
				msg.obj = error.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		addToRequestQueue(userRequest); 
	}

	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
				dismissLoadDialog();

				switch (msg.what) {
					case Constants.requestException://网络异常
					case Constants.P_Center_B2B_Enquiry.LOAD_DATA_Failure:
						// A Volley failure or a result other than "1" shows the exception layout
						// and leaves the list as it was.
						common_net_exception_layout.setVisibility(View.VISIBLE);
						break;
					case Constants.P_Center_B2B_Enquiry.LOAD_DATA_FINISH://加载完成
						// Overwrites any earlier bean, so a reload shows the latest reply.
						bean = ((InquiryDetailResultBean) msg.obj).getInquiryDetail();
						initUI();
						break;
				}
		}
	};

	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		 // Nulls the five injected fields through the view injector's reset.
		 ButterKnife.reset(this);
	}
	
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_Enquiry_Detail", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			 // Pops through the FragmentHelper created in onCreate.
			 case R.id.header_back:
				 ctf.pop(getSupportFragmentManager());
			 break;
			 case R.id.common_net_exception_reLoad:
				 getData();
				 break;
			 // bean is non-null here, because the button's row becomes visible only inside initUI.
			 case R.id.p_enquiry_detail_btn:
				Intent intent = new Intent();
	    		intent.setClass(this, P_Center_B2B_Order_Detail.class);
	    		intent.putExtra("orderNum", bean.getSerial());
	    		startActivity(intent);
				 break;

		 }
		
	}
	
	//统计
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking and session tracking are both opened here and closed in onPause.
		MobclickAgent.onPageStart("询价单详情"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("询价单详情"); 
		MobclickAgent.onPause(this);
	}
}

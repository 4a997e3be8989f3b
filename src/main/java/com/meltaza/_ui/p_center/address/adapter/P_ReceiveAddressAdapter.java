/*
 * Binds member addresses (SsoMemberAddress) to rows showing the receiver, a phone passed through
 * StringUtil.hidePhoneNum, the joined address and the default status. A single listener factory
 * handles the edit, delete and set-default views, keyed by the type codes 11, 12 and 13. Each code
 * is sent as msg.what with the row position in msg.obj. A set-default tap on an address already
 * marked "1" shows a toast instead of sending a message.
 */
package com.meltaza._ui.p_center.address.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;

import java.util.ArrayList;
import java.util.List;

public class P_ReceiveAddressAdapter extends CommonAdapter<SsoMemberAddress> {

	private List<SsoMemberAddress> addressList;
	private Context ctx;
	private LayoutInflater inflater;
	private Handler mHandler;
	private FragmentHelper fh;
	private FragmentManager fm;
	private String tempAddressId;
	
	public P_ReceiveAddressAdapter(Context context, List<SsoMemberAddress> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.ctx = context;
		this.addressList = mDatas;
	}
	public P_ReceiveAddressAdapter(Context context, List<SsoMemberAddress> mDatas, int itemLayoutId, Handler mHandler, FragmentHelper fh, FragmentManager fm) {
		super(context, mDatas, itemLayoutId);
		this.ctx = context;
		this.addressList = mDatas;
		this.mHandler = mHandler;
		this.fh = fh;
		this.fm = fm;
	}
	
	public void setData(List<SsoMemberAddress> addressList){
		this.addressList = addressList;
	}
	
	public void convert(ViewHolder helper, SsoMemberAddress bean) {
		//收货人
		helper.setText(R.id.p_address_item_name, bean.getReceiver()==null ? "      " : bean.getReceiver());
		//电话
		String phone = "";
		// The mobile number is used first and the landline second; if both are null, the phone
		// view gets an empty string.
		if(bean.getMobile() != null){
			phone = StringUtil.hidePhoneNum(bean.getMobile());
		}else if(bean.getTel() != null){
			phone = StringUtil.hidePhoneNum(bean.getTel());
		}
		helper.setText(R.id.p_address_item_phone, phone);
		//地址
		String province = bean.getProvince()==null ? "" : bean.getProvince();
		String city = bean.getCity()==null ? "" : bean.getCity();
		String area = bean.getArea()==null ? "" : bean.getArea();
		String addressName = bean.getAddressName()==null ? "" : bean.getAddressName();
		String fullAddress = bean.getFullAddress()==null ? "" : bean.getFullAddress();
		
		// Parts are joined with no separator and null parts drop out, e.g. province "A", city null
		// and area "C" give "AC" followed by the address name and full address.
		helper.setText(R.id.p_address_item_address, province+city+area+addressName+fullAddress);
		//是否默认地址
		helper.setChecked(R.id.p_address_item_checkbox, bean.getIsDefault().equals("1"));
		helper.setText(R.id.p_address_item_default, bean.getIsDefault().equals("1") ? "默认地址" : "设为默认"  );
		addOnClickListener(helper.getView(R.id.p_address_item_edit),helper.getPosition(), 11);
		addOnClickListener(helper.getView(R.id.p_address_item_delete),helper.getPosition(), 12);
        addOnClickListener(helper.getView(R.id.p_address_item_setDefault),helper.getPosition(), 13);
	}
	
	/**
	 * 添加点击事件
	 */
	private void addOnClickListener(View view, final int position, final int type) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/address/adapter/P_ReceiveAddressAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// The default check reads addressList at click time using the position captured at
				// bind time, so the list set by setData must stay in step with the rows shown.
				if( 13 == type && addressList.get(position).getIsDefault().equals("1") ) {
					TT.showShort(ctx, "已是默认地址");
				}else{
					Message msg = new Message();
			  		msg.what = type;
			  		msg.obj = position;
			  		mHandler.sendMessage(msg);
				}
	        }
	    });
	}
}

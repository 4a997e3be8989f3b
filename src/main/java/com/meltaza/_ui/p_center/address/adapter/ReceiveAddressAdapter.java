/*
 * Binds member addresses to rows in a picker that shows the receiver, the contact number and the
 * joined address, with a red prefix marking the default address. A radio button marks the row
 * whose id equals the id given to setData. Taps on the edit view send
 * Constants.ReceiveAddress.addEditListener, and taps on the row layout send what = 1. Both
 * messages carry the row position in msg.obj and go to the Handler set by the six-argument
 * constructor.
 */
package com.meltaza._ui.p_center.address.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.base.Constants;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressAdapter extends CommonAdapter<SsoMemberAddress> {

	private List<SsoMemberAddress> addressList;
	private Context ctx;
	private LayoutInflater inflater;
	private Handler mHandler;
	private FragmentHelper fh;
	private FragmentManager fm;
	/**
	 * Id of the address currently chosen, as a string; setData sets it together with the list.
	 */
	private String tempAddressId;
	
	public ReceiveAddressAdapter(Context context, List<SsoMemberAddress> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.ctx = context;
		this.addressList = mDatas;
	}
	public ReceiveAddressAdapter(Context context, List<SsoMemberAddress> mDatas, int itemLayoutId, Handler mHandler, FragmentHelper fh, FragmentManager fm) {
		super(context, mDatas, itemLayoutId);
		this.ctx = context;
		this.addressList = mDatas;
		this.mHandler = mHandler;
		this.fh = fh;
		this.fm = fm;
	}
	
	public void setData(List<SsoMemberAddress> addressList, String tempAddressId){
		this.addressList = addressList;
		this.tempAddressId = tempAddressId;
	}
	
	public void convert(ViewHolder helper, SsoMemberAddress bean) {
		// Each null part becomes an empty string so the concatenation below never contains the
		// text "null".
		String province = bean.getProvince()==null ? "" : bean.getProvince();
		String city = bean.getCity()==null ? "" : bean.getCity();
		String area = bean.getArea()==null ? "" : bean.getArea();
		String addressName = bean.getAddressName()==null ? "" : bean.getAddressName();
		String fullAddress = bean.getFullAddress()==null ? "" : bean.getFullAddress();
		String receiver = bean.getReceiver()==null ? "" : bean.getReceiver();
		String mobile = "";
		// The mobile number takes priority over the landline, and neither is masked here, unlike
		// in the personal-centre adapter.
		if(bean.getMobile() != null){
			mobile = bean.getMobile();
		}else if(bean.getTel() != null){
			mobile = bean.getTel();
		}
		String address = province+city+area+addressName+fullAddress;
		// getIsDefault() must not be null. For a default address with the joined text "XY", the
		// view shows the red-tagged prefix, two spaces and then "XY", rendered through
		// Html.fromHtml and setCharText; other rows use plain setText.
		if(bean.getIsDefault().equals("1")){
			String redDefault = "<font color='#ff0000'>默认</font>";
			address = redDefault + "  " +address;
			helper.setCharText(R.id.receiveList_address, Html.fromHtml(address));
		} else {
			helper.setText(R.id.receiveList_address, address);
		}
		
		// The radio button is checked only when the address id's string form equals tempAddressId,
		// so with a null tempAddressId no row is checked; getAddressId() must not be null.
		helper.setRBChecked(R.id.receiveList_isDefault, bean.getAddressId().toString().equals(tempAddressId));
		helper.setText(R.id.receiveList_receive,receiver);
		helper.setText(R.id.receiveList_mobile,mobile);
		addEditListener(helper.getView(R.id.receiveAddress_edit),helper.getPosition());
		addOnItemClickListener(helper.getView(R.id.receiveList_onitemclick_layout),helper.getPosition());
	}
	
	/**
	 * 添加编辑点击事件
	 */
	private void addEditListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/address/adapter/ReceiveAddressAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				Message msg = new Message();
				msg.what = Constants.ReceiveAddress.addEditListener;
				msg.obj = position;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 添加点击事件
	 */
	private void addOnItemClickListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/meltaza/_ui/p_center/address/adapter/ReceiveAddressAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				Message msg = new Message();
				// Row taps use the literal code 1 rather than a Constants entry, so the handler
				// has to treat 1 as the row-select action.
				msg.what = 1;
				msg.obj = position;
				mHandler.sendMessage(msg);
			}
		});
	}
}

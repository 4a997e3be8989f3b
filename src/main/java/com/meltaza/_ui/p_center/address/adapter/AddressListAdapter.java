/*
 * Adapter that lists CityItem entries and writes only each item's name into one text view of the
 * row layout given to the constructor.
 */
package com.meltaza._ui.p_center.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.p_center.CityItem;

import java.util.List;

public class AddressListAdapter extends CommonAdapter<CityItem> {
	
    private Context mContext;
    private List<CityItem> myList;
    private LayoutInflater layoutInflater;
    
	public AddressListAdapter(Context context, List<CityItem> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		mContext = context;
		myList = mDatas;
	}
	
	public void setCityList(List<CityItem> cityList){
    	myList = cityList;
    }

	@Override
	public void convert(ViewHolder helper,CityItem item) {
		// No fallback is applied, so a null name reaches setText as it is.
		helper.setText(R.id.common_receiveaddress_item_text, item.getName());
	}

}

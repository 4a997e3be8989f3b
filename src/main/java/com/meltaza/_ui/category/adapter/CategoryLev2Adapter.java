/*
 * Binds each second-level category row to its name and to a nested list of its third-level
 * children. On every bind it builds a fresh CategoryLev3Adapter for that row's items and passes it
 * the same Handler, so clicks in the nested grid reach whoever supplied the Handler.
 */
package com.meltaza._ui.category.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.category.bean.Category_Lev2;

import java.util.List;

public class CategoryLev2Adapter extends CommonAdapter<Category_Lev2> {

	private List<Category_Lev2> lev2Lev3List;

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Stays null when the three-argument constructor is used, and the nested adapters then receive
	 * null as their Handler.
	 */
	private Handler mHandler;

	public CategoryLev2Adapter(Context context, List<Category_Lev2> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.lev2Lev3List = mDatas;
	}

	public CategoryLev2Adapter(Context context, List<Category_Lev2> mDatas, int itemLayoutId, Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.lev2Lev3List = mDatas;
		this.mHandler = mHandler;
	}

	@Override
	public void convert(ViewHolder helper, Category_Lev2 item) {
		helper.setText(R.id.category_lev2_label, item.getLev2_name());

		helper.setAdapterById(R.id.category_lev3_listView,
				new CategoryLev3Adapter(mContext, item.getLev3Items(), R.layout.category_lev3_item, item, mHandler));
	}
}

/*
 * Shows parameter strings one per grid cell, writing each one unchanged into the parameter_attr
 * text view.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;

import java.util.List;

public class PrtParameterGridAdapter extends CommonAdapter<String> {
    /**
     * Not read anywhere in this class. Binding uses only the item that convert receives.
     */
    private List<String> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public PrtParameterGridAdapter(Context context, List<String> mDatas,int layoutId) {
        super(context, mDatas, layoutId);
        this.mContext = context;
        this.list = mDatas;

    }

    @Override
    public void convert(ViewHolder helper, final String attr) {
        helper.setText(R.id.parameter_attr, attr);
    }

}

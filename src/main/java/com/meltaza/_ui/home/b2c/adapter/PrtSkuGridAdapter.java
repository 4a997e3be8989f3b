/*
 * Presents SKU option strings as a single-choice grid. Tapping the selected cell again clears the
 * selection.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;

import java.util.List;

public class PrtSkuGridAdapter extends CommonAdapter<String> {
    private List<String> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private int selectedPosition = -1; //选中的位置

    public PrtSkuGridAdapter(Context context, List<String> mDatas,int layoutId) {
        super(context, mDatas, layoutId);
        this.mContext = context;
        this.list = mDatas;

    }

    /**
     * Returns the empty string when nothing is selected. Otherwise it returns the entry at the
     * selected index of the constructor list.
     */
    public String getSelectedItem(){
        return selectedPosition == -1?"":list.get(selectedPosition);
    }



    public void setSelectedPosition(int position) {

        // Works as a toggle. Choosing 2 while 2 is selected resets to -1, and any other position
        // replaces the selection. notifyDataSetChanged then rebinds the cells so convert marks
        // only the new one.
        selectedPosition = (selectedPosition == position) ? -1 : position;                             //保存我们点击item上的id值，方便于在holder中实现刷新选择的item
        notifyDataSetChanged();

    }

    @Override
    public void convert(ViewHolder helper, final String item) {
        if (helper.getPosition() == selectedPosition) {
            helper.setSelection(R.id.home_b2c_color_name,true);
        } else {
            helper.setSelection(R.id.home_b2c_color_name,false);
        }

        helper.setText(R.id.home_b2c_color_name, item);

    }

}

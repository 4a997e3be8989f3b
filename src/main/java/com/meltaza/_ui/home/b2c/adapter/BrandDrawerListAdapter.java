/*
 * Lists category names for a drawer. The row at the checked position is painted light blue and
 * every other row white.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.product.ShopFrontCatgoyr;

import java.util.List;

public class BrandDrawerListAdapter extends CommonAdapter<ShopFrontCatgoyr> {
    private List<ShopFrontCatgoyr> list = null;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * -1 marks that no row is checked. A row turns blue only when its position equals this value.
     */
    private int checkedPosition = -1;

    public BrandDrawerListAdapter(Context context, List<ShopFrontCatgoyr> mDatas,int layoutId) {
        super(context, mDatas, layoutId);
        mContext = context;
        list = mDatas;

    }

    @Override
    public void convert(ViewHolder helper, ShopFrontCatgoyr item) {
        helper.setText(R.id.brand_drawer_list_useName, item.getCatName());
        if (checkedPosition == helper.getPosition()){
            helper.setBackgroundColor(R.id.brand_drawer_list_useName, Color.rgb(132, 210, 238));
        }else{
            helper.setBackgroundColor(R.id.brand_drawer_list_useName, Color.rgb(255, 255, 255));
        }
    }

    /**
     * Only stores the position. Colours change when convert rebinds the rows, and this method does
     * not trigger that itself.
     */
    public void setChecked(int position) {
        checkedPosition = position;
    }
}

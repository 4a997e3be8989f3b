/*
 * Renders related products as grid cells with a title, a price and a network image. The image URL
 * is the global imgUrl prefix plus the product's fpath1.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.product.productdetails.VPrtRel;

import java.util.List;

public class PrtRelsGridAdapter extends CommonAdapter<VPrtRel> {
    private List<VPrtRel> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public PrtRelsGridAdapter(Context context, List<VPrtRel> mDatas,int layoutId) {
        super(context, mDatas, layoutId);
        this.mContext = context;
        this.list = mDatas;

    }

    @Override
    public void convert(ViewHolder helper,VPrtRel bean) {
        helper.setText(R.id.product_grid_item_name,bean.getPrtTitle());
        // The price is appended after the ¥ sign without formatting, so a value of 12.5 displays
        // as ¥12.5. The search grid uses Tools.getPrice instead.
        helper.setText(R.id.product_grid_item_price,"¥"+bean.getPrtPrice());
        helper.setNetworkImageResource(R.id.product_grid_item_image, R.drawable.common_async_image_default, true);//发出图片消息
        helper.setNetworkImageResource(R.id.product_grid_item_image, R.drawable.common_async_image_default, false);
        helper.setNetworkImageByUrl(R.id.product_grid_item_image, ApplicationGlobal.imgUrl+bean.getFpath1());
    }

}

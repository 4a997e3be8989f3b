/*
 * Lists delivery options by name and keeps at most one of them flagged as selected.
 */
package com.meltaza._ui.cart.adapter;

import android.content.Context;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.category.DeliveryTypeBean;

import java.util.List;

public class LogisticsListAdapter extends CommonAdapter<DeliveryTypeBean> {

    private List<DeliveryTypeBean> deliveryTypeList;

    public LogisticsListAdapter(Context context, List<DeliveryTypeBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.deliveryTypeList = mDatas;
    }

    /**
     * 设置只能选中一个
     */
    public void setCheckedItem(int postion) {
        // Clears every flag before setting one, changing the beans in place. An out-of-range
        // postion throws after the clearing, which leaves no option selected.
        for (DeliveryTypeBean bean : deliveryTypeList) {
            bean.setSelected(false);
        }
        deliveryTypeList.get(postion).setSelected(true);
    }

    @Override
    public void convert(ViewHolder helper, DeliveryTypeBean item) {
        // Only the name is bound; this row does not show the selected flag.
        helper.setText(R.id.logistics_name, item.getName());
    }
}

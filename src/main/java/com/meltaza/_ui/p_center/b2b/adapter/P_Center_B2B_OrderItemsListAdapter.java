/*
 * Fills one order row from a CmallOrderItem: model, special requirement, buyer price with unit,
 * and a grid of attribute cells. The attributes are built as "label,value" strings and passed to a
 * nested P_Center_B2B_Enquiry_AttrAdapter, which splits them at the comma. The row and each of its
 * attribute cells post a Message with the same parent position to the shared handler, so a tap
 * anywhere in the row reports that row.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.b2border.CmallOrderItem;

import java.util.ArrayList;
import java.util.List;

public class P_Center_B2B_OrderItemsListAdapter extends CommonAdapter<CmallOrderItem> {
    private LayoutInflater inflater;
    private List<CmallOrderItem> orderItemlist;
    private Context ctx;
    private Handler mHandler;
    private int parentPosition;

    /**
     * This constructor leaves the handler null and the parent position 0, while the click listener
     * and the nested attribute adapter use both.
     */
    public P_Center_B2B_OrderItemsListAdapter(Context context, List<CmallOrderItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.ctx = context;
        orderItemlist = mDatas;
    }

    public P_Center_B2B_OrderItemsListAdapter(Context context, List<CmallOrderItem> mDatas, int itemLayoutId, int parentPosition, Handler mHandler){
        super(context, mDatas, itemLayoutId);
        this.ctx = context;
        this.mHandler = mHandler;
        orderItemlist = mDatas;
        this.parentPosition = parentPosition;
    }

    @Override
    public void convert(final ViewHolder helper, final CmallOrderItem enquiryBean) {

        List<String> list = new ArrayList<String>();
        // The full-width colon belongs to the label and the ASCII comma is the split point: a
        // quantity of 5 with unit "米" gives "数量：,5米", shown as label "数量：" and value "5米"; null
        // fields are left out.
        if(enquiryBean.getNum() != null){
            list.add("数量：," + enquiryBean.getNum() + enquiryBean.getUnit());
        }
        if(enquiryBean.getDeliver() != null) {
            list.add("交货期：," + enquiryBean.getDeliver() + "天");
        }
        if(enquiryBean.getSpec() != null) {
            list.add("规格：," + enquiryBean.getSpec() + "平方");
        }
        if(enquiryBean.getVoltage() != null) {
            list.add("电压：," + enquiryBean.getVoltage());
        }
        if(enquiryBean.getFeature() != null) {
            list.add("特性：," + enquiryBean.getFeature());
        }




        // 列表点击事件
        LinearLayout p_center_b2b_orderlist_item_layout = helper.getView(R.id.p_center_b2b_orderlist_item_layout);
        p_center_b2b_orderlist_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // This list only carries the clicked view to the monitoring call and shadows
                    // the attribute list built above.
                    List<Object> list = new ArrayList<Object>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/meltaza/_ui/p_center/b2b/adapter/P_Center_B2B_OrderItemsListAdapter$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    Message msg = new Message();
                    // Only arg1 is set here, while taps on attribute cells set both what and arg1
                    // to the same position.
                    msg.arg1 = parentPosition;
                    mHandler.sendMessage(msg);
            }
        });


        helper.setText(R.id.p_center_b2b_orderlist_item_model,enquiryBean.getModel());
        /**
         * 特殊要求和价格
         */
        if (enquiryBean.getRequire() == null){
            helper.setLLVisibility(R.id.p_center_b2b_orderitemlist_item_require_layout,View.GONE);
        } else {
            helper.setLLVisibility(R.id.p_center_b2b_orderitemlist_item_require_layout,View.VISIBLE);
            helper.setText(R.id.p_center_b2b_orderitemlist_item_require,enquiryBean.getRequire());
        }
        if (enquiryBean.getBuyerPrice() == null){
            helper.setLLVisibility(R.id.p_center_b2b_orderitemlist_item_price_layout,View.GONE);
        } else {
            helper.setLLVisibility(R.id.p_center_b2b_orderitemlist_item_price_layout,View.VISIBLE);
            helper.setText(R.id.p_center_b2b_orderitemlist_item_price,enquiryBean.getBuyerPrice().toString());
            helper.setText(R.id.p_center_b2b_orderitemlist_item_unit,enquiryBean.getUnit());
        }

        helper.setScrollGridAdapterById(R.id.p_center_b2b_orderlist_item_attr,new P_Center_B2B_Enquiry_AttrAdapter(ctx,list,R.layout.p_center_b2b_enquiry_attr_item,parentPosition,mHandler));
    }

}

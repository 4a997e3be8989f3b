/*
 * Fills one order-detail row from a CmallOrderItem_app each time CommonAdapter calls convert.
 * Plain fields go straight into the row's views, the optional purchase details are gathered into a
 * list of "名称:值" strings handed to PrtParameterGridAdapter, and the shipment records go to a
 * nested P_B2B_Order_Detail_Logistics_ListAdapter. The unit worked out for the price is reused by
 * the quantity attribute and passed to the logistics adapter, so all three show the same unit.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza._ui.home.b2c.adapter.PrtParameterGridAdapter;
import com.meltaza.jbean.b2border.CmallOrderItem_app;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders one order line: model, category path, price per unit, an attribute grid and, when the
 * shipped count is not "0", its logistics list.
 */
public class P_Center_B2B_OrderDetail_ListAdapter extends CommonAdapter<CmallOrderItem_app> {

    private LayoutInflater inflater;
    private Context ctx;
    private List<CmallOrderItem_app> list = new ArrayList<CmallOrderItem_app>();

    public P_Center_B2B_OrderDetail_ListAdapter(Context context, List<CmallOrderItem_app> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.ctx = context;
        list = mDatas;
    }


    @Override
    public void convert(final ViewHolder helper, final CmallOrderItem_app item) {
        /**
         * 型号
         */
        helper.setCharText(R.id.p_order_detail_list_model, StringUtil.tcGrayB("型号：", item.getModel()));
        /**
         * 分类
         */
        if (item.getFirstType() == null || item.getSecondType() == null || item.getThirdType() == null) {
            helper.setVisibility(R.id.p_order_detail_list_classify,View.GONE);
        } else {
            helper.setVisibility(R.id.p_order_detail_list_classify,View.VISIBLE);
            helper.setCharText(R.id.p_order_detail_list_classify, StringUtil.tcGrayB("分类：", item.getFirstType() + ">" + item.getSecondType() + ">" + item.getThirdType()));
        }
        /**
         * 价格和单位
         */
        String unit;
        // An empty unit falls back to "KM"; the unit must not be null, since equals is called on
        // it.
        if (item.getUnit().equals("")) {
            unit = "KM";
        } else {
            unit = item.getUnit();
        }
        helper.setText(R.id.p_order_detail_list_price, item.getBuyerPrice().toString());
        helper.setText(R.id.p_order_detail_list_price_unit, "元/" + unit);

        /**
         * 参数
         */
        List<String> attrs = new ArrayList<String>();
        // Each attribute is added only when its value is non-null, so the grid has no blank cells;
        // with a quantity of 100 and an empty unit the first cell reads "采购数量:100KM".
        if (item.getNum() != null) {
            attrs.add("采购数量:" + item.getNum() + unit);
        }
        if (item.getDeliver() != null) {
            attrs.add("交货日期:" + item.getDeliver() + "天");
        }
        if (item.getSpec() != null) {
            attrs.add("规格:" + item.getSpec());
        }
        if (item.getVoltage() != null) {
            attrs.add("电压:" + item.getVoltage());
        }
        if (item.getFeature() != null) {
            attrs.add("特性:" + item.getFeature());
        }
        if (item.getRequire() != null) {
            attrs.add("特殊要求:" + item.getRequire());
        }
        if (item.getShippedHasNum() != null) {
            // Unlike the logistics check below, an empty count is also left out of the grid here.
            if (!item.getShippedHasNum().equals("0") && !item.getShippedHasNum().equals("")) {
                attrs.add("已发货:" + item.getShippedHasNum());
            }
        }

        helper.setScrollGridAdapterById(R.id.p_order_detail_list_args_gridview, new PrtParameterGridAdapter(ctx, attrs, R.layout.parameter_gridview_item));
        /**
         * 物流
         */
        helper.setVisibility(R.id.p_order_detail_list_label_logistics,View.GONE);
        helper.setVisibility(R.id.p_order_detail_list_logisticsList,View.GONE);
        if (item.getLogstics_list() != null) {
            if (item.getShippedHasNum() != null ) {
                // Logistics are shown once something is shipped. For a count of "0", the label
                // and list stay hidden.
                if (!item.getShippedHasNum().equals("0")){
                    helper.setVisibility(R.id.p_order_detail_list_label_logistics,View.VISIBLE);
                    helper.setVisibility(R.id.p_order_detail_list_logisticsList,View.VISIBLE);
                    helper.setAdapterById(R.id.p_order_detail_list_logisticsList,
                            new P_B2B_Order_Detail_Logistics_ListAdapter(ctx, item.getLogstics_list(), unit, R.layout.p_center_b2b_order_detail_logistics_item));
                    //重新计算listView的高度
                    ViewUtil.setListViewHeightBasedOnChildren(helper.getView(R.id.p_order_detail_list_logisticsList));
                }
            }
        }

    }
}

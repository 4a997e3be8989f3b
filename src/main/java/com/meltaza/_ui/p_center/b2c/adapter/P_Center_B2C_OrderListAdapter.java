/*
 * Feeds a ListView of buyer orders, one row per BuyOrderListJsonBean, choosing among eight row
 * layouts from each order's status, judge status, pay source and the isShowShouhou flag. setData
 * installs the full list, which both the displayed list and the filter's source list point to.
 * getFilter later swaps the displayed list for a matching subset and leaves the full list alone.
 * getView maps each row to a type through getItemViewType, reuses or inflates the matching layout
 * and holder, fills the shared order fields, and gives each row a nested product ListView whose
 * height is fixed by setListViewHeightBasedOnChildren. It then wires buttons to listeners that
 * open payment, logistics, comment, detail, cancel and after-sale screens.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.PayNew;
import com.meltaza._ui.p_center.b2c.LogisticsInfo;
import com.meltaza._ui.p_center.b2c.P_AfterSale;
import com.meltaza._ui.p_center.b2c.P_CancelOrder;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza._ui.p_center.b2c.P_Center_Comment;
import com.meltaza.base.Constants;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.TXmallOrderItem;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter with several view types; ListView recycles rows per type, so each type owns its own
 * layout and holder class.
 */
public class P_Center_B2C_OrderListAdapter extends BaseAdapter {

    /**
     * Rows currently displayed. After setData it is the same object as totalList; after a filter
     * run it is the filter's new ArrayList, so addData appends to whichever of the two is current.
     */
    private List<BuyOrderListJsonBean> list;
    /**
     * Unfiltered orders from the last setData. performFiltering always searches this list, so each
     * query starts from the full set rather than narrowing the previous result.
     */
    private List<BuyOrderListJsonBean> totalList;
    /**
     * Each use calls get() at that moment, including inside click handlers that run long after the
     * row was bound.
     */
    private WeakReference<Context> ctx;
    /**
     * Receives the Message built in addquerenshouhuoListener, the only place here that posts to
     * it.
     */
    private Handler mHandler;
    private LayoutInflater inflater;
    /**
     * Upper-cased copy of the latest query, written in performFiltering.
     */
    private String filterNum;
    /**
     * Type of the row most recently bound by getView; overwritten on every call.
     */
    private int currentType;
    /**
     * Reported by getViewTypeCount. getItemViewType returns only 0 through 7, all below this
     * count, as the ListView recycler requires.
     */
    private final int ViewTypeCount = 9;
    private final int ViewType_daifukuan = 0;
    private final int ViewType_yifukuan = 1;
    private final int ViewType_daiquerenshouhuo = 2;
    private final int ViewType_jiaoyichenggong = 3;
    private final int ViewType_daipingjia = 4;
    private final int ViewType_dingdanquxiao = 5;
    private final int ViewType_shengqingquxiao = 6;
    private final int ViewType_offline_daishouhuo = 7;

    /**
     * When true, every order with status 6 or 10 uses the ViewType_jiaoyichenggong layout whatever
     * its judge status.
     */
    private boolean isShowShouhou = false;

    /**
     * The inflater is created once, from the context present at construction, and reused for every
     * row.
     */
    public P_Center_B2C_OrderListAdapter(WeakReference<Context> ctx, Handler mHandler, boolean isShowShouhou) {
        this.ctx = ctx;
        this.mHandler = mHandler;
        this.inflater = LayoutInflater.from(ctx.get());
        this.isShowShouhou = isShowShouhou;
    }

    /**
     * No copy is made: the caller's list becomes both the filter source and the displayed list, so
     * later changes to it show up here. Nothing here calls notifyDataSetChanged, so the caller has
     * to trigger the refresh.
     */
    public void setData(List<BuyOrderListJsonBean> results) {
        this.totalList = results;
        this.list = totalList;
    }

    /**
     * setData must have run first, since list starts null. Appends in place; while no filter has
     * run, list is also totalList, so the new orders become searchable too.
     */
    public void addData(List<BuyOrderListJsonBean> results) {
        list.addAll(results);
    }

    /**
     * @return 0表示待付款，1表示已付款，2表示待确认收货，3表示交易成功，4表示待评价，5表示交易取消， 6申请取消，7线下待收货
     */
    @Override
    public int getItemViewType(int position) {
        // Decides by status first. Status 6 or 10 then splits on isShowShouhou and judge status.
        // Example: status 3 with paySource "1" returns 7, status 3 with any other source returns
        // 2, and status 8 falls through to 0.
        BuyOrderListJsonBean json = list.get(position);
        if ((json.getStatus()).shortValue() == 6 || (json.getStatus()).shortValue() == 10) {
            if (isShowShouhou)
                return ViewType_jiaoyichenggong;
            else {
                // A judge status other than 1 or 2 leaves this block without a return and reaches
                // the default at the end.
                if (json.getJuderstatus().shortValue() == 1)
                    return ViewType_daipingjia;
                else if (json.getJuderstatus().shortValue() == 2)
                    return ViewType_jiaoyichenggong;
            }
        } else if ((json.getStatus()).shortValue() == 5) {
            // Status 5 gets a layout whose only wired action is the detail link.
            return ViewType_shengqingquxiao;
        } else if ((json.getStatus()).shortValue() == 1) {//待付款
            return ViewType_daifukuan;
        } else if ((json.getStatus()).shortValue() == 2) {//已付款
            return ViewType_yifukuan;
        } else if ((json.getStatus()).shortValue() == 3) {//代收货
            // With the literal first, a null pay source takes the else path instead of throwing;
            // source "1" shares the layout used for status 9.
            if ("1".equals(json.getPaySource()))
                return ViewType_offline_daishouhuo;
            else
                return ViewType_daiquerenshouhuo;
        } else if ((json.getStatus()).shortValue() == 7) {//交易取消
            return ViewType_dingdanquxiao;
        } else if ((json.getStatus()).shortValue() == 9) {//线下代收货
            return ViewType_offline_daishouhuo;
        }
        // Any status not matched above, and status 6 or 10 with an unmatched judge status, shows
        // the ViewType_daifukuan layout with its pay and cancel buttons.
        return ViewType_daifukuan;
    }

    @Override
    public int getViewTypeCount() {
        return ViewTypeCount;
    }

    /**
     * @return 返回list的数量
     */
    @Override
    public int getCount() {
        // Zero until setData supplies a list, so the ListView can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the displayed list, which after filtering differs from totalList.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an order gets a different id once a filter moves it.
        return position;
    }

    public void getItemcontent() {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type decides both the layout to inflate and the holder class the tag is cast to. The
        // cast holds because ListView hands back a convertView only from a row of the same type.
        currentType = getItemViewType(position);


        if (currentType == ViewType_daifukuan) {

            final ViewHolder_daifukuan holder;
            if (convertView == null) {
                // With a null parent, the layout_ attributes on the root of the XML are not
                // applied.
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_daifukuan_item, null);
                holder = new ViewHolder_daifukuan(convertView);
                // The holder rides on the view's tag so a recycled row skips the view lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_daifukuan) convertView.getTag();
            }

            // Every field is rewritten on each bind because a recycled row still shows the
            // previous order's text.
            holder.p_center_b2c_orderlist_item_daifukuan_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            // getSubDate() is shown through toString() with no formatting here.
            holder.p_center_b2c_orderlist_item_daifukuan_time.setText(list.get(position).getSubDate().toString());
            // Cleared first and then appended to, so the price never stacks onto a recycled row's
            // old total.
            holder.p_center_b2c_orderlist_item_daifukuan_orderTotal.setText("");

            holder.p_center_b2c_orderlist_item_daifukuan_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_daifukuan_brand.setText(list.get(position).getShopName());
            // The label is set, then the formatted freight is appended after it.
            holder.p_center_b2c_orderlist_item_daifukuan_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_daifukuan_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            // A new P_OrderDetail_ListAdapter is built on every bind. It receives this row's
            // position and childClickHandler, which opens the order detail for a row position.
            holder.p_center_b2c_orderlist_item_daifukuan_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            // Must run after setAdapter, since it sizes the nested list from that adapter's rows;
            // the height is set so every product of the order fits without inner scrolling.
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_daifukuan_goodsList);

            // This is the only layout wired to addPayListener. Its cancel button opens
            // P_CancelOrder, and its detail strip opens P_Center_B2C_OrderDetail.
            addPayListener(holder.p_center_b2c_orderlist_item_daifukuan_payBtn, list.get(position));
            addOrderCancelListener(holder.p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_daifukuan_orderDetail, list.get(position));
            holder.p_center_b2c_orderlist_item_daifukuan_orderState.setText(StringUtil.tcRed("", "待付款"));


        } else if (currentType == ViewType_daiquerenshouhuo) {

            final ViewHolder_daiquerenshouhuo holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_daiquerenshouhuo_item, null);
                holder = new ViewHolder_daiquerenshouhuo(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_daiquerenshouhuo) convertView.getTag();
            }

            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            // Same unformatted date as the other layouts.
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_time.setText(list.get(position).getSubDate().toString());
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal.setText("");
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_brand.setText(list.get(position).getShopName());
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList);


            // In this layout the view named payBtn opens order details rather than payment, next
            // to the logistics and after-sale buttons.
            addLogisticsListener(holder.p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn,
                    list.get(position));
            addchakanshouhouListener(holder.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails, list.get(position));

            //售后状态为2或3时显示售后入口
            if (list.get(position).getAfterStatus().equals("2") ||
                    list.get(position).getAfterStatus().equals("3")) {
                // Both branches set visibility explicitly, since a recycled row keeps whatever
                // visibility its last order left.
                holder.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou.setVisibility(View.VISIBLE);
            } else
                holder.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou.setVisibility(View.GONE);

            // Status 3 orders with a pay source other than "1" land here.
            holder.p_center_b2c_orderlist_item_daiquerenshouhuo_orderState.setText(StringUtil.tcRed("", "待确认收货"));


        } else if (currentType == ViewType_daipingjia) {

            final ViewHolder_daipingjia holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_daipingjia_item, null);
                holder = new ViewHolder_daipingjia(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_daipingjia) convertView.getTag();
            }

            holder.p_center_b2c_orderlist_item_daipingjia_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            holder.p_center_b2c_orderlist_item_daipingjia_time.setText(list.get(position).getSubDate().toString());
            holder.p_center_b2c_orderlist_item_daipingjia_orderTotal.setText("");
            holder.p_center_b2c_orderlist_item_daipingjia_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_daipingjia_brand.setText(list.get(position).getShopName());
            holder.p_center_b2c_orderlist_item_daipingjia_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_daipingjia_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            holder.p_center_b2c_orderlist_item_daipingjia_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_daipingjia_goodsList);


            // In this layout payBtn opens P_Center_Comment and hands over the whole order bean.
            addCommentListener(holder.p_center_b2c_orderlist_item_daipingjia_payBtn, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_daipingjia_orderDetails, list.get(position));
            addLogisticsListener(holder.p_center_b2c_orderlist_item_daipingjia_logisticsBtn,
                    list.get(position));
            addchakanshouhouListener(holder.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn, list.get(position));


            //售后状态为2或3时显示查看售后
            if (list.get(position).getAfterStatus().equals("2") ||
                    list.get(position).getAfterStatus().equals("3")) {
                holder.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn.setVisibility(View.VISIBLE);
            } else
                holder.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn.setVisibility(View.GONE);

            // Shares its state label with the ViewType_jiaoyichenggong layout; the two differ only
            // by the comment button bound above.
            holder.p_center_b2c_orderlist_item_daipingjia_orderState.setText(StringUtil.tcRed("", "交易成功"));


        } else if (currentType == ViewType_dingdanquxiao) {

            final ViewHolder_quxiaodingdan holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_quxiaodingdan_item, null);
                holder = new ViewHolder_quxiaodingdan(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_quxiaodingdan) convertView.getTag();
            }

            holder.p_center_b2c_orderlist_item_quxiaodingdan_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            holder.p_center_b2c_orderlist_item_quxiaodingdan_time.setText(list.get(position).getSubDate().toString());
            holder.p_center_b2c_orderlist_item_quxiaodingdan_orderTotal.setText("");
            holder.p_center_b2c_orderlist_item_quxiaodingdan_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_quxiaodingdan_brand.setText(list.get(position).getShopName());
            holder.p_center_b2c_orderlist_item_quxiaodingdan_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_quxiaodingdan_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            holder.p_center_b2c_orderlist_item_quxiaodingdan_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_quxiaodingdan_goodsList);


            // Status 7 orders get no action besides the detail link.
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_quxiaodingdan_orderDetails, list.get(position));
            holder.p_center_b2c_orderlist_item_quxiaodingdan_orderState.setText(StringUtil.tcRed("", "取消订单"));


        } else if (currentType == ViewType_jiaoyichenggong) {

            final ViewHolder_jiaoyichenggong holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_jiaoyichenggong_item, null);
                holder = new ViewHolder_jiaoyichenggong(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_jiaoyichenggong) convertView.getTag();
            }

            holder.p_center_b2c_orderlist_item_jiaoyichenggong_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            holder.p_center_b2c_orderlist_item_jiaoyichenggong_time.setText(list.get(position).getSubDate().toString());
            holder.p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal.setText("");
            holder.p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_jiaoyichenggong_brand.setText(list.get(position).getShopName());
            holder.p_center_b2c_orderlist_item_jiaoyichenggong_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_jiaoyichenggong_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            holder.p_center_b2c_orderlist_item_jiaoyichenggong_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_jiaoyichenggong_goodsList);


            // Same buttons as the layout above, minus the comment entry.
            addLogisticsListener(holder.p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails, list.get(position));
            addchakanshouhouListener(holder.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn, list.get(position));

            //售后状态为2或3时显示查看售后
            if (list.get(position).getAfterStatus().equals("2") ||
                    list.get(position).getAfterStatus().equals("3")) {
                holder.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn.setVisibility(View.VISIBLE);
            } else
                holder.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn.setVisibility(View.GONE);

            holder.p_center_b2c_orderlist_item_jiaoyichenggong_orderState.setText(StringUtil.tcRed("", "交易成功"));


        } else if (currentType == ViewType_shengqingquxiao) {

            final ViewHolder_shengqingquxiao holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_dingdanshengqingquxiao_item, null);
                holder = new ViewHolder_shengqingquxiao(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_shengqingquxiao) convertView.getTag();
            }

            holder.p_center_b2c_orderlist_item_shengqingquxiao_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            holder.p_center_b2c_orderlist_item_shengqingquxiao_time.setText(list.get(position).getSubDate().toString());
            holder.p_center_b2c_orderlist_item_shengqingquxiao_orderTotal.setText("");
            holder.p_center_b2c_orderlist_item_shengqingquxiao_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_shengqingquxiao_brand.setText(list.get(position).getShopName());
            holder.p_center_b2c_orderlist_item_shengqingquxiao_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_shengqingquxiao_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            holder.p_center_b2c_orderlist_item_shengqingquxiao_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_shengqingquxiao_goodsList);


            // Only the detail link is wired for status 5 orders.
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_shengqingquxiao_orderDetails, list.get(position));
            holder.p_center_b2c_orderlist_item_shengqingquxiao_orderState.setText(StringUtil.tcRed("", "申请取消"));


        } else if (currentType == ViewType_offline_daishouhuo) {
            final ViewHolder_offline_daishouhuo holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_offline_daishouhuo_item, null);
                holder = new ViewHolder_offline_daishouhuo(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_offline_daishouhuo) convertView.getTag();
            }

            holder.p_center_b2c_orderlist_item_offline_daishouhuo_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_time.setText(list.get(position).getSubDate().toString());
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal.setText("");
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_brand.setText(list.get(position).getShopName());
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_offline_daishouhuo_goodsList);

            // This holder also binds the view id used by the ViewType_daifukuan pay button. Its
            // label depends on whether the order arrived with status 3 (pay source "1") or with
            // status 9.
            holder.p_center_b2c_orderlist_item_daifukuan_payBtn.setText(list.get(position).getStatus().shortValue() == 3 ? "在线支付" : "确认收货");
            // The layout's own payBtn opens P_CancelOrder, while the view bound through the
            // ViewType_daifukuan pay id opens order details.
            addOrderCancelListener(holder.p_center_b2c_orderlist_item_offline_daishouhuo_payBtn, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_daifukuan_payBtn, list.get(position));
            // Offline rows show the same state label as the ViewType_daiquerenshouhuo layout.
            holder.p_center_b2c_orderlist_item_offline_daishouhuo_orderState.setText(StringUtil.tcRed("", "待确认收货"));


        } else {

            // Reached only by type 1 (ViewType_yifukuan), since every other type that
            // getItemViewType returns has its own branch above.
            final ViewHolder_yifukuan holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.p_center_b2c_orderlist_yifukuan_item, null);
                holder = new ViewHolder_yifukuan(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_yifukuan) convertView.getTag();
            }

            holder.p_center_b2c_orderlist_item_yifukuan_orderNum.setText(StringUtil.tcGray("订单编号:", list.get(position).getOrderNum()));
            holder.p_center_b2c_orderlist_item_yifukuan_time.setText(list.get(position).getSubDate().toString());
            holder.p_center_b2c_orderlist_item_yifukuan_orderTotal.setText("");
            holder.p_center_b2c_orderlist_item_yifukuan_orderTotal.append(Tools.getPrice(list.get(position).getOrderTotal()));
            holder.p_center_b2c_orderlist_item_yifukuan_brand.setText(list.get(position).getShopName());
            holder.p_center_b2c_orderlist_item_yifukuan_freight.setText("运费：");
            holder.p_center_b2c_orderlist_item_yifukuan_freight.append(Tools.getPrice(list.get(position).getLogisticsPrice()));

            List<TXmallOrderItem> goodsList = list.get(position).getItems();
            holder.p_center_b2c_orderlist_item_yifukuan_goodsList.setAdapter(new P_OrderDetail_ListAdapter(ctx.get(), goodsList, R.layout.p_od_product_listitem, position, childClickHandler));
            setListViewHeightBasedOnChildren(holder.p_center_b2c_orderlist_item_yifukuan_goodsList);


            // payBtn here opens P_CancelOrder.
            addOrderCancelListener(holder.p_center_b2c_orderlist_item_yifukuan_payBtn, list.get(position));
            addOrderDetailsListener(holder.p_center_b2c_orderlist_item_yifukuan_orderDetails, list.get(position));
            String paySource = list.get(position).getPaySource();
            // Pay source "1" gets one label; any other source, including null, gets the other.
            holder.p_center_b2c_orderlist_item_yifukuan_orderState.setText(StringUtil.tcRed("", "1".equals(paySource) ? "货到付款" : "买家已付款"));
        }
        // The returned row is either the recycled convertView or the newly inflated one, tagged
        // with its holder in both cases.
        return convertView;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the adapter. msg.what is read as a row position in the displayed list, so after
     * filtering the same number refers to the filtered row. It uses the same orderNum extra as
     * addOrderDetailsListener.
     */
    Handler childClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setClass(ctx.get(), P_Center_B2C_OrderDetail.class);
            intent.putExtra("orderNum", list.get(msg.what).getOrderNum());
            ctx.get().startActivity(intent);
        }
    };


    /**
     * Each static holder matches one row layout and is filled by ButterKnife.inject from the
     * annotated ids when the row is first inflated.
     */
    static class ViewHolder_daifukuan {
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_orderState)
        TextView p_center_b2c_orderlist_item_daifukuan_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_orderTotal)
        TextView p_center_b2c_orderlist_item_daifukuan_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_payBtn)
        TextView p_center_b2c_orderlist_item_daifukuan_payBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_orderNum)
        TextView p_center_b2c_orderlist_item_daifukuan_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_time)
        TextView p_center_b2c_orderlist_item_daifukuan_time;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn)
        TextView p_center_b2c_orderlist_item_daifukuan_quxiaodingdanBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_brand)
        TextView p_center_b2c_orderlist_item_daifukuan_brand;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_freight)
        TextView p_center_b2c_orderlist_item_daifukuan_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_goodsList)
        ListView p_center_b2c_orderlist_item_daifukuan_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_orderDetail)
        LinearLayout p_center_b2c_orderlist_item_daifukuan_orderDetail;

        public ViewHolder_daifukuan(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder_daiquerenshouhuo {
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_freight)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderState)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_time)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_time;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_logisticsBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_payBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_shouhou;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_brand)
        TextView p_center_b2c_orderlist_item_daiquerenshouhuo_brand;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList)
        ListView p_center_b2c_orderlist_item_daiquerenshouhuo_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails)
        LinearLayout p_center_b2c_orderlist_item_daiquerenshouhuo_orderDetails;

        public ViewHolder_daiquerenshouhuo(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder_yifukuan {
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_payBtn)
        TextView p_center_b2c_orderlist_item_daifukuan_payBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_orderState)
        TextView p_center_b2c_orderlist_item_yifukuan_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_brand)
        TextView p_center_b2c_orderlist_item_yifukuan_brand;

        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_goodsList)
        ListView p_center_b2c_orderlist_item_yifukuan_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_orderDetails)
        LinearLayout p_center_b2c_orderlist_item_yifukuan_orderDetails;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_freight)
        TextView p_center_b2c_orderlist_item_yifukuan_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_orderTotal)
        TextView p_center_b2c_orderlist_item_yifukuan_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_payBtn)
        TextView p_center_b2c_orderlist_item_yifukuan_payBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_orderNum)
        TextView p_center_b2c_orderlist_item_yifukuan_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_yifukuan_time)
        TextView p_center_b2c_orderlist_item_yifukuan_time;

        public ViewHolder_yifukuan(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder_quxiaodingdan {
        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderState)
        TextView p_center_b2c_orderlist_item_quxiaodingdan_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_brand)
        TextView p_center_b2c_orderlist_item_quxiaodingdan_brand;

        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_goodsList)
        ListView p_center_b2c_orderlist_item_quxiaodingdan_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderDetails)
        LinearLayout p_center_b2c_orderlist_item_quxiaodingdan_orderDetails;
        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_freight)
        TextView p_center_b2c_orderlist_item_quxiaodingdan_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderTotal)
        TextView p_center_b2c_orderlist_item_quxiaodingdan_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_orderNum)
        TextView p_center_b2c_orderlist_item_quxiaodingdan_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_quxiaodingdan_time)
        TextView p_center_b2c_orderlist_item_quxiaodingdan_time;

        public ViewHolder_quxiaodingdan(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder_daipingjia {
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_orderState)
        TextView p_center_b2c_orderlist_item_daipingjia_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_brand)
        TextView p_center_b2c_orderlist_item_daipingjia_brand;

        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_goodsList)
        ListView p_center_b2c_orderlist_item_daipingjia_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_orderDetails)
        LinearLayout p_center_b2c_orderlist_item_daipingjia_orderDetails;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_freight)
        TextView p_center_b2c_orderlist_item_daipingjia_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_orderTotal)
        TextView p_center_b2c_orderlist_item_daipingjia_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn)
        TextView p_center_b2c_orderlist_item_daipingjia_chakanshouhouBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_logisticsBtn)
        TextView p_center_b2c_orderlist_item_daipingjia_logisticsBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_payBtn)
        TextView p_center_b2c_orderlist_item_daipingjia_payBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_orderNum)
        TextView p_center_b2c_orderlist_item_daipingjia_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_daipingjia_time)
        TextView p_center_b2c_orderlist_item_daipingjia_time;

        public ViewHolder_daipingjia(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder_jiaoyichenggong {
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderState)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_brand)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_brand;

        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_goodsList)
        ListView p_center_b2c_orderlist_item_jiaoyichenggong_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails)
        LinearLayout p_center_b2c_orderlist_item_jiaoyichenggong_orderDetails;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_freight)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_chakanshouhouBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_logisticsBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_orderNum)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_jiaoyichenggong_time)
        TextView p_center_b2c_orderlist_item_jiaoyichenggong_time;

        public ViewHolder_jiaoyichenggong(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder_shengqingquxiao {
        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderState)
        TextView p_center_b2c_orderlist_item_shengqingquxiao_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_brand)
        TextView p_center_b2c_orderlist_item_shengqingquxiao_brand;

        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_goodsList)
        ListView p_center_b2c_orderlist_item_shengqingquxiao_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderDetails)
        LinearLayout p_center_b2c_orderlist_item_shengqingquxiao_orderDetails;
        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_freight)
        TextView p_center_b2c_orderlist_item_shengqingquxiao_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderTotal)
        TextView p_center_b2c_orderlist_item_shengqingquxiao_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_orderNum)
        TextView p_center_b2c_orderlist_item_shengqingquxiao_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_shengqingquxiao_time)
        TextView p_center_b2c_orderlist_item_shengqingquxiao_time;

        public ViewHolder_shengqingquxiao(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds two pay buttons: the layout's own payBtn, and one bound from the ViewType_daifukuan
     * pay id, which getView labels and wires separately.
     */
    static class ViewHolder_offline_daishouhuo {
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderState)
        TextView p_center_b2c_orderlist_item_offline_daishouhuo_orderState;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal)
        TextView p_center_b2c_orderlist_item_offline_daishouhuo_orderTotal;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_payBtn)
        TextView p_center_b2c_orderlist_item_offline_daishouhuo_payBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_daifukuan_payBtn)
        TextView p_center_b2c_orderlist_item_daifukuan_payBtn;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderNum)
        TextView p_center_b2c_orderlist_item_offline_daishouhuo_orderNum;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_time)
        TextView p_center_b2c_orderlist_item_offline_daishouhuo_time;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_brand)
        TextView p_center_b2c_orderlist_item_offline_daishouhuo_brand;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_freight)
        TextView p_center_b2c_orderlist_item_offline_daishouhuo_freight;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_goodsList)
        ListView p_center_b2c_orderlist_item_offline_daishouhuo_goodsList;
        @InjectView(R.id.p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails)
        LinearLayout p_center_b2c_orderlist_item_offline_daishouhuo_orderDetails;

        public ViewHolder_offline_daishouhuo(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * 根据子项动态设置listview高度
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left as it was.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Builds one throwaway row view per product to measure it.
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a new row each time rather than
            // reuse one.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 equals MeasureSpec.UNSPECIFIED with size 0, so each row reports its
            // natural height with no width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // Changes the existing params object and then sets it back, so the ListView requests a new
        // layout pass.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 rows of 120px with a 2px divider give 360 + 2*2 = 364px. With zero rows the
        // height is 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * @return Filter
     * 这个filter是用于实现其过滤功能的
     */
    public Filter getFilter() {
        // Each call builds a new Filter. Android's Filter runs performFiltering on a worker thread
        // and publishResults on the main thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The displayed list becomes the filter's ArrayList while totalList stays
                // untouched, so an empty query brings every order back.
                list = (ArrayList<BuyOrderListJsonBean>) filterResults.values;
                // An empty result invalidates the data set instead of only signalling a change.
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null query would throw here, so callers must pass a non-null sequence.
                String s = charSequence.toString();
                filterNum = s.toUpperCase();
                FilterResults filterResults = new FilterResults();
                ArrayList<BuyOrderListJsonBean> contactList = new ArrayList<BuyOrderListJsonBean>();
                // A missing or empty totalList yields zero results.
                if (totalList == null || totalList.size() == 0) {
                } else {
                    for (BuyOrderListJsonBean cb : totalList) {
                        // Matches by case-insensitive substring on the order number or on any
                        // item's product name. Example: query "ab12" matches order "XAB123"; an
                        // empty query matches every order because indexOf("") is 0.
                        String num = cb.getOrderNum().toLowerCase();
                        if (num.indexOf(s.toLowerCase()) >= 0) {
                            // contains keeps an order from being added twice when its number and
                            // one or more product names all match.
                            if (!contactList.contains(cb)) {
                                contactList.add(cb);
                            }
                        }
                        // Product names are scanned even after the order number matched; the
                        // contains checks stop the repeat adds.
                        for (int i = 0; i < cb.getItems().size(); i++) {
                            TXmallOrderItem item = cb.getItems().get(i);
                            String productName = item.getProductName().toLowerCase();
                            if (productName.indexOf(s.toLowerCase()) >= 0) {
                                if (!contactList.contains(cb)) {
                                    contactList.add(cb);
                                }
                            }
                        }
                    }
                }
                // Values and count always come from the same list, so publishResults sees a
                // consistent pair.
                filterResults.values = contactList;
                filterResults.count = contactList.size();
                return filterResults;
            }

        };
    }

    /**
     * The click first reports the view to MobileDispatcher.monitorListener, then opens PayNew with
     * the total, the order number and the product name list.
     */
    private void addPayListener(View view, final BuyOrderListJsonBean orderBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/meltaza/_ui/p_center/b2c/adapter/P_Center_B2C_OrderListAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent();
                intent.setClass(ctx.get(), PayNew.class);
                intent.putExtra("total", orderBean.getOrderTotal());
                intent.putExtra("order", orderBean.getOrderNum());
                intent.putExtra("productName", orderBean.getProductNameList());
                // The offline extra is added only for pay source "1"; for any other source PayNew
                // gets no such key.
                if ("1".equals(orderBean.getPaySource()))
                    intent.putExtra("offline", true);
                ctx.get().startActivity(intent);
            }
        });
    }


    /**
     * Extras map company to getLogisticsCompanay, com to getLogisticsNum and nu to getLogisticsId,
     * so LogisticsInfo must read those same keys.
     */
    private void addLogisticsListener(View view, final BuyOrderListJsonBean orderBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/meltaza/_ui/p_center/b2c/adapter/P_Center_B2C_OrderListAdapter$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent();
                intent.setClass(ctx.get(), LogisticsInfo.class);
                intent.putExtra("company", orderBean.getLogisticsCompanay());
                intent.putExtra("com", orderBean.getLogisticsNum());
                intent.putExtra("nu", orderBean.getLogisticsId());
                ctx.get().startActivity(intent);
            }
        });
    }

    private void addCommentListener(View view, final BuyOrderListJsonBean orderBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/meltaza/_ui/p_center/b2c/adapter/P_Center_B2C_OrderListAdapter$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent();
                intent.setClass(ctx.get(), P_Center_Comment.class);
                // The whole bean travels as an extra, so BuyOrderListJsonBean has to be
                // Serializable or Parcelable for this putExtra overload to compile.
                intent.putExtra("orderBean", orderBean);
                ctx.get().startActivity(intent);
            }
        });
    }


    /**
     * 查看订单详情
     */
    private void addOrderDetailsListener(View view, final BuyOrderListJsonBean orderBean) {
        // Shared by every layout's detail strip and by several buttons. All of them pass only the
        // order number, under the same orderNum key that childClickHandler uses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/meltaza/_ui/p_center/b2c/adapter/P_Center_B2C_OrderListAdapter$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent();
                intent.setClass(ctx.get(), P_Center_B2C_OrderDetail.class);
                intent.putExtra("orderNum", orderBean.getOrderNum());
                ctx.get().startActivity(intent);
            }
        });
    }

    /**
     * 取消订单
     */
    private void addOrderCancelListener(View view, final BuyOrderListJsonBean orderBean) {
        // Wired to the ViewType_daifukuan cancel button and to the payBtn views of the
        // ViewType_yifukuan and ViewType_offline_daishouhuo layouts.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/meltaza/_ui/p_center/b2c/adapter/P_Center_B2C_OrderListAdapter$6", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent intent = new Intent();
                intent.setClass(ctx.get(), P_CancelOrder.class);
                intent.putExtra("orderNum", orderBean.getOrderNum());
                ctx.get().startActivity(intent);
            }
        });
    }


    /**
     * Starts no screen. It hands the order number to mHandler as msg.obj, with what set to
     * Constants.P_Center_B2C_OrderList.ReceiveProduct, and the work happens wherever mHandler is
     * handled.
     */
    private void addquerenshouhuoListener(View view, final BuyOrderListJsonBean orderBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/meltaza/_ui/p_center/b2c/adapter/P_Center_B2C_OrderListAdapter$7", "onClick",
                        "onClick(Landroid/view/View;)V");
                Message msg = new Message();
                msg.what = Constants.P_Center_B2C_OrderList.ReceiveProduct;
                msg.obj = orderBean.getOrderNum();
                mHandler.sendMessage(msg);
            }
        });
    }


    private void addchakanshouhouListener(View view, final BuyOrderListJsonBean orderBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/meltaza/_ui/p_center/b2c/adapter/P_Center_B2C_OrderListAdapter$8", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opens P_AfterSale for the order. The buttons carrying this listener in the
                // daiquerenshouhuo, daipingjia and jiaoyichenggong layouts are shown only when
                // after-sale status is "2" or "3".
                Intent intent = new Intent(ctx.get(), P_AfterSale.class);
                intent.putExtra("orderNum", orderBean.getOrderNum());
                ctx.get().startActivity(intent);
            }
        });
    }

}

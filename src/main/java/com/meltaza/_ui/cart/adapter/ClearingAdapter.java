/*
 * Turns a list of per-shop cart summaries into checkout rows, each showing the shop name, an inner
 * list of that shop's goods, an editable order remark, the chosen freight and the shop total.
 * getView builds a ClearingGoodsAdapter for the shop's items, adds the freight read from the
 * matching ShopDeliveryBean entry, and writes the sum into the row. Remark edits go straight back
 * into the CartSummaryBean, which getRemarkContent later reads. Tapping the freight area opens a
 * LogisticsDialog that reports the choice through the constructor's handler, and shop or goods
 * taps open the shop page or product details.
 */
package com.meltaza._ui.cart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.LogisticsDialog;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza.jbean.category.DeliveryTypeBean;
import com.meltaza.jbean.order.CartSummaryBean;
import com.meltaza.jbean.order.ShopDeliveryBean;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.Tools;
import com.meltaza.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private WeakReference<Context> ctx;
    private List<CartSummaryBean> shopList;
    private LogisticsDialog dialog;
    private Handler mHandler;//选择物流回调

    /**
     * Indexed in step with shopList: entry i holds the delivery options for shop i. It starts
     * empty, so freight taps get no listener until setShopDeliveryList supplies entries.
     */
    private List<ShopDeliveryBean> dbenList = new ArrayList<ShopDeliveryBean>();

    public ClearingAdapter(WeakReference<Context> ctx, Handler handler) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx.get());
        this.mHandler = handler;
    }

    /**
     * Keeps the caller's list itself rather than a copy. It must be set before the list view asks
     * for a count, and remark edits change these same beans.
     */
    public void setData(List<CartSummaryBean> shopList) {
        this.shopList = shopList;
    }

    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the remark as last typed into the row, because the row's watcher writes every change
     * into the bean.
     */
    public String getRemarkContent(int position) {
        return shopList.get(position).getRemark();
    }

    public void setShopDeliveryList(List<ShopDeliveryBean> dbenList) {
        this.dbenList = dbenList;
    }

    /**
     * Scans every delivery option of the shop at position and keeps the last one flagged selected.
     * It returns null when none is flagged.
     */
    private DeliveryTypeBean getSelectedDelivery(int position) {
        DeliveryTypeBean deliveryTypeBean = null;
        for (int i = 0; i < dbenList.get(position).getChildren().size(); i++) {
            if (dbenList.get(position).getChildren().get(i).isSelected()) {
                deliveryTypeBean = dbenList.get(position).getChildren().get(i);
            }
        }
        return deliveryTypeBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_clearing_parent_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CartSummaryBean cartBean = shopList.get(position);
        // Detaches the watcher left by the row this view showed before. Without this, the setText
        // below would fire that watcher and copy this shop's remark into the previous shop's bean.
        if (holder.remarkWatcher != null) {
            holder.clearing_remark.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.clearing_remark.setText(cartBean.getRemark());
        // A fresh watcher captures this position's bean, so typing updates only this shop's
        // remark.
        holder.remarkWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cartBean.setRemark(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.clearing_remark.addTextChangedListener(holder.remarkWatcher);

        holder.clearing_shop_name.setText(cartBean.getShopName());

        holder.clearing_shop_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //监控点击事件
                List<Object> args = new ArrayList<Object>();
                args.add(v);
                MobileDispatcher.monitorListener(args, "com/meltaza/_ui/cart/adapter/ClearingAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opens the shop page, passing the shop id wrapped in a SerializableMap under the
                // paramsMap extra.
                Intent intent = new Intent(ctx.get(), Brand_Main.class);
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("shopId", cartBean.getShopId());  //店铺Id
                SerializableMap myMap = new SerializableMap();
                myMap.setMap(paramsMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("paramsMap", myMap);
                intent.putExtras(bundle);
                ctx.get().startActivity(intent);
            }
        });

        ClearingGoodsAdapter goodsAdapter = new ClearingGoodsAdapter(ctx.get(), cartBean.getItems(), R.layout.common_clearing_child_item);
        holder.clearing_goods_listview.setAdapter(goodsAdapter);
        // The inner position is an index into this shop's items, and that item supplies the
        // product and SKU ids for the details screen.
        holder.clearing_goods_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //监控点击事件
                List<Object> args = new ArrayList<Object>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(args, "com/meltaza/_ui/cart/adapter/ClearingAdapter$3", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                Intent intent = new Intent(ctx.get(), ProductDetails.class); //商品详情
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("prtId", cartBean.getItems().get(position).getProductId().toString());   //商品id
                paramsMap.put("skuId", cartBean.getItems().get(position).getPrtSkuId().toString());   //skuId
                SerializableMap myMap = new SerializableMap();
                myMap.setMap(paramsMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("paramsMap", myMap);
                intent.putExtras(bundle);
                ctx.get().startActivity(intent);
            }
        });
        // Runs after setAdapter, so the helper works from this shop's goods rows.
        ViewUtil.setListViewHeightBasedOnChildren(holder.clearing_goods_listview);

        //这里要先判断物流方式，1表示卖家包邮;
        BigDecimal logistics_price;
        // Freight type "1" means the seller pays shipping, so freight is zero. Any other type
        // shows the selected option's value and parses that same string as the freight amount; for
        // example, "12.50" gives 12.50.
        if (cartBean.getFreightType().equals("1")) {  //1表示卖家包邮
            holder.clearing_logistics.setText("卖家包邮");
            logistics_price = BigDecimal.ZERO;
        } else {
            holder.clearing_logistics.setText(getSelectedDelivery(position).getValue());
            logistics_price = new BigDecimal(getSelectedDelivery(position).getValue());
        }

        // Attaches the freight picker only when delivery data has been supplied. The listener is
        // set again on every bind, replacing the one left from the row's previous shop.
        if (dbenList.size() > 0) {
            addViewListener(holder.clearing_logistics_layout, dbenList.get(position).getChildren());   //为物流添加点击事件
        }

        holder.clearing_logistics_total.setText(logistics_price.toString());

        // The view is cleared, then appended with the formatted sum of goods total and freight.
        // For goods of 100.00 and freight 12.50, Tools.getPrice receives 112.50.
        holder.clearing_total.setText("");
        holder.clearing_total.append(Tools.getPrice(goodsAdapter.getTotal().add(logistics_price)));
        return convertView;
    }

    //为物流添加点击事件
    private void addViewListener(View v, final List<DeliveryTypeBean> list) {
        // Each tap builds a new LogisticsDialog over that shop's option list and stores it in the
        // dialog field, replacing any earlier one.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //监控点击事件
                List<Object> args = new ArrayList<Object>();
                args.add(v);
                MobileDispatcher.monitorListener(args, "com/meltaza/_ui/cart/adapter/ClearingAdapter$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                dialog = new LogisticsDialog(ctx.get(), mHandler, list);
                dialog.show();
            }
        });
    }

    static class ViewHolder {
        @InjectView(R.id.clearing_shop_ll)
        View clearing_shop_ll;
        @InjectView(R.id.clearing_shop_name)
        TextView clearing_shop_name;
        @InjectView(R.id.clearing_logistics)
        TextView clearing_logistics;
        @InjectView(R.id.clearing_goods_listview)
        ListView clearing_goods_listview;
        @InjectView(R.id.clearing_logistics_layout)
        LinearLayout clearing_logistics_layout;
        @InjectView(R.id.clearing_remark)
        EditText clearing_remark;
        @InjectView(R.id.clearing_logistics_total)
        TextView clearing_logistics_total;
        @InjectView(R.id.clearing_total)
        TextView clearing_total;
        TextWatcher remarkWatcher;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

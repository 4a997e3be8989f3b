/*
 * Shows the cart as an expandable list with one group per shop summary and one child row per item,
 * and keeps a tick state for each row beside the data. Clicks on checkboxes, the plus and minus
 * buttons, the quantity text, item rows and shop headers change that state or an item's quantity.
 * Most of these paths then call getTotal, which sums the ticked items and posts the results to the
 * caller's Handler. The adapter posts Message codes 0 (count and total), 1 (whether all items are
 * ticked), 2 (ids to delete) and 3 (item id and new quantity). The public query methods read the
 * same tick lists, so they reflect the latest clicks.
 */
package com.meltaza._ui.cart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.Cart_Number_Dialog;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza.app.MMBApplication;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.category.CartListResultBean;
import com.meltaza.jbean.category.CartSummaryBean;
import com.meltaza.jbean.category.ShoppingCartSummary;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.Tools;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's Handler. Totals, the select-all flag, delete ids and quantity changes leave the
     * adapter only as messages sent to it.
     */
    private Handler mHandler;
    private LayoutInflater inflater;
    private CartListResultBean cartList;
    /**
     * One map per shop that holds the shop's tick under G_CB; index i matches summary i.
     */
    private List<Map<String, Boolean>> groupCheckBox;
    /**
     * For each shop, one map per item that holds the item's tick under C_CB. Both lists are sized
     * once in the constructor, so every index lookup assumes the cart still has the shop and item
     * counts it had then.
     */
    private List<List<Map<String, Boolean>>> childCheckBox;
    private final static String G_CB = "G_CB";
    private final static String C_CB = "C_CB";
    private Cart_Number_Dialog myDialog;

    /**
     * Held weakly so the adapter does not keep the Context alive. The inflater, the quantity
     * dialog and activity starts all use ctx.get().
     */
    private WeakReference<Context> ctx;

    /**
     * Builds the tick lists with every shop and item unticked. For example, two shops with 3 and 1
     * items give a groupCheckBox of size 2 and child lists of sizes 3 and 1, all false. A null
     * cartList yields no groups and empty lists.
     */
    public CartAdapter(WeakReference<Context> ctx, Handler handler, CartListResultBean cartList) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx.get());
        this.mHandler = handler;
        this.cartList = cartList;

        groupCheckBox = new ArrayList<Map<String, Boolean>>();
        childCheckBox = new ArrayList<List<Map<String, Boolean>>>();

        for (int i = 0; i < getGroupCount(); i++) {
            Map<String, Boolean> curGB = new HashMap<String, Boolean>();
            curGB.put(G_CB, false);
            groupCheckBox.add(curGB);

            List<Map<String, Boolean>> childCB = new ArrayList<Map<String, Boolean>>();
            for (int j = 0; j < getChildrenCount(i); j++) {
                Map<String, Boolean> curCB = new HashMap<String, Boolean>();
                curCB.put(C_CB, false);
                childCB.add(curCB);
            }
            childCheckBox.add(childCB);
        }
    }


    @Override
    public int getGroupCount() {
        return cartList == null ? 0 : cartList.getSummaries().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cartList == null ? 0 : cartList.getSummaries().get(groupPosition).getItems().size();
    }

    @Override
    public CartSummaryBean getGroup(int groupPosition) {
        return cartList.getSummaries().get(groupPosition);
    }

    @Override
    public ShoppingCartSummary getChild(int groupPosition, int childPosition) {
        return cartList.getSummaries().get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false; child ids repeat
        // across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Reuses the ViewHolder kept in a recycled view's tag, then rebinds the name, the tick and
        // both listeners, because that view may have shown another shop.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_cart_parent_item, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CartSummaryBean shopBean = getGroup(groupPosition);
        holder.cart_shop_name.setText(shopBean.getShopName());
        // The tick is read from the stored state, never from the recycled view.
        holder.cart_parent_checkbox.setChecked(groupCheckBox.get(groupPosition).get(G_CB));
        holder.cart_parent_checkbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                // Every click handler first reports the clicked view to
                // MobileDispatcher.monitorListener and then does its own work.
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/adapter/CartAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                CheckBox cb = (CheckBox) v.findViewById(R.id.cart_parent_checkbox);
                // The checkbox has already flipped itself when onClick runs, so isChecked is the
                // new state. That state is copied to the shop and all its items, and then the
                // totals are recomputed and the list is redrawn so the item rows show it.
                Boolean newState = cb.isChecked();
                groupCheckBox.get(groupPosition).put(G_CB, newState);
                changChildStates(groupPosition, newState);
                getTotal();
                notifyDataSetChanged();
            }
        });
        addShopDetailsListener(holder.cart_parent_layout, shopBean);

        return convertView;
    }

    /**
     * Writes one tick value to every item of the shop and leaves the shop's own tick to the
     * caller.
     */
    private void changChildStates(final int groupPosition, Boolean newStatus) {
        for (int i = 0; i < childCheckBox.get(groupPosition).size(); i++) {
            childCheckBox.get(groupPosition).get(i).put(C_CB, newStatus);
        }
    }

    /**
     * Holds the header row views. ButterKnife fills the fields in the constructor, so they are set
     * before getGroupView reads them.
     */
    static class ViewHolder {
        public ViewHolder(View contentView) {
            ButterKnife.inject(this, contentView);
        }

        @InjectView(R.id.cart_parent_checkbox)
        CheckBox cart_parent_checkbox;
        @InjectView(R.id.cart_shop_name)
        TextView cart_shop_name;
        @InjectView(R.id.cart_parent_layout)
        LinearLayout cart_parent_layout;
    }


    /**
     * Holds the item row views, which ButterKnife fills in the constructor just as in ViewHolder.
     */
    static class ViewHolderChild {
        public ViewHolderChild(View contentView) {
            ButterKnife.inject(this, contentView);
        }

        @InjectView(R.id.cart_goods_name)
        TextView cart_goods_name;
        @InjectView(R.id.cart_goods_num)
        TextView cart_goods_num;
        @InjectView(R.id.cart_goods_price)
        TextView cart_goods_price;
        @InjectView(R.id.cart_child_checkbox)
        CheckBox cart_child_checkbox;
        @InjectView(R.id.cart_num_sub)
        Button cart_num_sub;
        @InjectView(R.id.cart_num_add)
        Button cart_num_add;
        @InjectView(R.id.cart_goods_img)
        NetworkImageView cart_goods_img;
        @InjectView(R.id.cart_child_layout)
        LinearLayout cart_child_layout;
        @InjectView(R.id.cart_goods_color)
        TextView cart_goods_color;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Every field and listener is rebound on each call because rows are recycled across
        // positions. The listeners capture this position's goodsBean and holder.
        ViewHolderChild holder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.common_cart_child_item, null);
            holder = new ViewHolderChild(convertView);
            // The tag holds itemId,group,child; for example, item 7 shown as the third item of the
            // first shop gives "7,0,2". The recycled path sets it too, so the tag never names an
            // old position.
            holder.cart_goods_num.setTag(getChild(groupPosition, childPosition).getItemId() + "," + groupPosition + "," + childPosition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
            holder.cart_goods_num.setTag(getChild(groupPosition, childPosition).getItemId() + "," + groupPosition + "," + childPosition);
        }

        final ShoppingCartSummary goodsBean = getChild(groupPosition, childPosition);
        final ViewHolderChild child = holder;

        holder.cart_goods_name.setText(goodsBean.getProductItmeTitle());
        holder.cart_goods_num.setText(goodsBean.getNum().toString());
        holder.cart_goods_price.setText("");
        holder.cart_goods_price.append(Tools.getPrice(goodsBean.getPrice()));
        holder.cart_goods_color.setText(goodsBean.getProductItemSku());
        holder.cart_child_checkbox.setChecked(childCheckBox.get(groupPosition).get(childPosition).get(C_CB));
        addDetailsListener(holder.cart_child_layout, goodsBean.getProductId(), goodsBean.getPrtSkuId());

        // Only the last item of a shop shows the closing split line in place of the normal one.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            convertView.findViewById(R.id.cart_item_normal_splitline).setVisibility(View.GONE);
            convertView.findViewById(R.id.cart_item_last_splitline).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.cart_item_normal_splitline).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.cart_item_last_splitline).setVisibility(View.GONE);
        }

        // Plus is disabled once the quantity equals prtAmount, and minus is disabled when the
        // quantity is exactly 1.
        if (goodsBean.getNum().equals(goodsBean.getPrtAmount())) {
            holder.cart_num_add.setEnabled(false);
        } else {
            holder.cart_num_add.setEnabled(true);
        }

        if (goodsBean.getNum().compareTo(BigDecimal.ONE) == 0) {
            holder.cart_num_sub.setEnabled(false);
        } else {
            holder.cart_num_sub.setEnabled(true);
        }

        // 区域内容选中事件处理
        holder.cart_child_checkbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/adapter/CartAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The click has already flipped the box, toggle flips it back, and the logic below
                // reads only the stored tick; notifyDataSetChanged then redraws the box from that
                // stored state.
                CheckBox cb = (CheckBox) v.findViewById(R.id.cart_child_checkbox);
                cb.toggle();

                // Unticking an item always clears the shop tick. If the shop was ticked, every
                // other item is set ticked, so only this item drops out.
                if (childCheckBox.get(groupPosition).get(childPosition).get(C_CB)) {
                    childCheckBox.get(groupPosition).get(childPosition).put(C_CB, false);
                    if (groupCheckBox.get(groupPosition).get(G_CB)) {
                        groupCheckBox.get(groupPosition).put(G_CB, false);
                        for (int i = 0; i < childCheckBox.get(groupPosition).size(); i++) {
                            if (childPosition != i) {
                                childCheckBox.get(groupPosition).get(i).put(C_CB, true);
                            }
                        }
                    }
                } else {
                    childCheckBox.get(groupPosition).get(childPosition).put(C_CB, true);
                    // Ticking an item counts the ticked items and ticks the shop when all of them
                    // are ticked. For example, a shop with 3 items and 2 already ticked reaches 3
                    // of 3 and gets its tick.
                    int isSelectedAllInChild = 0;
                    for (int i = 0; i < childCheckBox.get(groupPosition).size(); i++) {
                        if (childCheckBox.get(groupPosition).get(i).get(C_CB)) {
                            isSelectedAllInChild += 1;
                        }
                    }

                    if (isSelectedAllInChild == childCheckBox.get(groupPosition).size()) {
                        groupCheckBox.get(groupPosition).put(G_CB, true);
                    }
                }

                getTotal();
                notifyDataSetChanged();
            }
        });

        holder.cart_num_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/adapter/CartAdapter$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // salesVol is the lower bound: the quantity drops by one only while above it. With
                // salesVol 2 and num 3 it becomes 2 and the button is disabled. A missing salesVol
                // counts as 1.
                BigDecimal minVol = goodsBean.getSalesVol() == null ? BigDecimal.ONE : goodsBean.getSalesVol();
                if (goodsBean.getNum().compareTo(minVol) > 0) {
                    goodsBean.setNum(goodsBean.getNum().subtract(BigDecimal.ONE));
                    // This handler does not redraw the list, so it updates the row's own text and
                    // button states directly.
                    child.cart_goods_num.setText("" + goodsBean.getNum());
                    if (goodsBean.getNum().equals(goodsBean.getPrtAmount())) {
                        child.cart_num_add.setEnabled(false);
                    } else {
                        child.cart_num_add.setEnabled(true);
                    }
                    if (goodsBean.getNum().compareTo(minVol) == 0) {
                        child.cart_num_sub.setEnabled(false);
                    } else {
                        child.cart_num_sub.setEnabled(true);
                    }
                    // 更改数量后，向后台发送请求
                    Message msg = new Message();
                    // Code 3 carries the item id in obj and the new quantity in arg1; intValue
                    // drops any fraction.
                    msg.what = 3;
                    msg.obj = goodsBean.getItemId();
                    msg.arg1 = goodsBean.getNum().intValue();
                    mHandler.sendMessage(msg);

                    // 重新计算合计
                    getTotal();
                }
            }
        });

        holder.cart_num_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/adapter/CartAdapter$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Raises the quantity by one while it is below prtAmount; for example, with
                // prtAmount 5 and num 4 the quantity becomes 5 and plus is disabled. Minus is then
                // disabled only if the new quantity equals salesVol, or 1 when salesVol is null.
                if (goodsBean.getNum().compareTo(new BigDecimal(goodsBean.getPrtAmount().longValue())) < 0) {
                    goodsBean.setNum(goodsBean.getNum().add(BigDecimal.ONE));
                    child.cart_goods_num.setText("" + goodsBean.getNum());
                    if (goodsBean.getNum().equals(goodsBean.getPrtAmount())) {
                        child.cart_num_add.setEnabled(false);
                    } else {
                        child.cart_num_add.setEnabled(true);
                    }
                    if (goodsBean.getNum().compareTo(goodsBean.getSalesVol() == null ? BigDecimal.ONE : goodsBean.getSalesVol()) == 0) {
                        child.cart_num_sub.setEnabled(false);
                    } else {
                        child.cart_num_sub.setEnabled(true);
                    }
                    // 更改数量后，向后台发送请求
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = goodsBean.getItemId();
                    msg.arg1 = goodsBean.getNum().intValue();
                    mHandler.sendMessage(msg);
                    // 重新计算合计
                    getTotal();
                }
            }
        });

        // Tapping the quantity text opens a number dialog rather than allowing typed input.
        addEditListener(holder.cart_goods_num, getChild(groupPosition, childPosition), groupPosition, childPosition);

        holder.cart_goods_img.setDefaultImageResId(R.drawable.common_async_image_default);
        holder.cart_goods_img.setErrorImageResId(R.drawable.common_async_image_default);
        // The image url is imgUrl followed by the item's picture path, loaded through the app's
        // shared image loader. The default image is shown while loading and on error.
        holder.cart_goods_img.setImageUrl(ApplicationGlobal.imgUrl + goodsBean.getProductItemPic(), MMBApplication.getInstance().getImageLoader());

        return convertView;
    }

    /**
     * Opens Cart_Number_Dialog with the row's positions, a lower bound of salesVol (1 when null),
     * an upper bound of prtAmount and the current quantity. numHandler, which is passed along, is
     * where a chosen number is read back.
     */
    private void addEditListener(View view, final ShoppingCartSummary goodsBean, final int groupPosition, final int childPosition) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/adapter/CartAdapter$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                int mSalesVol = goodsBean.getSalesVol() == null ? 1 : goodsBean.getSalesVol().intValue();
                myDialog = new Cart_Number_Dialog(ctx.get(), numHandler, groupPosition, childPosition,
                        mSalesVol, goodsBean.getPrtAmount().intValue(), goodsBean.getNum().intValue());
                myDialog.show();
            }
        });
    }

    /**
     * Applies a quantity chosen in the dialog: obj holds the number, arg1 the group and arg2 the
     * item. For example, an item at 3 that receives "5" is set to 5, the list is redrawn, code 3
     * is sent with its id and 5, and totals are recomputed. Receiving "3" changes nothing and
     * sends nothing. Codes other than 1 are ignored.
     */
    Handler numHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // obj must print as a plain integer, or parseInt throws NumberFormatException.
                    int num = Integer.parseInt(message.obj.toString());
                    int gPosition = message.arg1;
                    int cPosition = message.arg2;

                    if (getChild(gPosition, cPosition).getNum().compareTo(new BigDecimal(num)) != 0) {
                        getChild(gPosition, cPosition).setNum(new BigDecimal(num));
                        notifyDataSetChanged();

                        // 更改数量后，向后台发送请求
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = getChild(gPosition, cPosition).getItemId();
                        msg.arg1 = getChild(gPosition, cPosition).getNum().intValue();
                        mHandler.sendMessage(msg);

                        getTotal();
                    }
                    break;
            }
        }

    };

    // 用户点击商品名，转至商品详情页
    private void addDetailsListener(View view, final String productId, final String skuId) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/adapter/CartAdapter$7", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The product and sku ids go to ProductDetails in a SerializableMap stored in the
                // bundle under "paramsMap", with the keys prtId and skuId.
                Intent intent = new Intent(ctx.get(), ProductDetails.class);
                Map<String, String> mParamsMap = new HashMap<String, String>();
                mParamsMap.put("prtId", productId);
                mParamsMap.put("skuId", skuId);
                SerializableMap myMap = new SerializableMap();
                myMap.setMap(mParamsMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("paramsMap", myMap);
                intent.putExtras(bundle);
                ctx.get().startActivity(intent);
            }
        });
    }

    // 用户点击某一分组下的商户，可进入其商店主页
    private void addShopDetailsListener(View view, final CartSummaryBean shopBean) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/adapter/CartAdapter$8", "onClick",
                        "onClick(Landroid/view/View;)V");
                // A shop id of "0" opens nothing. Any other id starts Brand_Main with shopId
                // passed in the same paramsMap form.
                if (!shopBean.getShopId().equals("0")) {
                    Intent intent = new Intent(ctx.get(), Brand_Main.class);
                    Map<String, String> mParamsMap = new HashMap<String, String>();
                    mParamsMap.put("shopId", shopBean.getShopId());
                    SerializableMap myMap = new SerializableMap();
                    myMap.setMap(mParamsMap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("paramsMap", myMap);
                    intent.putExtras(bundle);
                    ctx.get().startActivity(intent);
                }
            }
        });
    }

    /**
     * Ticks every shop and item, then recomputes totals, which also posts the select-all flag, and
     * redraws the list.
     */
    public void selectAll() {
        for (int i = 0; i < getGroupCount(); i++) {
            groupCheckBox.get(i).put(G_CB, true);
            changChildStates(i, true);
        }
        getTotal();
        notifyDataSetChanged();
    }

    /**
     * Does the same as selectAll with every tick set false. With at least one item in the cart,
     * the posted select-all flag becomes false.
     */
    public void cancelAll() {
        for (int i = 0; i < getGroupCount(); i++) {
            groupCheckBox.get(i).put(G_CB, false);
            changChildStates(i, false);
        }
        getTotal();
        notifyDataSetChanged();
    }

    // 计算总价
    private void getTotal() {
        // Sums price times quantity over the ticked items only; shop ticks play no part. For
        // example, ticked items 12.50 x 2 and 3.00 x 1 give count 2 and total 28.00.
        int count = 0;
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < groupCheckBox.size(); i++) {
            for (int j = 0; j < childCheckBox.get(i).size(); j++) {
                if (childCheckBox.get(i).get(j).get(C_CB)) {
                    ShoppingCartSummary curBean = cartList.getSummaries().get(i).getItems().get(j);
                    count += 1;
                    total = total.add(curBean.getPrice().multiply(curBean.getNum()));
                }
            }
        }

        // Code 1 is sent before code 0, so the caller's Handler gets the select-all flag first.
        checkSelectAll();
        Logger.e("total = " + total);

        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = count;
        // The total travels as BigDecimal text in obj and the ticked count in arg1.
        msg.obj = total.toString();
        mHandler.sendMessage(msg);
    }

    // 判断是否全选了
    private void checkSelectAll() {
        // Starts true, so a cart with no items reports all selected. The break leaves only the
        // inner loop, but once the flag is false it stays false.
        boolean isSelectAll = true;
        for (int i = 0; i < groupCheckBox.size(); i++) {
            for (int j = 0; j < childCheckBox.get(i).size(); j++) {
                if (!childCheckBox.get(i).get(j).get(C_CB)) {
                    isSelectAll = false;
                    break;
                }
            }
        }

        Message msg = new Message();
        msg.what = 1;
        msg.obj = isSelectAll;
        mHandler.sendMessage(msg);
    }

    // 将已勾选item的id发送给mHandler；购物车非空时返回true
    public boolean delete() {
        // A ticked shop contributes all its items whatever their own ticks are; otherwise only
        // ticked items are taken. Ids are joined with commas and the trailing comma is cut, so 11
        // and 42 give "11,42". Nothing is sent when no id was collected.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cartList.getSummaries().size(); i++) {

            if (groupCheckBox.get(i).get(G_CB)) {
                for (int j = 0; j < getChildrenCount(i); j++) {
                    sb.append(getChild(i, j).getItemId() + ",");
                }
            } else {
                for (int j = 0; j < childCheckBox.get(i).size(); j++) {
                    if (childCheckBox.get(i).get(j).get(C_CB)) {
                        sb.append(getChild(i, j).getItemId() + ",");
                    }
                }
            }
        }
        if (sb != null && sb.length() > 0) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = sb.substring(0, sb.length() - 1);
            mHandler.sendMessage(msg);
        }
        return cartList.getSummaries().size() > 0;
    }

    public CartListResultBean getList() {
        return cartList;
    }

    /**
     * 获取勾选的条目id，以","分隔
     */
    public String getSelectedItemId() {
        // Reads item ticks only, in shop order and then item order. Ticked ids 11 and 42 give
        // "11,42", and no ticked item gives an empty string.
        String ids = "";
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                if (childCheckBox.get(i).get(j).get(C_CB)) {
                    ids = ids + getChild(i, j).getItemId().toString() + ",";
                }
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }


    public List<ShoppingCartSummary> getSelectedItemList() {
        // Collects the ticked beans themselves in display order, not copies, so changes made to
        // them show in the cart data.
        List<ShoppingCartSummary> selectedList = new ArrayList<ShoppingCartSummary>();
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                if (childCheckBox.get(i).get(j).get(C_CB)) {
                    selectedList.add(getChild(i, j));
                }
            }
        }
        return selectedList;
    }

    public boolean hasDeleteItem() {
        // Returns true at the first ticked shop or item, and false when nothing is ticked or the
        // cart has no shops.
        for (int i = 0; i < cartList.getSummaries().size(); i++) {
            if (groupCheckBox.get(i).get(G_CB)) {
                return true;
            }
            for (int j = 0; j < childCheckBox.get(i).size(); j++) {
                if (childCheckBox.get(i).get(j).get(C_CB)) {
                    return true;
                }
            }
        }
        return false;
    }

}

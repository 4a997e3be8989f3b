/*
 * Shows one B2C order's details and acts on it: each time the screen resumes it requests the order
 * by the number passed in the intent, and the network callbacks post results to mHandler, which
 * stores the bean and rebuilds the screen in initUI. initUI turns order status, after-sale status,
 * review status and pay source into an index into layoutList, which selects which bottom button
 * bar is visible. cancelMap and total are shared by the list adapter (through messages 1001–1004
 * on mHandler), the pay button and receipt confirmation. For cash on delivery, every change to
 * cancelMap also adjusts total, and cancelled items are sent as '#'-joined strings. Handlers that
 * read odBean work only after the first successful load.
 */
package com.meltaza._ui.p_center.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.MeasureListView;
import com.meltaza._ui._widget.OrderCancelPopupWindow;
import com.meltaza._ui.cart.PayNew;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.p_center.b2c.adapter.P_OrderDetail_Adapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.order.BuyOrderListJsonBean;
import com.meltaza.jbean.order.OrderDetailsResultBean;
import com.meltaza.jbean.order.TXmallOrderItem;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.meltaza.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:订单详情
 */
public class P_Center_B2C_OrderDetail extends RootbaseFragmentActivity implements View.OnClickListener {

    /**
     * Order number taken from the launching intent; it is the request key for loading and
     * confirming the order and is forwarded to the cancel and after-sale screens.
     */
    private String orderNum;
    /**
     * Set only when mHandler receives getOrderDetailSuccess, so it stays null until the first load
     * succeeds; the click paths that read it (shop, pay, logistics, comment) depend on that load.
     */
    private BuyOrderListJsonBean odBean;
    private MeasureListView listView;
    private P_OrderDetail_Adapter adapter;
    private TextView p_od_orderprice;
    /**
     * Indexed by the layout number: slot 0 holds null and slots 1..11 hold
     * p_od_buttom_layout1..11, so contralViewIndex can be used directly as the list index.
     */
    private List<LinearLayout> layoutList;
    /**
     * Decimal amount kept as a string; initUI resets it to the server's order total, and
     * BigDecimal arithmetic lowers it for cash-on-delivery cancellations before it is shown and
     * passed to the pay screen.
     */
    private String total;
    /**
     * True when the bottom layout is 3 or the order is cash on delivery; the adapter receives it
     * and, when it is true, initUI picks the button bar through showCanCancelControlView.
     */
    private boolean canCancel = false;
    private LinearLayout p_center_b2c_order_detail_shopname;
    private boolean isOffLinePay = false;//是否是货到付款
    /**
     * initUI never clears this map, so selections survive a reload, and initUI applies them to
     * total again; entries whose count is 0 or less are dropped before the map is serialised.
     */
    private Map<String, String[]> cancelMap = new HashMap<String, String[]>();//记录取消的map key：itemId value：{取消原因, 取消数量}
    /**
     * Layout chosen by initUI from the order's state; 0 means no bottom bar is shown.
     */
    private int contralViewIndex = 0;//当前绘制界面的类型
    private LinearLayout common_net_exception_layout;
    private Button common_net_exception_reLoad;
    private FragmentHelper fh;

    /**
     * Empty body with no super call, so nothing is written to the outState bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Only binds views and listeners here; the order itself is requested in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center_b2c_order_detail);
        setHeaderName("查看订单详情", null, true);

        orderNum = getIntent().getStringExtra("orderNum");

        fh = new FragmentHelper(this);
        listView = (MeasureListView) findViewById(R.id.p_od_info_listview);
        p_center_b2c_order_detail_shopname = (LinearLayout) findViewById(R.id.p_center_b2c_order_detail_shopname);
        p_center_b2c_order_detail_shopname.setOnClickListener(this);
        layoutList = new ArrayList<LinearLayout>();
        // Null placeholder at index 0, so the layout for p_od_buttom_layoutN sits at index N.
        layoutList.add(null);
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout1));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout2));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout3));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout4));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout5));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout6));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout7));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout8));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout9));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout10));
        layoutList.add((LinearLayout) findViewById(R.id.p_od_buttom_layout11));

        //头部点击监听
        findViewById(R.id.header_back).setOnClickListener(this);
        //布局点击监听
        findViewById(R.id.p_orderdetail_btn_cancel1).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_cancel2).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_afterSale1).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_afterSale2).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_afterSale3).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_comment1).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_comment2).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_confirm).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_confirm2).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_pay).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_logistics1).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_logistics2).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_logistics3).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_logistics4).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_logistics5).setOnClickListener(this);
        findViewById(R.id.p_orderdetail_btn_logistics6).setOnClickListener(this);

        // Error panel shown when mHandler receives requestException; its reload button calls
        // getData again.
        common_net_exception_layout = (LinearLayout) findViewById(R.id.common_net_exception_layout);
        common_net_exception_reLoad = (Button) findViewById(R.id.common_net_exception_reLoad);
        common_net_exception_reLoad.setOnClickListener(this);

    }

    //获取数据
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("B2C订单详情"); //统计页面
        MobclickAgent.onResume(this);
        // Reloads on every resume, so the order's state is fresh after returning from the cancel,
        // pay, comment or after-sale screens.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("B2C订单详情");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化view
     */
    private void initUI() {

        // If parsing fails, date keeps the current time and that is shown as the submit date.
        // Parsing also stops after the year-month-day part, so any trailing time text is ignored.
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = df.parse(odBean.getCreateDate().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //1.初始化head
        ((TextView) findViewById(R.id.p_od_ordernum))
                .setText(StringUtil.tcBlack("订单号: ", odBean.getOrderNum()));
        ((TextView) findViewById(R.id.p_od_orderstate))
                .setText(StringUtil.tcBlack("状态: ", getOrderStatusResult(odBean.getStatus().toString(), odBean.getJuderstatus().toString())));
        ((TextView) findViewById(R.id.p_od_committime)).setText(df.format(date));

        //2.价格模块
        p_od_orderprice = (TextView) findViewById(R.id.p_od_orderprice);
        // Always restarts from the server total; deductions for items already in cancelMap are
        // applied again further down.
        total = odBean.getOrderTotal();
        TextView p_od_orderfreight = (TextView) findViewById(R.id.p_od_orderfreight);
        p_od_orderfreight.setText("");
        p_od_orderfreight.append(Tools.getPrice(odBean.getLogisticsPrice()));

        //3.初始化商品信息部分
        ((TextView) findViewById(R.id.p_od_info_brand)).setText(odBean.getShopName());
        findViewById(R.id.p_od_info_brand).setOnClickListener(this);

        //4.商品备注&收货&开票信息
        findViewById(R.id.p_od_remark).setVisibility(odBean.getRemark() == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.p_od_remark)).setText(StringUtil.tcGrayB("商品备注：", odBean.getRemark() == null ? "" : odBean.getRemark()));
        ((TextView) findViewById(R.id.p_od_receiveAddr)).setText("收货地址：" + odBean.getReceiveAddr());
        ((TextView) findViewById(R.id.p_od_receiveName)).setText("收货人：" + odBean.getReceiveMember());
        ((TextView) findViewById(R.id.p_od_receivePhone)).setText(odBean.getReceivePhone());
        ((TextView) findViewById(R.id.p_od_invoiceState)).setText(odBean.getInvoiceType());
        ((TextView) findViewById(R.id.p_od_invoiceHeader)).setText(odBean.getNvoiceTitle() == null ? "" : odBean.getNvoiceTitle());

        //5.初始化订单列表
        ViewUtil.setListViewHeightBasedOnChildren(listView);

        int judgeStatus = odBean.getJuderstatus().shortValue();
        int orderStatus = odBean.getStatus().shortValue();
        //订单售后状态：1申请售后  2处理中 3已处理
        int afterStatus = odBean.getAfterStatus() == null ? 0 : Short.parseShort(odBean.getAfterStatus());
        //支付方式："1" 为货到付款
        String paySource = odBean.getPaySource();
        // Statuses 6 and 10 pick a review-related bar. Example: status 6, after-sale 0, review
        // status 2 gives layout 9; status 10, after-sale 3, review status 1 gives layout 4; a
        // review status of 0 gives 0, which hides every bar.
        if (orderStatus == 6 || orderStatus == 10) {//需要进行评论操作
            if (afterStatus == 2 || afterStatus == 3) {//已经申请售后
                if (judgeStatus == 1) {//已经评论
                    contralViewIndex = 4;
                } else if (judgeStatus == 2) {//追加评论
                    contralViewIndex = 5;
                } else {
                    contralViewIndex = 0;
                }
            } else {//未申请售后
                if (judgeStatus == 1) {//已经评论
                    contralViewIndex = 6;
                } else if (judgeStatus == 2) {//追加评论
                    contralViewIndex = 9;
                } else {
                    contralViewIndex = 0;
                }
            }
        } else if (orderStatus == 5) {
            contralViewIndex = 10;
        } else if (orderStatus == 3) {
            //订单售后状态：1申请售后  2处理中 3已处理
            if (afterStatus == 2 || afterStatus == 3) {
                contralViewIndex = 11;//售后文字状态
            } else {
                // Status 3 without an after-sale: pay source "1" gives layout 1, any other source
                // gives layout 3. Example: status 3, after-sale 1, pay source "1" gives layout 1.
                if ("1".equals(paySource)) {//货到付款
                    contralViewIndex = 1;
                } else {
                    contralViewIndex = 3;//可取消
                }
            }
        } else if (orderStatus == 9) { //部分发货可以取消
            contralViewIndex = 3;
        } else {
            // Any other status is used as the index itself, for example 2 gives layout 2 and 7
            // gives layout 7, so it must lie in 0..11 for showContralView to find a layout.
            contralViewIndex = orderStatus;
        }

        //计算是否是货到付款
        isOffLinePay = orderStatus == 3 && "1".equals(paySource);
        //重新计算canCancel
        canCancel = (contralViewIndex == 3 || isOffLinePay);
        //显示商品列表
        adapter = new P_OrderDetail_Adapter(getApplicationContext(), odBean.getItems(), R.layout.p_od_product_listitem, canCancel, cancelMap, mHandler);
        listView.setAdapter(adapter);

        //重新计算total
        if (isOffLinePay && !cancelMap.isEmpty() && odBean.getItems() != null && !odBean.getItems().isEmpty()) {
            for (TXmallOrderItem item : odBean.getItems()) {
                if (cancelMap.containsKey(item.getItemId() + "")) {
                    total = new BigDecimal(total).subtract(item.getPrice().multiply(new BigDecimal(cancelMap.get(item.getItemId() + "")[1]))).toString();
                }
            }
        }
        p_od_orderprice.setText("");
        p_od_orderprice.append(Tools.getPrice(total));
        //重新显示按钮
        if (canCancel) {//选中取消框
            // With cancelling enabled, the bar can switch to layout 3 when every item is fully
            // cancelled; otherwise the state's own layout is shown.
            showCanCancelControlView();
        } else {
            showContralView(contralViewIndex);
        }

        // Tapping a row opens the product page with that item's product and SKU ids, wrapped in a
        // SerializableMap under "paramsMap"; the position is used directly as an index into the
        // order's items.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<Object>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                // Reports the click and its arguments to the monitoring agent before handling it.
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/P_Center_B2C_OrderDetail$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                TXmallOrderItem orderItem = odBean.getItems().get(position);
                Intent intent = new Intent(P_Center_B2C_OrderDetail.this, ProductDetails.class);
                Map<String, String> params = new HashMap<String, String>();
                params.put("prtId", orderItem.getProductId());
                params.put("skuId", orderItem.getPrtSkuId());
                SerializableMap myMap = new SerializableMap();//将map数据添加到封装的myMap中
                myMap.setMap(params);//再将封装map的myMap存入到Bundle中
                Bundle bundle = new Bundle();
                bundle.putSerializable("paramsMap", myMap);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // A successful load shows the content, scrolls it back to the top and hides the error
        // panel.
        findViewById(R.id.p_od_frame_scrollview).setVisibility(View.VISIBLE);
        ((ScrollView) findViewById(R.id.p_od_frame_scrollview)).smoothScrollTo(0, 0);
        common_net_exception_layout.setVisibility(View.GONE);
    }

    /**
     * Hides every bar, then shows the one at index; 0 leaves all bars hidden.
     */
    private void showContralView(int index) {
        for (LinearLayout layout : layoutList) {
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
        if (index != 0) {
            layoutList.get(index).setVisibility(View.VISIBLE);
            // For cash on delivery, layout 1 is shown without its cancel button; nothing in this
            // class makes that button visible again.
            if (index == 1 && isOffLinePay) {//待付款的情况下，货到付款隐藏取消按钮
                findViewById(R.id.p_orderdetail_btn_cancel1).setVisibility(View.GONE);
            }
        }

    }

    //获取网络数据
    private void getData() {
        System.out.println("orderNum = " + orderNum);

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum",orderNum);
        String url = InterfaceURL.showB2COrderDetal;
        showLoadDialog();
        // A result of "1" posts the parsed response to mHandler. Any other result posts 115, which
        // has no case in handleMessage, so the only effect is that the load dialog is dismissed.
        JsonBeanRequest<OrderDetailsResultBean> userRequest = new JsonBeanRequest<OrderDetailsResultBean>(url, params, OrderDetailsResultBean.class, new Response.Listener<OrderDetailsResultBean>() {
            @Override
            public void onResponse(OrderDetailsResultBean response) {
                if (response.getResult().equals("1")) {
                    Message msg = new Message();
                    msg.what = Constants.OrderDetail.getOrderDetailSuccess;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(115);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures switch the screen to the error panel through requestException.
                mHandler.sendEmptyMessage(Constants.requestException);
            }
        });
        addToRequestQueue(userRequest);
    }

    /**
     * 点确定收货
     */
    private void receiveProduct() {
        // Serialises cancelMap into three parallel '#'-joined strings that follow the same key
        // order. Example: {"11": [r1, "2"], "12": [r2, "1"]} gives itemIds "11#12", reasons
        // "r1#r2", nums "2#1" (order follows the HashMap). With nothing cancelled, all three are
        // sent as empty strings.
        StringBuilder itemIds = new StringBuilder();
        StringBuilder reasons = new StringBuilder();
        StringBuilder nums = new StringBuilder();

        if (!cancelMap.isEmpty()) {
            // Keys are collected first and removed afterwards, because removing entries while
            // looping over keySet would break the iteration; entries with a count of 0 or less are
            // removed from the shared map itself.
            List<String> removeKeys = new ArrayList<String>();
            for (String key : cancelMap.keySet()) {
                String[] cancel = cancelMap.get(key);
                if (Integer.valueOf(cancel[1]) <= 0) {
                    removeKeys.add(key);
                }
            }
            for (String key : removeKeys) {
                cancelMap.remove(key);
            }

            for (String key : cancelMap.keySet()) {
                itemIds.append(key).append("#");
                String[] cancel = cancelMap.get(key);
                reasons.append(cancel[0]).append("#");
                nums.append(cancel[1]).append("#");
            }
            // Drops the trailing '#' left by the loop.
            if (itemIds.length() > 0)
                itemIds.delete(itemIds.length() - 1, itemIds.length());
            if (reasons.length() > 0)
                reasons.delete(reasons.length() - 1, reasons.length());
            if (nums.length() > 0)
                nums.delete(nums.length() - 1, nums.length());
        }

        showLoadDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderNum", orderNum);
        params.put("itemIds", itemIds.toString());
        params.put("reasons", reasons.toString());
        params.put("nums", nums.toString());
        String url = InterfaceURL.confrimOrder;
        JsonBeanRequest<OrderDetailsResultBean> userRequest = new JsonBeanRequest<OrderDetailsResultBean>(url, params, OrderDetailsResultBean.class, new Response.Listener<OrderDetailsResultBean>() {
            @Override
            public void onResponse(OrderDetailsResultBean response) {
                // Any exception while reading the response, such as a null result, is reported as
                // a failed receipt confirmation.
                try {
                    if (response.getResult().equals("1")) {
                        Message msg = new Message();
                        msg.what = Constants.OrderDetail.confrimOrderSuccess;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    } else {
                        TT.showShort(P_Center_B2C_OrderDetail.this, response.getMsg());
                        dismissLoadDialog();
                    }
                } catch (Exception e) {
                    dismissLoadDialog();
                    TT.showShort(P_Center_B2C_OrderDetail.this, "确认收货失败");
                    System.out.println("fail");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadDialog();
                TT.showShort(P_Center_B2C_OrderDetail.this, "确认收货失败");
                System.out.println("fail");
            }
        });
        addToRequestQueue(userRequest);
    }

    //处理异步加载结果的Handler
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadDialog();
            switch (msg.what) {
                case Constants.OrderDetail.getOrderDetailSuccess:
                    // Stores the bean before initUI reads it.
                    odBean = ((OrderDetailsResultBean) msg.obj).getOrderDetails();
                    initUI();//初始化界面
                    break;
                case Constants.requestException:
                    findViewById(R.id.p_od_frame_scrollview).setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.VISIBLE);
                    break;
                // After a confirmed receipt the order is loaded again, so the bar reflects the new
                // status; getData shows the load dialog again.
                case Constants.OrderDetail.confrimOrderSuccess:
                    dismissLoadDialog();
                    getData();
                    TT.showShort(P_Center_B2C_OrderDetail.this, "确认收货成功!");
                    break;
                // Undo a cancellation: removes the item's entry and, for cash on delivery, adds
                // back price × cancelled count. With one item no longer cancelled, layout 3 from
                // showCanCancelControlView cannot apply, so the state's own layout is shown
                // directly.
                case 1001://撤销取消
                    TXmallOrderItem choiseItem = (TXmallOrderItem) msg.obj;
                    String[] cancel = cancelMap.remove(choiseItem.getItemId() + "");
                    if (isOffLinePay) {//如果是货到付款，更新支付价格
                        total = new BigDecimal(total).add(choiseItem.getPrice().multiply(new BigDecimal(cancel[1]))).toString();
                        p_od_orderprice.setText("");
                        p_od_orderprice.append(Tools.getPrice(total));
                    }
                    showContralView(contralViewIndex);
                    if (adapter != null)
                        adapter.updateMap(cancelMap);
                    break;
                // Stores arg1 as the item's cancelled count, which requires that the item already
                // has an entry in the map. For cash on delivery, total rises by exactly one unit
                // price, so each message must describe a single-step change.
                case 1003://数量变化添加
                    TXmallOrderItem itemAdd = (TXmallOrderItem) msg.obj;
                    int numAdd = msg.arg1;
                    cancelMap.get(itemAdd.getItemId() + "")[1] = numAdd + "";
                    if (isOffLinePay) {//如果是货到付款，更新支付价格
                        total = new BigDecimal(total).add(itemAdd.getPrice()).toString();
                        p_od_orderprice.setText("");
                        p_od_orderprice.append(Tools.getPrice(total));
                    }
                    showCanCancelControlView();
                    if (adapter != null)
                        adapter.updateMap(cancelMap);
                    break;
                // Counterpart of 1003: stores arg1 as the count and, for cash on delivery, lowers
                // total by one unit price.
                case 1004://数量变化减
                    TXmallOrderItem itemSub = (TXmallOrderItem) msg.obj;
                    int numSub = msg.arg1;
                    cancelMap.get(itemSub.getItemId() + "")[1] = numSub + "";
                    if (isOffLinePay) {//如果是货到付款，更新支付价格
                        total = new BigDecimal(total).subtract(itemSub.getPrice()).toString();
                        p_od_orderprice.setText("");
                        p_od_orderprice.append(Tools.getPrice(total));
                    }
                    showCanCancelControlView();
                    if (adapter != null)
                        adapter.updateMap(cancelMap);
                    break;
                // Asks for a cancel reason in a popup. On dismiss, an empty reason leaves the map
                // unchanged, and the adapter is refreshed so its selection reverts. Otherwise the
                // whole quantity is recorded and, for cash on delivery, itemTotal is subtracted.
                // Example: total 100, itemTotal 30 gives 70.
                case 1002://点击取消
                    final TXmallOrderItem cancelItem = (TXmallOrderItem) msg.obj;
                    final OrderCancelPopupWindow pop = new OrderCancelPopupWindow(P_Center_B2C_OrderDetail.this);
                    pop.showPopupWindow(findViewById(R.id.order_detail_root));
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (pop.getCancelReason().length() == 0) {//返回：不取消，恢复勾选
                                adapter.updateMap(cancelMap);
                                return;
                            }
                            //退出后
                            cancelMap.put(cancelItem.getItemId() + "", new String[]{pop.getCancelReason(), cancelItem.getProductNum() + ""});

                            if (isOffLinePay) {//如果是货到付款，更新支付价格
                                total = new BigDecimal(total).subtract(cancelItem.getItemTotal()).toString();
                                p_od_orderprice.setText("");
                                p_od_orderprice.append(Tools.getPrice(total));
                            }
                            showCanCancelControlView();
                            if (adapter != null)
                                adapter.updateMap(cancelMap);
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * 获取订单状态描述
     *
     * @param status1：订单状态
     * @param status2：订单评论状态
     */
    private String getOrderStatusResult(String status1, String status2) {
        int orderStatus = Integer.parseInt(status1);
        int judgeStatus = Integer.parseInt(status2);
        String orderStatusArr[] = getResources().getStringArray(R.array.p_order_status);
        String judgeStatusArr[] = getResources().getStringArray(R.array.p_judge_status);
        String s;
        if (orderStatus == 8 || orderStatus == 7) {
            s = orderStatusArr[orderStatus];
        } else if (judgeStatus != 0) {//说明已经评论或者追评
            s = judgeStatusArr[judgeStatus];
        } else {
            if (orderStatus == 2 && "1".equals(odBean.getPaySource())) {
                s = "货到付款";
            } else {
                orderStatus = orderStatus == 9 ? 3 : orderStatus;
                s = orderStatusArr[orderStatus];
            }
        }
        return s;
    }

    /**
     * 货到付款时，若所有商品都已全部数量取消，则显示可取消布局，否则显示当前布局
     */
    private void showCanCancelControlView() {
        if (isOffLinePay) {
            for (TXmallOrderItem item : odBean.getItems()) {
                if (cancelMap.containsKey(item.getItemId() + "")) {
                    if (Integer.valueOf(cancelMap.get(item.getItemId() + "")[1]) >= item.getProductNum().intValue()) {
                        continue;
                    }
                }
                showContralView(contralViewIndex);
                return;
            }
            showContralView(3);
        } else {
            showContralView(contralViewIndex);
        }

    }

    /**
     * Single dispatcher for every registered view; each case that reads odBean needs a completed
     * load.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/P_Center_B2C_OrderDetail", "onClick",
                "onClick(Landroid/view/View;)V");
        Intent intent;
        switch (v.getId()) {
            case R.id.header_back:
                fh.pop(this.getSupportFragmentManager());
                break;
            // Both the shop row and the brand label open the shop page with shopId in a
            // SerializableMap under "paramsMap".
            case R.id.p_center_b2c_order_detail_shopname://跳转到店铺
            case R.id.p_od_info_brand:
                Intent intent_shop = new Intent(this, Brand_Main.class);
                Map<String, String> params = new HashMap<String, String>();
                params.put("shopId", odBean.getShopId().toString());
                SerializableMap myMap = new SerializableMap();//将map数据添加到封装的myMap中
                myMap.setMap(params);//再将封装map的myMap存入到Bundle中
                Bundle bundle = new Bundle();
                bundle.putSerializable("paramsMap", myMap);
                intent_shop.putExtras(bundle);
                startActivity(intent_shop);
                break;
            // Cancelling the whole order happens on its own screen; returning reloads the order
            // through onResume.
            case R.id.p_orderdetail_btn_cancel1:
            case R.id.p_orderdetail_btn_cancel2:
                intent = new Intent(this, P_CancelOrder.class);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
                break;
            // Passes the current total, already lowered by any cash-on-delivery cancellations, so
            // the paid amount matches the items kept.
            case R.id.p_orderdetail_btn_pay://支付
                intent = new Intent(this, PayNew.class);
                intent.putExtra("total", total);
                intent.putExtra("order", odBean.getOrderNum());
                intent.putExtra("productName", odBean.getShopName());
                if (isOffLinePay) {//货到付款时附带已取消商品的信息
                    intent.putExtra("offline", true);
                    StringBuilder itemIds = new StringBuilder();
                    StringBuilder reasons = new StringBuilder();
                    StringBuilder nums = new StringBuilder();

                    // Same serialisation as receiveProduct, including removing entries with a
                    // count of 0 or less from the shared map.
                    if (!cancelMap.isEmpty()) {
                        List<String> removeKeys = new ArrayList<String>();
                        for (String key : cancelMap.keySet()) {
                            if (Integer.valueOf(cancelMap.get(key)[1]) <= 0) {
                                removeKeys.add(key);
                            }
                        }
                        for (String key : removeKeys) {
                            cancelMap.remove(key);
                        }

                        for (String key : cancelMap.keySet()) {
                            itemIds.append(key).append("#");
                            String[] cancel = cancelMap.get(key);
                            reasons.append(cancel[0]).append("#");
                            nums.append(cancel[1]).append("#");
                        }
                        if (itemIds.length() > 0)
                            itemIds.delete(itemIds.length() - 1, itemIds.length());
                        if (reasons.length() > 0)
                            reasons.delete(reasons.length() - 1, reasons.length());
                        if (nums.length() > 0)
                            nums.delete(nums.length() - 1, nums.length());
                    }

                    intent.putExtra("itemIds", itemIds.toString());
                    intent.putExtra("reasons", reasons.toString());
                    intent.putExtra("nums", nums.toString());
                }
                startActivity(intent);
                break;
            // All six logistics buttons pass the same three tracking fields from the loaded order.
            case R.id.p_orderdetail_btn_logistics1:
            case R.id.p_orderdetail_btn_logistics2:
            case R.id.p_orderdetail_btn_logistics3:
            case R.id.p_orderdetail_btn_logistics4:
            case R.id.p_orderdetail_btn_logistics5:
            case R.id.p_orderdetail_btn_logistics6:
                intent = new Intent();
                intent.setClass(this, LogisticsInfo.class);
                intent.putExtra("company", odBean.getLogisticsCompanay());
                intent.putExtra("com", odBean.getLogisticsNum());
                intent.putExtra("nu", odBean.getLogisticsId());
                startActivity(intent);
                break;
            // Receipt is confirmed only through the dialog's confirm button; cancel just closes
            // the dialog.
            case R.id.p_orderdetail_btn_confirm:
            case R.id.p_orderdetail_btn_confirm2:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确认收货")
                        .setContentText("是否确认收货？")
                        .setConfirmText("确认")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                receiveProduct();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.p_orderdetail_btn_comment1:
            case R.id.p_orderdetail_btn_comment2:
                intent = new Intent();
                intent.setClass(this, P_Center_Comment.class);
                // The whole bean is passed as an extra, which putExtra accepts only because the
                // bean type is Serializable or Parcelable.
                intent.putExtra("orderBean", odBean);
                startActivity(intent);
                break;
            case R.id.common_net_exception_reLoad:
                getData();
                break;
            // The three after-sale buttons open the same screen with the order number.
            case R.id.p_orderdetail_btn_afterSale1:
            case R.id.p_orderdetail_btn_afterSale2:
            case R.id.p_orderdetail_btn_afterSale3:
                intent = new Intent(this, P_AfterSale.class);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only calls the superclass; no extra cleanup is done.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

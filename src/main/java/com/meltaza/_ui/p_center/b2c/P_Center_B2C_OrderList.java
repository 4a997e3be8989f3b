/*
 * Shows the user's B2C orders in a pull-to-refresh, load-more list, filtered by the status code in
 * loadType ("" or "1" to "5"). loadData and filterClick set the page and call getData. A
 * successful reply reaches mHandler as message 33 for a first page or 32 for an added page, and a
 * failure rolls back paging through onListLoadFailed. The handler builds or extends the adapter
 * and compares loadCount with totalCount to show or hide the load-more footer. It also runs the
 * confirm-receipt flow, whose success reloads page one, as every onResume does.
 */
package com.meltaza._ui.p_center.b2c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.p_center.b2c.adapter.P_Center_B2C_OrderListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.order.B2C_OrderListResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * B2C订单列表
 */
public class P_Center_B2C_OrderList extends RootbaseFragmentActivity implements View.OnClickListener {

    private ImageView p_center_b2c_orderList_tab_all;
    private ImageView p_center_b2c_orderList_tab_daifukuan;
    private ImageView p_center_b2c_orderList_tab_daifahuo;
    private ImageView p_center_b2c_orderList_tab_daishouhuo;
    private ImageView p_center_b2c_orderList_tab_daipingjia;
    private ImageView p_center_b2c_orderList_tab_shouhou;

    private Pull2Refresh_LoadMoreListView p_center_b2c_orderlist;//订单列表
    private P_Center_B2C_OrderListAdapter adapter;

    private LinearLayout p_center_b2c_orderlist_noValue;
    private Button common_net_exception_reLoad; //网络异常,点击重新加载
    private LinearLayout common_net_exception_layout; //网络异常  线性布局

    /**
     * Rows asked for per request, sent as pagesize.
     */
    private int pageSize = 10;
    /**
     * 1-based page number sent as pageindex. It is reset to 1 on refresh and tab change, raised by
     * load more, and lowered again when a load more fails.
     */
    private int pageIndex = 1;
    /**
     * Replaced by getTotal from each reply whose result is "1".
     */
    private int totalCount = 0;  //总共有多少条数据
    /**
     * Rows shown so far. Set to 0 before a first-page reply is handled, raised by each page's item
     * count, and compared with totalCount to turn load more on or off.
     */
    private int loadCount = 0; //加载的数据条数

    /**
     * Filter sent as status. changeTabBarState calls equals on it, so it must not be null.
     */
    private String loadType = ""; //加载数据的类型

    /**
     * Makes getData show the loading dialog on its first call only. filterClick sets it again so a
     * tab change shows the dialog once more.
     */
    private boolean isNeedLoadProgress = true;// 加载页面显示进度条
    private boolean isNeedSetAdapter = true;// 是否需要设置Adapter.
    /**
     * Holds the order number between the receipt prompt and its confirm click, which runs later.
     */
    private String receiveProductOrderNum ;


    /**
     * Handles replies from this screen's requests and receipt prompts on the main thread. The
     * adapter is also given this handler. Each message first closes the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            P_Center_B2C_OrderList.this.dismissLoadDialog();
            switch (msg.what) {
                case Constants.P_Center_B2C_OrderList.ReceiveProduct://确认收货
                    // msg.obj must be non-null here. Its text is the order number passed to
                    // receiveProduct when the user confirms.
                    P_Center_B2C_OrderList.this.receiveProductOrderNum = msg.obj.toString();
                    new SweetAlertDialog(P_Center_B2C_OrderList.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("确认收货")
                            .setContentText("是否确认收货？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    receiveProduct(P_Center_B2C_OrderList.this.receiveProductOrderNum);
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss(); //释放这个对话框
                                }
                            }).show();
                    break;
                case Constants.P_Center_B2C_OrderList.ReceiveProductSuccess://确认收货成功
                    P_Center_B2C_OrderList.this.dismissLoadDialog();
                    TT.showShort(P_Center_B2C_OrderList.this, "确认收货成功");
                    // Reloads page one so the list shows the order's new state.
                    loadData(0);
                    break;

                // Reply to a refresh (type 0). A new adapter is built from this page alone and all
                // list listeners are attached again.
                case 33:
                    B2C_OrderListResultBean b2cOrderListBean = (B2C_OrderListResultBean) msg.obj;
                    if (b2cOrderListBean.getItems() != null && b2cOrderListBean.getItems().size() > 0) {

                        P_Center_B2C_OrderList.this.loadCount += b2cOrderListBean.getItems().size();

                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setVisibility(View.VISIBLE);
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist_noValue.setVisibility(View.GONE);
                        // The last argument is true only when the "5" filter is active. loadType
                        // is read when the reply arrives, not when the request was sent.
                        adapter = new P_Center_B2C_OrderListAdapter(new WeakReference<>(P_Center_B2C_OrderList.this),mHandler, "5".equals(loadType));
                        adapter.setData(b2cOrderListBean.getItems());
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setAdapter(adapter);

                        p_center_b2c_orderlist.onRefreshComplete();
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                loadData(0); //刷新数据
                            }

                        });

                        p_center_b2c_orderlist.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadData(1);
                            }
                        });

                        p_center_b2c_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<Object> list = new ArrayList<>();
                                list.add(parent);
                                list.add(view);
                                list.add(Integer.valueOf(position));
                                list.add(Long.valueOf(id));
                                MobileDispatcher.monitorListener(list,
                                        "com/meltaza/_ui/p_center/b2c/P_Center_B2C_OrderList$3$3", "onItemClick",
                                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                            }
                        });
                        // Example: totalCount 25 and pageSize 10. After page 1, loadCount is 10,
                        // so the footer shows. After page 3, it is 25, so load more is switched
                        // off.
                        if (P_Center_B2C_OrderList.this.loadCount >= P_Center_B2C_OrderList.this.totalCount) {
                            P_Center_B2C_OrderList.this.p_center_b2c_orderlist.hideFooter();
                            //不显示加载更多操作
                            P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setCanLoadMore(false);
                        } else {
                            P_Center_B2C_OrderList.this.p_center_b2c_orderlist.showFooter();
                            P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setCanLoadMore(true);
                        }
                    } else {
                        // An empty first page swaps the list for the no-value layout and leaves
                        // loadCount at 0.
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setVisibility(View.GONE);
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist_noValue.setVisibility(View.VISIBLE);
                    }
                    break;
                // Reply to load more. Rows are added only when an adapter from an earlier refresh
                // exists. onLoadMoreComplete runs either way, so the list leaves its loading
                // state.
                case 32:
                    B2C_OrderListResultBean resultBean = (B2C_OrderListResultBean) msg.obj;
                    if (adapter != null && resultBean.getItems() != null && resultBean.getItems().size() > 0) {
                        P_Center_B2C_OrderList.this.loadCount += resultBean.getItems().size();
                        adapter.addData(resultBean.getItems());
                        adapter.notifyDataSetChanged();
                    }
                    p_center_b2c_orderlist.onLoadMoreComplete();
                    Logger.e(loadCount+"--"+totalCount);
                    if (P_Center_B2C_OrderList.this.loadCount >= P_Center_B2C_OrderList.this.totalCount) {
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.hideFooter();
                        //不显示加载更多操作
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setCanLoadMore(false);
                    } else {
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.showFooter();
                        P_Center_B2C_OrderList.this.p_center_b2c_orderlist.setCanLoadMore(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center_b2c_orderlist);
        setHeaderName("我的订单", this, true);

        try {
            // getStringExtra returns null when the extra is absent, and changeTabBarState calls
            // equals on loadType, so the launching Intent must supply "loadType".
            loadType = getIntent().getStringExtra("loadType");
        } catch (Exception e) {
        }

        this.initUI();
        // No request is sent here. The first load comes from onResume, which runs after onCreate.
        this.changeTabBarState(loadType);
    }

    private void initUI() {
        this.p_center_b2c_orderlist = (Pull2Refresh_LoadMoreListView) findViewById(R.id.p_center_b2c_orderlist);

        this.p_center_b2c_orderList_tab_all = (ImageView) findViewById(R.id.p_center_b2c_orderList_tab_all);
        this.p_center_b2c_orderList_tab_daifukuan = (ImageView) findViewById(R.id.p_center_b2c_orderList_tab_daifukuan);
        this.p_center_b2c_orderList_tab_daifahuo = (ImageView) findViewById(R.id.p_center_b2c_orderList_tab_daifahuo);
        this.p_center_b2c_orderList_tab_daishouhuo = (ImageView) findViewById(R.id.p_center_b2c_orderList_tab_daishouhuo);
        this.p_center_b2c_orderList_tab_daipingjia = (ImageView) findViewById(R.id.p_center_b2c_orderList_tab_daipingjia);
        this.p_center_b2c_orderList_tab_shouhou = (ImageView) findViewById(R.id.p_center_b2c_orderList_tab_shouhou);

        this.p_center_b2c_orderlist_noValue = (LinearLayout) findViewById(R.id.p_center_b2c_orderlist_noValue);

        findViewById(R.id.b2c_orderList_searchBtn).setOnClickListener(this);    //搜索按钮

        this.common_net_exception_layout = (LinearLayout) findViewById(R.id.common_net_exception_layout);
        this.common_net_exception_reLoad = (Button) findViewById(R.id.common_net_exception_reLoad);
        this.common_net_exception_reLoad.setOnClickListener(this);
    }

    /**
     * Shows the indicator whose status code equals loadType and makes the others INVISIBLE, so
     * they keep their space. A code outside "" and "1" to "5" leaves all six hidden.
     */
    private void changeTabBarState(String loadType) {
        p_center_b2c_orderList_tab_all.setVisibility(loadType.equals("") ? View.VISIBLE : View.INVISIBLE);
        p_center_b2c_orderList_tab_daifukuan.setVisibility(loadType.equals("1") ? View.VISIBLE : View.INVISIBLE);
        p_center_b2c_orderList_tab_daifahuo.setVisibility(loadType.equals("2") ? View.VISIBLE : View.INVISIBLE);
        p_center_b2c_orderList_tab_daishouhuo.setVisibility(loadType.equals("3") ? View.VISIBLE : View.INVISIBLE);
        p_center_b2c_orderList_tab_daipingjia.setVisibility(loadType.equals("4") ? View.VISIBLE : View.INVISIBLE);
        p_center_b2c_orderList_tab_shouhou.setVisibility(loadType.equals("5") ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 获取B2C订单数据
     */
    private void getData(final int type) {

        if (isNeedLoadProgress) {
            showLoadDialog();
            isNeedLoadProgress = false;//只需要出现一次进度条
        }
        Map<String, String> params = new HashMap<>();
        // loadType, pageSize and pageIndex are read now, so a tab change or page change made
        // before the reply does not alter this request.
        params.put("status", loadType);
        params.put("pagesize", pageSize + "");
        params.put("pageindex", pageIndex + "");

        JsonBeanRequest<B2C_OrderListResultBean> userRequest = new JsonBeanRequest<>(InterfaceURL.getB2COrderList, params,
                B2C_OrderListResultBean.class, new Response.Listener<B2C_OrderListResultBean>() {
            @Override
            public void onResponse(B2C_OrderListResultBean resultBean) {
                // Only a result of "1" updates totalCount and reaches the handler. Any other
                // result closes the dialog and ends the refresh or load more, leaving the list as it was.
                if("1".equals( resultBean.getResult())) {
                    // totalCount is refreshed from every successful reply, including load more
                    // replies, so the footer check uses the server's latest count.
                    P_Center_B2C_OrderList.this.totalCount = resultBean.getTotal();
                    Message msg = new Message();
                    // For a refresh, loadCount is zeroed before message 33 is queued, so the
                    // handler counts from this page only.
                    if(type==0) {
                        P_Center_B2C_OrderList.this.loadCount = 0;
                        msg.what = 33;
                    }else{
                        msg.what = 32;
                    }
                    msg.obj = resultBean;
                    P_Center_B2C_OrderList.this.mHandler.sendMessage(msg);
                } else {
                    P_Center_B2C_OrderList.this.dismissLoadDialog();
                    P_Center_B2C_OrderList.this.onListLoadFailed(type);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Network or parse errors are logged and then handled like a non-"1" result.
                Logger.e(e.getMessage());
                P_Center_B2C_OrderList.this.dismissLoadDialog();
                P_Center_B2C_OrderList.this.onListLoadFailed(type);
            }
        });
        addToRequestQueue(userRequest);
    }

    /**
     * Example: a load more fails after loadData(1) moved pageIndex from 2 to 3. It goes back to 2,
     * so the next load more asks for page 3 again. A refresh needs no rollback, since loadData(0)
     * always sets pageIndex to 1.
     */
    private void onListLoadFailed(int type) {
        if (type == 0) {
            p_center_b2c_orderlist.onRefreshComplete();
        } else {
            pageIndex -= 1;
            p_center_b2c_orderlist.onLoadMoreComplete();
        }
    }


    /**
     * Shows the loading dialog and sends orderNum to the confirm endpoint. A result of "1" posts
     * ReceiveProductSuccess to the handler. Other results and network errors close the dialog here
     * and show a toast.
     */
    private void receiveProduct(String ordernum) {
        showLoadDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", ordernum);
        String url = InterfaceURL.confrimOrder;
        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<>(url, params, BaseBean.class,
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (response.getResult().equals("1")) {
                            Message msg = new Message();
                            msg.what = Constants.P_Center_B2C_OrderList.ReceiveProductSuccess;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        } else {
                            // Shows the server's msg text for a rejected confirmation.
                            TT.showShort(P_Center_B2C_OrderList.this, response.getMsg());
                            P_Center_B2C_OrderList.this.dismissLoadDialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                P_Center_B2C_OrderList.this.dismissLoadDialog();
                TT.showShort(P_Center_B2C_OrderList.this, "确认收货失败");
            }
        });
        addToRequestQueue(userRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("B2C订单列表");
        MobclickAgent.onResume(this);          //统计时长

        // Reloads page one each time the activity resumes, including its first start, and resets
        // pageIndex but not loadCount until the reply arrives.
        loadData(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("B2C订单列表");
        MobclickAgent.onPause(this);
    }

    /**
     * The view's tag must be a non-null String. Paging counters are cleared before the tag is
     * read, so an unknown tag still reloads page one with the current loadType.
     */
    public void filterClick(View v) {
        this.pageIndex = 1;  //重置为第一页
        this.loadCount = 0;  //重置
        this.totalCount = 0;
        this.isNeedLoadProgress = true;
        this.isNeedSetAdapter = true;

        String tag = (String) v.getTag();

        if (tag.equals("all")) {
            this.loadType = "";
        } else if (tag.equals("daifukuan")) {
            this.loadType = "1";
        } else if (tag.equals("daifahuo")) {
            this.loadType = "2";
        } else if (tag.equals("daiquerenshouhuo")) {
            this.loadType = "3";
        } else if (tag.equals("daipingjia")) {
            this.loadType = "4";
        } else if (tag.equals("shouhou")) {
            this.loadType = "5";
        }
        // pageIndex is already 1 from above, so getData(0) requests the first page just as
        // loadData(0) would.
        this.getData(0);
        this.changeTabBarState(loadType);
    }

    /**
     * type 加载类型 0刷新  1加载更多
     */
    public void loadData(int type) {
        // Only 0 (refresh) and 1 (load more) are handled. Any other value sends no request.
        switch (type) {
            case 0:
                pageIndex = 1; //重置页码
                getData(0);
                break;
            case 1:
                // The page index advances before the request; it is moved back if the request
                // fails, but not if it returns no rows.
                pageIndex += 1;
                getData(1);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/P_Center_B2C_OrderList", "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            // setHeaderName is given this activity as its listener, so the header back view ends
            // up here and closes the screen.
            case R.id.header_back:
                finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}

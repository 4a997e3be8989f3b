/*
 * Shows a paged supplier list that supports pull to refresh and load more, and opens a supplier's
 * brand page when a row is tapped. loadDate sets pageIndex, shows the loading dialog and queues a
 * Volley request. Its callbacks turn the outcome into a message for mHandler, which closes the
 * dialog and updates the list, the empty view or the network exception layout. The list is shared
 * with the adapter, and total and currentCount decide whether more pages can be loaded. Refresh,
 * the reload button and onCreate all start page 1 with loadDate(0), while load more calls
 * loadDate(1).
 */
package com.meltaza._ui.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商
 */
public class SupplierActivity extends RootbaseFragmentActivity {

    @InjectView(R.id.supplier_list)
    Pull2Refresh_LoadMoreListView p_center_b2b_orderlist;
    SupplierListAdapter supplierListAdapter = null;
    @InjectView(R.id.p_center_b2b_orderlist_noValue)
    LinearLayout p_center_b2b_orderlist_noValue;
    @InjectView(R.id.common_net_exception_layout)
    LinearLayout common_net_exception_layout;

    /**
     * One-based page number last requested. loadDate resets it to 1 or advances it before the
     * request, and a failed further page steps it back.
     */
    private int pageIndex = 1;
    /**
     * The same list object is handed to SupplierListAdapter, so it is cleared and appended in
     * place rather than replaced.
     */
    private List<TShopSupplier> list = new ArrayList<TShopSupplier>();

    private int pageSize = 15;
    /**
     * Total supplier count reported by the first page response; further pages do not update it.
     */
    private int total;
    @InjectView(R.id.header_back)
    LinearLayout headerBack;

    /**
     * Suppliers received since the last first page, compared with total to decide whether load
     * more stays enabled.
     */
    private int currentCount;
    @InjectView(R.id.common_net_exception_reLoad)
    Button common_net_exception_reLoad;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supperlier);
        // Must run after setContentView and before the views are used, or the injected fields are
        // still null.
        ButterKnife.inject(this);

        // Load more stays off until the first page response shows whether more rows exist.
        p_center_b2b_orderlist.setCanLoadMore(false);
        p_center_b2b_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> monitorArgs = new ArrayList<>();
                monitorArgs.add(parent);
                monitorArgs.add(view);
                monitorArgs.add(Integer.valueOf(position));
                monitorArgs.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(monitorArgs, "com/meltaza/_ui/supplier/SupplierActivity$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                Log.d("hzm", "onItemClick");
                // position 0 is the list header
                TShopSupplier tShopSupplier = list.get(position - 1);

                // Opens the brand screen with the supplier id as shopId inside a SerializableMap
                // under paramsMap, plus cat set to 1.
                Intent intent_cat = new Intent(SupplierActivity.this, Brand_Main.class);
                Map<String, String> params_c = new HashMap<String, String>();
                params_c.put("shopId", "" + tShopSupplier.getSupplierId());
                SerializableMap myMap_c = new SerializableMap();
                myMap_c.setMap(params_c);
                Bundle bundle_c = new Bundle();
                bundle_c.putSerializable("paramsMap", myMap_c);
                intent_cat.putExtras(bundle_c);
                intent_cat.putExtra("cat", 1);
                startActivity(intent_cat);


            }
        });
        p_center_b2b_orderlist.setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDate(0);
            }
        });
        p_center_b2b_orderlist.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDate(1);
            }
        });

        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> monitorArgs = new ArrayList<>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs, "com/meltaza/_ui/supplier/SupplierActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
        common_net_exception_reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> monitorArgs = new ArrayList<>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs, "com/meltaza/_ui/supplier/SupplierActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                loadDate(0);
            }
        });


        // Starts the first page load when the screen opens.
        loadDate(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("供应商");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("供应商");
        MobclickAgent.onPause(this);
    }

    /**
     * Message codes: Constants.requestException is a failed request, 187 the first page, 186 a
     * further page, and 188 a result other than "1". Every message first closes the dialog opened
     * by loadDate.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            dismissLoadDialog();

            switch (msg.what) {
                case Constants.requestException: {
                    // arg1 carries loadType. A nonzero value means a further page failed, so
                    // pageIndex is stepped back to retry the same page next time, and the shown
                    // list is left as it is.
                    if (msg.arg1 != 0) {
                        pageIndex--;
                        p_center_b2b_orderlist.onLoadMoreComplete();
                        break;
                    }
                    p_center_b2b_orderlist.onRefreshComplete();
                    // A failed refresh hides both the list and the empty view and shows the
                    // network exception layout with its reload button.
                    p_center_b2b_orderlist.setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.VISIBLE);
                    p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
                    break;
                }
                case 187: {
                    SupplierBean bean = (SupplierBean) msg.obj;
                    total = bean.getTotal();
                    // Clearing and refilling the shared list, rather than assigning a new one,
                    // keeps the adapter pointing at the rows shown. Null data leaves the list
                    // empty with currentCount 0.
                    list.clear();
                    currentCount = 0;
                    List<TShopSupplier> listData = bean.getData();
                    if (listData != null) {
                        currentCount = listData.size();
                        list.addAll(listData);
                    }

                    // The adapter is created on the first successful page and reused after that.
                    if (supplierListAdapter == null) {
                        p_center_b2b_orderlist.setVisibility(View.VISIBLE);
                        supplierListAdapter = new SupplierListAdapter(SupplierActivity.this, list);
                        p_center_b2b_orderlist.setAdapter(supplierListAdapter);
                    } else {
                        supplierListAdapter.notifyDataSetChanged();
                    }


                    p_center_b2b_orderlist.onRefreshComplete();

                    // With pageSize 15 and total 40, the first page gives 15 < 40, so the footer
                    // shows. After two more pages of 15 and 10, currentCount is 40 and load more
                    // is switched off.
                    if (currentCount >= total) {
                        p_center_b2b_orderlist.hideFooter();
                        p_center_b2b_orderlist.setCanLoadMore(false);
                    } else {
                        p_center_b2b_orderlist.showFooter();
                        p_center_b2b_orderlist.setCanLoadMore(true);
                    }

                    p_center_b2b_orderlist.setVisibility(View.VISIBLE);
                    p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.GONE);

                    break;
                }
                case 186: {


                    SupplierBean beanMore = (SupplierBean) msg.obj;

                    List<TShopSupplier> orderList = beanMore.getData();

                    // A null page adds nothing, but the load more state is still closed and
                    // rechecked below.
                    if (orderList != null) {
                        currentCount = currentCount + orderList.size();
                        list.addAll(orderList);

                        if (supplierListAdapter == null) {
                            p_center_b2b_orderlist.setVisibility(View.VISIBLE);
                            supplierListAdapter = new SupplierListAdapter(SupplierActivity.this, list);
                            p_center_b2b_orderlist.setAdapter(supplierListAdapter);
                        } else {
                            supplierListAdapter.notifyDataSetChanged();
                        }
                        supplierListAdapter.notifyDataSetChanged();
                    }
                    p_center_b2b_orderlist.onLoadMoreComplete();

                    if (currentCount >= total) {
                        p_center_b2b_orderlist.hideFooter();
                        p_center_b2b_orderlist.setCanLoadMore(false);
                    } else {
                        p_center_b2b_orderlist.showFooter();
                        p_center_b2b_orderlist.setCanLoadMore(true);
                    }
                    break;
                }
                case 188: {
                    if (msg.arg1 != 0) {
                        // Same rollback as a failed request, so the next load more asks for this
                        // page again.
                        pageIndex--;
                        p_center_b2b_orderlist.onLoadMoreComplete();
                        break;
                    }
                    p_center_b2b_orderlist.onRefreshComplete();
                    p_center_b2b_orderlist.setVisibility(View.GONE);
                    p_center_b2b_orderlist_noValue.setVisibility(View.VISIBLE);
                    common_net_exception_layout.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    /**
     * loadType 0 asks for page 1 and replaces the list; any other value asks for the page after
     * pageIndex and appends to the list.
     */
    private void loadDate(int loadType) {

        showLoadDialog();

        if (loadType == 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        Map<String, String> params = new HashMap<String, String>();
        // Both values are sent as decimal strings, for example pageindex "2" and pagesize "15".
        params.put("pageindex", "" + pageIndex);
        params.put("pagesize", "" + pageSize);

        String url = InterfaceURL.supplier;
        JsonBeanRequest<SupplierBean> userRequest = new JsonBeanRequest<SupplierBean>(url, params,
                SupplierBean.class, new Response.Listener<SupplierBean>() {
            @Override
            public void onResponse(SupplierBean response) {

                // Any result other than "1" shows the empty view on a refresh; a further page
                // that fails leaves the list as it was.
                if (response.getResult().equals("1")) {
                    Message msg = new Message();
                    if (loadType == 0) {
                        msg.what = 187;
                    } else {
                        msg.what = 186;
                    }
                    msg.obj = response;
                    // Results go through mHandler, which was created without a looper argument on
                    // the activity's thread, so the view changes run there.
                    mHandler.sendMessage(msg);
                } else {

                    Message msg = new Message();
                    msg.what = 188;
                    // arg1 tells the handler whether a refresh or a further page got a result
                    // other than "1"; 187 and 186 carry that in what instead.
                    msg.arg1 = loadType;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A network or server error on a refresh shows the exception layout in place of
                // the list.
                TT.showShort(SupplierActivity.this, "服务器异常");
                Message msg = new Message();
                msg.what = Constants.requestException;
                // Passing loadType lets a failed further page roll back pageIndex instead of
                // hiding the list.
                msg.arg1 = loadType;
                mHandler.sendMessage(msg);
            }
        });

        // The request is handed to addToRequestQueue. The dialog shown above stays open until a
        // response or error reaches mHandler.
        addToRequestQueue(userRequest);


    }
}

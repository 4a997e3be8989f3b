/*
 * Shows the SKUs that match a scanned bar code, opens a product's details on a row click, and adds
 * items to the order list when rows request it through message 1001. onCreate reads the bar code
 * from the launching intent's parameter map, wires the list, back and reload views, and requests
 * the first page. loadDate and addCart send Volley requests whose listeners only post codes to
 * mHandler. mHandler hides the loading dialog and switches between the list, the empty layout and
 * the network-error layout. The field list is shared: the handler refills it, while the adapter
 * and the click listener read it. MobclickAgent page timing brackets onResume and onPause.
 */
package com.meltaza._ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.product.adapter.ScanProductListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.product.PrtSku;
import com.meltaza.jbean.product.productdetails.PrtSkuResultBean;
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
 * 扫码商品列表
 *
 */
public class ScanProductListActivity extends RootbaseFragmentActivity {
    /**
     * Bound by ButterKnife.inject in onCreate and null until then, so listeners can be attached
     * only after injection.
     */
    @InjectView(R.id.scan_product_list)
    Pull2Refresh_LoadMoreListView p_center_b2b_orderlist;
    /**
     * Created on the first 187 message and reused afterwards, so later refreshes only notify it
     * that list has changed.
     */
    ScanProductListAdapter scanProductListAdapter = null;
    /**
     * One-based page number: loadDate resets it to 1 for load type 0 and increments it for any
     * other type.
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<PrtSku> list = new ArrayList<PrtSku>();
    private int pageSize = 15;
    /**
     * Both are set from the size of the page returned in a 187 message. When that page's list is
     * null they keep their previous values, which start at 0.
     */
    private int total;
    private int currentCount;
    @InjectView(R.id.common_net_exception_layout)
    LinearLayout common_net_exception_layout;
    @InjectView(R.id.p_center_b2b_orderlist_noValue)
    LinearLayout p_center_b2b_orderlist_noValue;
    @InjectView(R.id.header_back)
    LinearLayout headerBack;
    @InjectView(R.id.common_net_exception_reLoad)
    Button common_net_exception_reLoad;
    /**
     * Parameter map from the launching intent; only its prtId entry is read.
     */
    private Map<String, String> paramsMap;
    /**
     * Holds the value of the prtId entry and is sent as the barCode request parameter.
     */
    private String barCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_productlist);
        // Must come after setContentView so the required views exist; every line below uses the
        // injected fields.
        ButterKnife.inject(this);
        // The launching intent must carry a SerializableMap under paramsMap; if the intent has no
        // extras, getExtras() returns null and this line throws.
        SerializableMap serializableMap = (SerializableMap) getIntent()
                .getExtras().get("paramsMap");// 所有参数
        paramsMap = serializableMap.getMap();
        barCode = paramsMap.get("prtId");
        // Paging starts disabled; only a 187 message can turn it on.
        p_center_b2b_orderlist.setCanLoadMore(false);
        p_center_b2b_orderlist
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Passes the click arguments, the listener's class and its method
                        // signature to MobileDispatcher before the click is handled.
                        List<Object> monitorArgs = new ArrayList<Object>();
                        monitorArgs.add(parent);
                        monitorArgs.add(view);
                        monitorArgs.add(Integer.valueOf(position));
                        monitorArgs.add(Long.valueOf(id));
                        MobileDispatcher.monitorListener(monitorArgs,
                                "com/meltaza/_ui/product/ScanProductListActivity$1",
                                "onItemClick",
                                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                        Log.d("hzm", "onItemClick");
                        // List positions run one ahead of indexes into list, so position 1 maps to
                        // list.get(0).
                        PrtSku prtSku = list.get(position - 1);
                        Intent intent = new Intent(
                                ScanProductListActivity.this,
                                ProductDetails.class);
                        // A new local map shadows the field; it carries the SKU's product id and
                        // SKU id under the same paramsMap key this activity reads from its own
                        // intent.
                        Map<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put("prtId", list.get(position - 1).getPrtId());
                        paramsMap.put("skuId", list.get(position - 1).getId());
                        SerializableMap myMap = new SerializableMap();
                        myMap.setMap(paramsMap);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("paramsMap", myMap);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

        p_center_b2b_orderlist
                .setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh always reloads from page one.
                        loadDate(0);

                    }
                });


        headerBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> monitorArgs = new ArrayList<Object>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs,
                        "com/meltaza/_ui/product/ScanProductListActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");

                finish();

            }
        });
        common_net_exception_reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> monitorArgs = new ArrayList<Object>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs,
                        "com/meltaza/_ui/product/ScanProductListActivity$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Retries from page one after a network error; on success the 187 case hides the
                // error layout again.
                loadDate(0);
            }
        });
        // Initial load; its result decides whether the list, the empty layout or the error layout
        // is shown.
        loadDate(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name, so the
        // two strings must stay identical.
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
     * Requests one page of SKUs for the bar code. Load type 0 means first page or refresh and
     * reports 187; any other type means next page and reports 186. A result other than "1" reports
     * 188, and a network failure reports Constants.requestException.
     */
    private void loadDate(final int loadType) {
        // Shown before each request; mHandler hides it when any message arrives.
        showLoadDialog();
        // 设置页
        if (loadType == 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("pageindex", pageIndex + ""); // 页码
        params.put("pagesize", pageSize + "");
        params.put("barCode", barCode);
        String url = InterfaceURL.getSkuByBarCode;
        // The listeners only post messages, so every view change happens in mHandler rather than
        // in the Volley callbacks.
        JsonBeanRequest<PrtSkuResultBean> userRequest = new JsonBeanRequest<PrtSkuResultBean>(url,
                params, PrtSkuResultBean.class, new Response.Listener<PrtSkuResultBean>() {

            public void onResponse(PrtSkuResultBean response) {
                if (response.getResult().equals("1")) {
                    Message msg = new Message();
                    if (loadType == 0) {
                        msg.what = 187;
                    } else {
                        msg.what = 186;
                    }
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                } else {

                    Message msg = new Message();
                    msg.what = 188;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // The toast is shown here, but hiding the list and showing the error layout
                // happens in the handler under requestException.
                TT.showShort(ScanProductListActivity.this, "服务器异常");
                Message msg = new Message();
                msg.what = Constants.requestException;
                mHandler.sendMessage(msg);
            }
        });
        // addToRequestQueue comes from the base activity. The request runs asynchronously, so
        // loadDate returns before any message is posted.
        addToRequestQueue(userRequest);
    }

    /**
     * Sends an add-to-cart request with the four strings taken from message 1001. Success posts
     * 130, and a result other than "1" posts 131. A network error only hides the dialog and posts
     * nothing.
     */
    private void addCart(String shopId, String productId, String prtSkuId,
                         String num) {
        showLoadDialog();
        String url = InterfaceURL.addToCart;
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", shopId);
        params.put("productId", productId);
        params.put("prtSkuId", prtSkuId);
        params.put("num", num);

        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(
                url, params, BaseBean.class,
                new Response.Listener<BaseBean>() {

                    public void onResponse(BaseBean response) {
                        if (response.getResult().equals("1")) {
                            Message msg = new Message();
                            msg.what = 130;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        } else {

                            Message msg = new Message();
                            msg.what = 131;
                            // Case 131 shows a fixed text and does not read this object.
                            msg.obj = response.getMsg();
                            mHandler.sendMessage(msg);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissLoadDialog();
            }
        });
        addToRequestQueue(userRequest);
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper; it is also
     * handed to the adapter, which sends 1001 through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including 1001, after which addCart shows the dialog again.
            dismissLoadDialog();
            switch (msg.what) {
                case 187:
                    PrtSkuResultBean prtSkuResultBean = (PrtSkuResultBean) msg.obj;
                    // Replaces rather than appends: after the clear, list holds exactly the latest
                    // returned page, or nothing if that page's list is null.
                    list.clear();
                    List<PrtSku> rList = prtSkuResultBean.getList();
                    if (rList != null) {
                        total = rList.size();
                        currentCount = rList.size();
                        list.addAll(rList);
                    }

                    // The first successful load makes the list visible and attaches the adapter;
                    // later loads reuse it.
                    if (scanProductListAdapter == null) {
                        p_center_b2b_orderlist.setVisibility(View.VISIBLE);
                        scanProductListAdapter = new ScanProductListAdapter(
                                ScanProductListActivity.this, list, mHandler);
                        p_center_b2b_orderlist
                                .setAdapter(scanProductListAdapter);
                    } else {
                        scanProductListAdapter.notifyDataSetChanged();
                    }
                    p_center_b2b_orderlist.onRefreshComplete();
                    // The footer and load-more follow whether currentCount has reached total; for
                    // example, with 15 rows returned both are 15, so the footer is hidden and
                    // loading more stays off.
                    if (currentCount >= total) {
                        // 隐藏更多
                        p_center_b2b_orderlist.hideFooter();

                        p_center_b2b_orderlist.setCanLoadMore(false);
                    } else {
                        p_center_b2b_orderlist.showFooter();

                        p_center_b2b_orderlist.setCanLoadMore(true);
                    }
                    // Success shows the list and hides both the empty and error layouts, undoing
                    // an earlier 188 or requestException state.
                    p_center_b2b_orderlist.setVisibility(View.VISIBLE);
                    p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.GONE);
                    break;

                // A result other than "1" is treated as no data, and the empty layout replaces the
                // list.
                case 188:
                    p_center_b2b_orderlist.onRefreshComplete();
                    p_center_b2b_orderlist.setVisibility(View.GONE);
                    p_center_b2b_orderlist_noValue.setVisibility(View.VISIBLE);
                    common_net_exception_layout.setVisibility(View.GONE);
                    break;

                // For a network failure, the error layout with its reload button replaces the
                // list.
                case Constants.requestException:
                    p_center_b2b_orderlist.onRefreshComplete();
                    p_center_b2b_orderlist.setVisibility(View.GONE);

                    common_net_exception_layout.setVisibility(View.VISIBLE);
                    p_center_b2b_orderlist_noValue.setVisibility(View.GONE);
                    break;
                case 1001:
                    // 适配器请求加入订货单
                    Bundle data = msg.getData();
                    addCart(data.getString("shopId"),
                            data.getString("productId"),
                            data.getString("prtSkuId"), data.getString("num"));
                    break;
                case 131:
                    dismissLoadDialog();
                    Toast.makeText(ScanProductListActivity.this, "加入订货单失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 130:
                    dismissLoadDialog();
                    TT.showShort(ScanProductListActivity.this, "加入订货单成功");
                    break;
                // Any other code, 186 included, only hides the dialog through the first line of
                // handleMessage.
                default:
                    break;
            }
        }
    };
}

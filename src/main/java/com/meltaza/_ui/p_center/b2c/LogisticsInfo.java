/*
 * Shows tracking for one shipment, given the company name, company code and waybill number as
 * extras. The company and number are shown at once; getData queries the tracking endpoint in
 * onCreate and again only from the retry button. Replies go through mHandler, which shows the
 * trace list with the current state, a no-information panel with a reason, or the network error
 * layout. showNoValue and the error branch decide which of these is visible.
 */
package com.meltaza._ui.p_center.b2c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.order.OrderLogisticsResultBean;
import com.meltaza.jbean.order.OrderLogisticsTrace;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看物流：extras company(物流公司名称), com(物流公司编码), nu(物流单号)，按快递100接口的com/nu参数查询
 */
public class LogisticsInfo extends RootbaseFragmentActivity implements View.OnClickListener {

    /**
     * 快递100的state：0在途 1揽件 2疑难 3签收 4退签 5派件 6退回
     */
    private String[] stateArr = {"在途中", "已揽件", "疑难件", "已签收", "退签", "派件中", "退回中"};

    private String company;
    private String comCode;
    /**
     * An empty number skips the query altogether; a null company code is sent as an empty com.
     */
    private String nu;

    private ListView listView;
    private TextView stateTv;
    private LinearLayout noValueLayout;
    private TextView noValueTv;
    private LinearLayout common_net_exception_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center_logistics_info);
        setHeaderName("物流信息", this, true);

        company = getIntent().getStringExtra("company");
        comCode = getIntent().getStringExtra("com");
        nu = getIntent().getStringExtra("nu");

        ((TextView) findViewById(R.id.logistics_info_company)).setText(StringUtil.tcGray("物流公司：", company == null ? "" : company));
        ((TextView) findViewById(R.id.logistics_info_num)).setText(StringUtil.tcGray("运单编号：", nu == null ? "" : nu));
        stateTv = (TextView) findViewById(R.id.logistics_info_state);
        listView = (ListView) findViewById(R.id.logistics_info_listview);
        noValueLayout = (LinearLayout) findViewById(R.id.logistics_info_noValue);
        noValueTv = (TextView) findViewById(R.id.logistics_info_noValue_text);
        common_net_exception_layout = (LinearLayout) findViewById(R.id.common_net_exception_layout);
        findViewById(R.id.common_net_exception_reLoad).setOnClickListener(this);

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("物流信息");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("物流信息");
        MobclickAgent.onPause(this);
    }

    /**
     * 查询物流跟踪信息
     */
    private void getData() {
        // 还没有发货信息时不查询
        if (StringUtil.isEmpty(nu)) {
            showNoValue("暂无物流信息");
            return;
        }
        showLoadDialog();
        Map<String, String> params = new HashMap<>();
        params.put("com", comCode == null ? "" : comCode);
        params.put("nu", nu);
        params.put("show", "0");//返回json
        params.put("muti", "1");//返回全部跟踪记录
        params.put("order", "desc");//按时间由新到旧
        JsonBeanRequest<OrderLogisticsResultBean> request = new JsonBeanRequest<>(InterfaceURL.kuaidi100Url, params,
                OrderLogisticsResultBean.class, new Response.Listener<OrderLogisticsResultBean>() {
            @Override
            public void onResponse(OrderLogisticsResultBean response) {
                Message msg = new Message();
                // Only status "1" counts as success. Either way the whole response goes in obj, so
                // both branches can read the data or the message.
                msg.what = "1".equals(response.getStatus()) ? 1 : 2;
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure goes straight to the retry layout.
                mHandler.sendEmptyMessage(Constants.requestException);
            }
        });
        addToRequestQueue(request);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply ends the request, so the dialog closes first; the no-number path never
            // opened it.
            dismissLoadDialog();
            switch (msg.what) {
                case 1://查询成功
                    OrderLogisticsResultBean result = (OrderLogisticsResultBean) msg.obj;
                    common_net_exception_layout.setVisibility(View.GONE);
                    // A successful reply with no trace entries counts as no information, and the
                    // state label keeps its previous text.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        showNoValue("暂无物流信息");
                        break;
                    }
                    String state = "";
                    try {
                        // The state is an index into stateArr, so "3" gives "已签收"; an unparseable
                        // or out-of-range value is caught and leaves the label empty.
                        state = stateArr[Integer.parseInt(result.getState())];
                    } catch (Exception e) {
                    }
                    stateTv.setText(StringUtil.tcRed("物流状态：", state));
                    noValueLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // A new adapter is built for each reply, and entries appear in the order
                    // returned.
                    listView.setAdapter(new CommonAdapter<OrderLogisticsTrace>(LogisticsInfo.this, result.getData(), R.layout.p_center_logistics_info_item) {
                        @Override
                        public void convert(ViewHolder helper, OrderLogisticsTrace item) {
                            helper.setText(R.id.logistics_info_item_context, item.getContext());
                            helper.setText(R.id.logistics_info_item_time, item.getTime());
                        }
                    });
                    break;
                case 2://查询失败，显示原因
                    OrderLogisticsResultBean failed = (OrderLogisticsResultBean) msg.obj;
                    common_net_exception_layout.setVisibility(View.GONE);
                    // The server's message is shown as the reason when it has one.
                    showNoValue(StringUtil.isEmpty(failed.getMessage()) ? "暂无物流信息" : failed.getMessage());
                    break;
                case Constants.requestException://网络异常
                    // List and no-value panel are both hidden so only the retry layout remains.
                    listView.setVisibility(View.GONE);
                    noValueLayout.setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Does not touch the network error layout, so callers in the handler hide it themselves.
     */
    private void showNoValue(String text) {
        listView.setVisibility(View.GONE);
        noValueTv.setText(text);
        noValueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/LogisticsInfo", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.common_net_exception_reLoad:
                // Retry sends the same query again.
                getData();
                break;
        }
    }
}

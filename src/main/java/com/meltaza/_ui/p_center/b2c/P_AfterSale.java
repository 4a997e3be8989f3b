/*
 * Shows the after-sale request of one order. Each onResume fetches it by order number; the reply
 * becomes a Message for mHandler, which fills the views through initUI, shows the server's reason
 * as a toast, or replaces the content with the network error layout. Both the retry button and
 * every return to the page call getData again, so the status shown follows the server.
 */
package com.meltaza._ui.p_center.b2c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.order.AfterSaleInfoBean;
import com.meltaza.jbean.order.AfterSaleResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看售后状态（extra orderNum）
 */
public class P_AfterSale extends RootbaseFragmentActivity implements View.OnClickListener {

    /**
     * 订单售后状态：1申请售后 2处理中 3已处理，下标即状态值
     */
    private String[] afterStatusArr = {"", "申请售后", "处理中", "已处理"};

    private String orderNum;
    private LinearLayout p_aftersale_layout_main;
    private LinearLayout common_net_exception_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center_aftersale);
        setHeaderName("售后详情", this, true);
        orderNum = getIntent().getStringExtra("orderNum");

        p_aftersale_layout_main = (LinearLayout) findViewById(R.id.p_aftersale_layout_main);
        common_net_exception_layout = (LinearLayout) findViewById(R.id.common_net_exception_layout);
        findViewById(R.id.common_net_exception_reLoad).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("售后详情");
        MobclickAgent.onResume(this);
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("售后详情");
        MobclickAgent.onPause(this);
    }

    private void getData() {
        showLoadDialog();
        Map<String, String> params = new HashMap<>();
        // This request uses the key orderNum and sends the extra unchanged.
        params.put("orderNum", orderNum);
        JsonBeanRequest<AfterSaleResultBean> request = new JsonBeanRequest<>(InterfaceURL.getAfterSaleInfo, params,
                AfterSaleResultBean.class, new Response.Listener<AfterSaleResultBean>() {
            @Override
            public void onResponse(AfterSaleResultBean response) {
                Message msg = new Message();
                // Result "1" with a null after-sale record counts as failure and shows the
                // server's msg.
                if ("1".equals(response.getResult()) && response.getAfterSale() != null) {
                    msg.what = 1;
                    msg.obj = response.getAfterSale();
                } else {
                    msg.what = 2;
                    msg.obj = response.getMsg();
                }
                mHandler.sendMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHandler.sendEmptyMessage(Constants.requestException);
            }
        });
        addToRequestQueue(request);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                case 1:
                    initUI((AfterSaleInfoBean) msg.obj);
                    break;
                case 2:
                    // Failure only shows a toast and leaves the layouts as they were.
                    TT.showShort(P_AfterSale.this, msg.obj == null ? "暂无售后信息" : msg.obj.toString());
                    break;
                case Constants.requestException:
                    // Content is hidden so the retry layout stands alone.
                    p_aftersale_layout_main.setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void initUI(AfterSaleInfoBean bean) {
        // A null status counts as 0, which maps to the empty first entry.
        int afterStatus = bean.getAfterStatus() == null ? 0 : bean.getAfterStatus().shortValue();
        // Out-of-range values give an empty text instead of throwing; 2 gives "处理中" and 7 gives
        // "".
        String status = afterStatus >= 0 && afterStatus < afterStatusArr.length ? afterStatusArr[afterStatus] : "";
        ((TextView) findViewById(R.id.p_aftersale_ordernum)).setText(StringUtil.tcBlack("订单号：", orderNum));
        ((TextView) findViewById(R.id.p_aftersale_status)).setText(StringUtil.tcRed("售后状态：", status));
        ((TextView) findViewById(R.id.p_aftersale_date)).setText(StringUtil.tcGrayB("申请时间：", nvl(bean.getCreateDate())));
        ((TextView) findViewById(R.id.p_aftersale_reason)).setText(StringUtil.tcGrayB("申请原因：", nvl(bean.getReason())));
        TextView treatment = (TextView) findViewById(R.id.p_aftersale_treatment);
        // 还没有处理结果时不显示
        if (StringUtil.isEmpty(bean.getTreatment())) {
            treatment.setVisibility(View.GONE);
        } else {
            treatment.setVisibility(View.VISIBLE);
            // The treatment date is appended in full-width parentheses only when present;
            // treatment T with date D shows "T（D）", and T alone without a date.
            treatment.setText(StringUtil.tcGrayB("处理结果：", bean.getTreatment() + (bean.getTreatDate() == null ? "" : "（" + bean.getTreatDate() + "）")));
        }
        p_aftersale_layout_main.setVisibility(View.VISIBLE);
        // Hides the retry layout after a successful reload.
        common_net_exception_layout.setVisibility(View.GONE);
    }

    private String nvl(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/P_AfterSale", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.common_net_exception_reLoad:
                getData();
                break;
        }
    }
}

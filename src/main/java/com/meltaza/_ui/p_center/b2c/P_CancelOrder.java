/*
 * Lets the user choose a reason for cancelling one order, confirm it in a dialog, and send the
 * cancellation to the server. onCreate reads the order number from the launching Intent and finds
 * the views, and onResume rebuilds the reason list each time the screen comes back. The cancel
 * button runs getReason, which takes the reason text from the adapter's checked row and opens a
 * confirm dialog whose confirm button calls cancelOrder. The request callbacks post to mHandler,
 * which closes the loading dialog and then either finishes the activity or shows a toast.
 */
package com.meltaza._ui.p_center.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.b2c.adapter.P_CancelOrder_Reason_ListAdapter;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.BaseBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.TT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P_CancelOrder extends RootbaseFragmentActivity implements View.OnClickListener {
    private  Button btn_cancel;
    
    /**
     * Sent as the ordernum request parameter. It is read once in onCreate.
     */
    private String orderNum; //订单编号
    private FragmentHelper fh;

    private ListView listView;
    private P_CancelOrder_Reason_ListAdapter adapter;
    /**
     * Set by getReason and read by cancelOrder. cancelOrder is only reached through getReason's
     * confirm dialog, so the value is always resolved first.
     */
    private String reason;
    /**
     * Labels from the p_cancel_order_reason string array. The last index is treated as the
     * free-text choice, whose text comes from the adapter instead of this array.
     */
    private String[] reasonArr;
    
    /**
     * Writes nothing into outState and does not call super, so this activity stores no saved
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the Intent has no extras, so the launching Intent must carry
        // "orderNum" or this line throws.
        orderNum = bundle.getString("orderNum");

        setContentView(R.layout.p_cancel_order);
        
        this.setHeaderName("请选择取消订单原因", null, true);
        // The header back view is handled in onClick, which pops the fragment back stack through
        // fh.
        findViewById(R.id.header_back).setOnClickListener(this);

        //绑定
        btn_cancel = (Button) findViewById(R.id.p_cancel_order_btn_cancel);

        listView = (ListView) findViewById(R.id.p_cancel_order_listview);
        
        // Used only by the back button in onClick.
        fh = new FragmentHelper(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        MobclickAgent.onPageStart("取消订单");
        MobclickAgent.onResume(this);          //统计时长
        
        // Runs on every resume, so a new adapter replaces the old one and any row checked earlier
        // is no longer used.
        this.initUI();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("取消订单");
        MobclickAgent.onPause(this);
    }
    
    private void initUI() {
        reasonArr = getResources().getStringArray(R.array.p_cancel_order_reason);
        
        //绑定事件
        btn_cancel.setOnClickListener(this);
        
        adapter = new P_CancelOrder_Reason_ListAdapter( this, reasonArr);
        listView.setAdapter(adapter);
        // Must come after setAdapter, because the height is measured from the adapter's rows.
        this.setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/P_CancelOrder$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The adapter keeps the selected row, and getReason reads it back through
                // getCheckedPosition.
                adapter.setChecked(position);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Example: with 5 reasons, position 4 is the last, so the typed text is used, and empty text
     * shows a toast and stops. Position 1 uses reasonArr[1].
     */
    private void getReason() {
        if(adapter.getCheckedPosition() == reasonArr.length-1){
            if(adapter.getOtherReason().length() == 0 ){
                TT.showLong(this,"请简述取消的原因.");
                return;
            }else{
                reason = adapter.getOtherReason();
            }
        }else{
            reason = reasonArr[adapter.getCheckedPosition()];
        }
        
        if ("" == reason && null == reason) {
            return;
        }
        
        // Nothing is sent until the user confirms. The cancel button only closes the dialog.
        SweetAlertDialog sAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sAlertDialog.setTitleText("确认取消")
                    .setContentText("是否确认取消")
                    .setConfirmText("确认")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss(); //释放这个对话框
                            cancelOrder(); //执行取消操作
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss(); //释放这个对话框
                        }
                    }).show();
    }

    /**
     * Created with the activity, so messages are handled on the main thread. what 1 (server result
     * "1") closes this screen, and what 2 shows msg.obj, either the server's msg or the network
     * error text, as a toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            P_CancelOrder.this.dismissLoadDialog();
            switch (msg.what) {
                case 1:
                    P_CancelOrder.this.finish();
                    break;
                case 2:
                    TT.showShort(P_CancelOrder.this,msg.obj.toString());
                    break;
            }
        }
    };

    private void cancelOrder() {
        // Sends ordernum and reason. A result of "1" leads to what 1, any other result or a
        // network error to what 2.
        String url = InterfaceURL.canncelOrder;
        Map<String, String> params = new HashMap<>();
        params.put("ordernum", orderNum);
        params.put("reason", reason);
        JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<>(url, params, BaseBean.class,
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (response.getResult().equals("1")) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = response.getMsg();
                            mHandler.sendMessage(msg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = "网络异常，请稍后重试";
                mHandler.sendMessage(msg);
            }
        });
        addToRequestQueue(userRequest);
    }
    
    /**
     * Gives the ListView a fixed height equal to all its rows, so it shows every reason without
     * scrolling inside its parent.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
    
        int totalHeight = 0;   
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            // 0 is an UNSPECIFIED MeasureSpec, so each row reports its natural height. Example: 4
            // rows of 120px with a 2px divider give 480 + 4 × 2 = 488px.
            listItem.measure(0, 0);  // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
        }  
    
        // The cast below requires these params to be MarginLayoutParams, or it throws
        // ClassCastException.
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount()));  
        //listView.getDividerHeight()获取子项间分隔符占用的高度  
        //params.height最后得到整个ListView完整显示需要的高度  
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0); // 设置顶部 底边距  
        listView.setLayoutParams(params);  
    }


    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Passes the clicked view to MobileDispatcher.monitorListener before the click is handled.
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2c/P_CancelOrder", "onClick", "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.p_cancel_order_btn_cancel:
                getReason();
                break;
            case R.id.header_back:
                // Pops the support fragment back stack and does not finish the activity.
                fh.pop(getSupportFragmentManager());
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Shows one label and value pair per grid cell for an order item, taking each string as
 * "label,value" and putting the part before the first comma in the label and the part after it in
 * the value. Tapping a cell posts a Message carrying the parent row position to the handler given
 * at construction, so the screen that owns that handler learns which order row was tapped.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class P_Center_B2B_Enquiry_AttrAdapter extends CommonAdapter<String> {
    private LayoutInflater inflater;
    private List<String> attrList;
    private Context ctx;
    private Handler mHandler;
    private int parentPosition;

    public P_Center_B2B_Enquiry_AttrAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Only this constructor stores the handler and parent position; with the three-argument one
     * they stay null and 0.
     */
    public P_Center_B2B_Enquiry_AttrAdapter(Context context, List<String> mDatas, int itemLayoutId, int parentPosition,Handler mHandler) {
        super(context, mDatas, itemLayoutId);
        this.ctx = context;
        this.mHandler = mHandler;
        attrList = mDatas;
        this.parentPosition = parentPosition;
    }


    @Override
    public void convert(final ViewHolder helper, final String bean) {
        // Split with limit -1 keeps trailing empty strings, so "规格：," gives an empty value instead
        // of a one-element array; every entry still needs at least one comma or index 1 is out of
        // range, and with "a,b,c" the value is only "b".
        helper.setText(R.id.p_center_b2b_enquiry_attr_label,bean.split(",", -1)[0]);
        helper.setText(R.id.p_center_b2b_enquiry_attr_value,bean.split(",", -1)[1]);
        LinearLayout linearLayout = helper.getView(R.id.p_center_b2b_enquiry_attr_layout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<Object>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/meltaza/_ui/p_center/b2b/adapter/P_Center_B2B_Enquiry_AttrAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                Message msg = new Message();
                // arg1 (read by the order list) and what (read by the enquiry list) carry the parent
                // position given at construction, so every attribute row of one order sends the
                // same number.
                msg.what = parentPosition;
                msg.arg1 = parentPosition;
                mHandler.sendMessage(msg);
            }
        });
    }
}

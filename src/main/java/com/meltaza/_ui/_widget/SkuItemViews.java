/*
 * Lays out a list of attribute strings as single-choice check boxes that wrap into rows, and
 * tracks which one is chosen. setData stores the strings and builds the rows, tagging each check
 * box with its list index. onClick or setSelectedItem turns that index into mSelectPosition,
 * rechecks the boxes and reports the index to the OnSelectListener. setNewData greys out and
 * disables the boxes whose text is absent from the given list, and revertUI enables all of them
 * again. setData has to run before the other calls, since they read skuList and mItemViews.
 */
package com.meltaza._ui._widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SkuItemViews extends LinearLayout implements OnClickListener {
    private LayoutInflater mLayoutInflater;
    @SuppressLint("UseSparseArrays")
    private List<String> skuList = new ArrayList<String>();// 属性名称
    private Context mContext;
    /**
     * -1 means nothing is chosen; otherwise it is an index into skuList and equals the Integer tag
     * of one check box.
     */
    private int mSelectPosition = -1;// 记录提交选中状态
    public OnSelectListener mOnSelectListener;
    /**
     * Check boxes in the same order as skuList, so position i holds the box for skuList.get(i).
     */
    private List<CheckBox> mItemViews = new ArrayList<CheckBox>();
    private LinearLayout mainLinearlayout;
    /**
     * Running width of the row being filled, compared against the screen width in initSkuView.
     */
    private int totalWidth;


    public SkuItemViews(Context context) {
        super(context);
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SkuItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<String> list) {
        skuList = list;
        initSkuView();
    }

    public void setSelectedItem(String skuAttr) {
        // A string that is not in the list gives -1, which matches no tag and so unchecks every
        // box.
        mSelectPosition = skuList.indexOf(skuAttr);
        for (CheckBox cb : mItemViews) {
            cb.setChecked(cb.getTag().equals(mSelectPosition) ? true : false);
        }
        mOnSelectListener.onSelect(mSelectPosition);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public String getSelectedItem() {
        // An empty string stands for no choice.
        return mSelectPosition == -1 ? "" : skuList.get(mSelectPosition);
    }

    /**
     * 动态加载属性值,初始化sku属性
     */
    private void initSkuView() {
        // The layout is attached to this view; its single_select_root receives the rows built
        // below.
        View view = mLayoutInflater.inflate(R.layout.view_single_select_chk, this);
        mainLinearlayout = (LinearLayout) view.findViewById(R.id.single_select_root);
        if (skuList == null || skuList.size() == 0)
            return;
        LinearLayout childLinearLayout = getNewRow();

        for (int i = 0; i < skuList.size(); i++) {
            View itemView = mLayoutInflater.inflate(R.layout.item_single_select, null);
            CheckBox chk = (CheckBox) itemView.findViewById(R.id.single_select_chk);
            chk.setText(skuList.get(i));
            // The Integer tag is the index that onClick and setSelectedItem compare with
            // mSelectPosition.
            chk.setTag(Integer.valueOf(i));
            chk.setOnClickListener(this);
            measureView(itemView);
            int width = itemView.getMeasuredWidth();
            totalWidth += width;
            // Wraps once the row would pass the screen width less 80: with a limit of 1000 and
            // widths 400, 400, 300, the third item brings the total to 1100, so the first two go
            // out as a row and the third starts a new one at 300.
            if (totalWidth > ViewUtil.getScreenWidth(mContext) - 80) {
                mainLinearlayout.addView(childLinearLayout);
                totalWidth = width;
                childLinearLayout = getNewRow();
            }
            mItemViews.add(chk);
            childLinearLayout.addView(itemView);
        }

        // Adds the last, partly filled row.
        mainLinearlayout.addView(childLinearLayout);
    }

    private LinearLayout getNewRow() {
        LinearLayout llytRow = new LinearLayout(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        llytRow.setOrientation(LinearLayout.HORIZONTAL);
        llytRow.setLayoutParams(lp);
        return llytRow;
    }

    public void measureView(View v) {
        // UNSPECIFIED specs let the detached item report its natural size, so getMeasuredWidth is
        // usable before layout.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (v != null) {
            v.measure(w, h);
        } else {
            return;
        }
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/_widget/SkuItemViews", "onClick",
                "onClick(Landroid/view/View;)V");
        // 记录提交选中状态
        mSelectPosition = view.getTag().equals(mSelectPosition) ? -1 : Integer.parseInt(view.getTag().toString());
        for (CheckBox cb : mItemViews) {
            cb.setChecked(cb.getTag().equals(mSelectPosition) ? true : false);
        }
        mOnSelectListener.onSelect(mSelectPosition);
    }

    public void setNewData(List<String> newAttrs) {
        List<String> tempList = new ArrayList<>();
        tempList.addAll(skuList);
        // The attributes left in tempList are those missing from newAttrs; each is looked up in
        // skuList to find its box.
        for (String s : newAttrs) tempList.remove(s);

        for (int i = 0; i < tempList.size(); i++) {
            mItemViews.get(skuList.indexOf(tempList.get(i))).setTextColor(Color.rgb(166, 166, 166));
            mItemViews.get(skuList.indexOf(tempList.get(i))).setEnabled(false);
        }
    }

    public void revertUI() {
        for (CheckBox cb : mItemViews) {
            cb.setEnabled(true);
            cb.setTextColor(getResources().getColor(R.color.sku_item_color));
        }
    }

    public interface OnSelectListener {
        void onSelect(int selectedItem);
    }
}

/*
 * Backs a single-choice list of cancel reasons whose last row also carries a text box for a typed
 * reason. The selected index lives in checkedPosition and the typed text in otherReason; both are
 * held by the adapter and not by the row views, so each getView redraws a recycled row from them.
 * The caller moves the selection with setChecked and then has to refresh the list itself, because
 * setChecked does not notify. getOtherReason reads the typed text back.
 */
package com.meltaza._ui.p_center.b2c.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltaza.R;

/**
 * 取消订单原因列表（单选）。最后一项为“其他原因”，选中时显示输入框，由getOtherReason取得填写的内容
 */
public class P_CancelOrder_Reason_ListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] reasonArr;
    /**
     * Index into reasonArr. It is not range-checked, so a value outside the array just leaves
     * every box unticked.
     */
    private int checkedPosition = 0;//默认选中第一项
    /**
     * Every row's text watcher writes here, so the typed text survives even when the row that
     * showed it is recycled.
     */
    private String otherReason = "";//自填原因

    public P_CancelOrder_Reason_ListAdapter(Context context, String[] reasonArr) {
        this.inflater = LayoutInflater.from(context);
        this.reasonArr = reasonArr;
    }

    public void setChecked(int position) {
        this.checkedPosition = position;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * 自填原因，去掉首尾空格
     */
    public String getOtherReason() {
        return otherReason.trim();
    }

    @Override
    public int getCount() {
        return reasonArr == null ? 0 : reasonArr.length;
    }

    @Override
    public Object getItem(int position) {
        return reasonArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p_cancel_order_reason_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.p_cancel_order_reason_check);
            holder.reason = (TextView) convertView.findViewById(R.id.p_cancel_order_reason_text);
            holder.other = (EditText) convertView.findViewById(R.id.p_cancel_order_reason_other);
            // The watcher is attached once, when the row is inflated, and not on each bind.
            // Whichever position the row view later shows, its edits land in otherReason.
            holder.other.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    otherReason = s.toString();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.reason.setText(reasonArr[position]);
        holder.checkBox.setChecked(position == checkedPosition);
        // 输入框只在“其他原因”一行显示（行高不变），选中该行时才可输入。
        // 不可输入时也不可获取焦点，否则这一行收不到列表的点击
        boolean isOther = position == reasonArr.length - 1;
        // Example with four reasons: only position 3 is isOther, and canInput is true only while
        // checkedPosition is also 3.
        boolean canInput = isOther && position == checkedPosition;
        holder.other.setVisibility(isOther ? View.VISIBLE : View.GONE);
        holder.other.setEnabled(canInput);
        if (canInput) {
            holder.other.setFocusableInTouchMode(true);
        } else {
            holder.other.setFocusable(false);
        }
        // The text is written only when it differs, because setText fires the watcher and puts the
        // cursor back at the start. A recycled row still gets the stored text instead of keeping
        // stale text.
        if (isOther && !otherReason.equals(holder.other.getText().toString())) {
            holder.other.setText(otherReason);
        }
        return convertView;
    }

    static class ViewHolder {
        CheckBox checkBox;
        TextView reason;
        EditText other;
    }
}

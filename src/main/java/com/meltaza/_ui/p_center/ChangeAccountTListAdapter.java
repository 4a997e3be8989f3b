/*
 * Shows a list of TSsoMember records as changeaccounttown_item rows. getView reuses a recycled row
 * when the list passes one in and keeps the injected ViewHolder in the row's tag, so view lookups
 * happen only when a row is first inflated.
 */
package com.meltaza._ui.p_center;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltaza.R;
import com.meltaza._ui.p_center.settings.SicentBaseAdapter;
import com.meltaza.jbean.p_center.TSsoMember;

import java.util.List;

public class ChangeAccountTListAdapter extends SicentBaseAdapter<TSsoMember> {
    public ChangeAccountTListAdapter(Context context, List<TSsoMember> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated without a parent and tagged with its holder. Recycled rows already
        // carry that tag, which the next statement reads in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.changeaccounttown_item, null);
            viewHolder = new ViewHolder();
            ButterKnife.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();
        final TSsoMember tSsoMember = getItem(position);
        // The labels and values do not match by name: shop_name shows getUserName and user_name
        // shows getLoginName.
        viewHolder.shop_name.setText(tSsoMember.getUserName());
        viewHolder.user_name.setText(tSsoMember.getLoginName());
        viewHolder.user_phone.setText(tSsoMember.getPhone());
        return convertView;
    }

    public final class ViewHolder {
        @InjectView(R.id.shop_name)
        TextView shop_name;
        @InjectView(R.id.user_name)
        TextView user_name;
        @InjectView(R.id.user_phone)
        TextView user_phone;

    }
}

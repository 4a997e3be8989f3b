/*
 * Shows a list of Town items, one town name per changeaccountfragment_item row. It uses the same
 * recycle-and-tag ViewHolder pattern as ChangeAccountTListAdapter.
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
import com.meltaza.jbean.p_center.Town;

import java.util.List;

public class ChangeAccountTownListAdapter extends SicentBaseAdapter<Town> {

    public ChangeAccountTownListAdapter(Context context, List<Town> list) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and injected. For a recycled convertView the holder comes
        // from its tag, so the tag has to be set whenever a row is created.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.changeaccountfragment_item, null);
            viewHolder = new ViewHolder();
            ButterKnife.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        Town town = getItem(position);
        viewHolder.town_name.setText(town.getName());

        return convertView;
    }

    public final class ViewHolder {
        @InjectView(R.id.town_name)
        TextView town_name;

    }
}

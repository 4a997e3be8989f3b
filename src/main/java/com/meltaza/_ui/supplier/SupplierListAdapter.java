/*
 * Fills the rows of the supplier list from the TShopSupplier items held by SicentBaseAdapter.
 * getView inflates a row only when no recycled view is passed, binds a ViewHolder to it once and
 * keeps it as the view's tag. On every call it then sets the avatar, shop name and shop detail for
 * the item at that position.
 */
package com.meltaza._ui.supplier;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.meltaza.R;
import com.meltaza._ui.p_center.settings.SicentBaseAdapter;
import com.meltaza.app.MMBApplication;
import com.meltaza.global.ApplicationGlobal;

import java.util.List;

public class SupplierListAdapter extends SicentBaseAdapter<TShopSupplier> {

	public SupplierListAdapter(Context context, List<TShopSupplier> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_supplier_item, null);
			ViewHolder viewHolder = new ViewHolder();
			ButterKnife.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		TShopSupplier supplierBeaBo = getItem(position);
		
		// The default image is set before the URL, so a reused row shows the placeholder until the
		// new image loads. The URL is the global image prefix plus the item's file path, then
		// percent-decoded.
		viewHolder.user_avatar.setDefaultImageResId(R.drawable.common_async_image_default);
		viewHolder.user_avatar.setImageUrl(Uri.decode(ApplicationGlobal.imgUrl+supplierBeaBo.getFilePath()),
				MMBApplication.getInstance().getImageLoader());
		
		viewHolder.name.setText(supplierBeaBo.getsShopName());
		viewHolder.business_content.setText(supplierBeaBo.getShopDetail());
		return convertView;
	}

	public final class ViewHolder {
		@InjectView(R.id.user_avatar)
		NetworkImageView user_avatar;
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.business_content)
		TextView business_content;
	}
}

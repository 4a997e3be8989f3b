/*
 * Lists SKUs found by a barcode scan and posts an add-to-cart message to the owner's handler when
 * a row's cart area is tapped. Items and the context come from SicentBaseAdapter. Each row shows
 * the SKU image through the application's Volley image loader, along with the subtitle, formatted
 * sale price and shop name. Rows are recycled with a holder filled by ButterKnife and kept as the
 * view's tag.
 */
package com.meltaza._ui.product.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.settings.SicentBaseAdapter;
import com.meltaza.app.MMBApplication;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.product.PrtSku;
import com.meltaza.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品--条码扫描列表适配器
 * 
 */
public class ScanProductListAdapter extends SicentBaseAdapter<PrtSku>
{

	private Handler mHandler;

	public ScanProductListAdapter(Context context, List<PrtSku> list, Handler handler)
	{
		super(context, list);
		this.mHandler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.scan_productlist_item, null);
			ViewHolder viewHolder = new ViewHolder();
			ButterKnife.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}
		// The holder is read from the tag on both paths, so newly inflated and recycled rows take
		// the same route from here.
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final PrtSku prtSku = getItem(position);

		// The default image shows until the network load completes. The URL is imgUrl joined with
		// the image path and passed through Uri.decode.
		viewHolder.productlist_productImage.setDefaultImageResId(R.drawable.common_async_image_default);
		viewHolder.productlist_productImage.setImageUrl(Uri.decode(ApplicationGlobal.imgUrl + prtSku.getPrtImgPath1()), MMBApplication.getInstance().getImageLoader());
		viewHolder.productlist_productName.setText(prtSku.getPrtSubtitle());
		viewHolder.productlist_productPrice.setText(Tools.getPrice(prtSku.getPrtSalePrice()));
		viewHolder.productlist_shopName.setText(prtSku.getShopName());

		// The listener is set anew on every bind, so a recycled row's listener captures the
		// current prtSku rather than the one the row showed before.
		viewHolder.productlist_b2c_cartIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/adapter/ScanProductListAdapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// The message has the same shape as in the product list adapter: what 1001 with
				// shopId, productId and prtSkuId. Here num is always "1", and each id getter must
				// return non-null because toString is called on it.
				Bundle bundle = new Bundle();
				bundle.putString("shopId", prtSku.getShopId().toString());
				bundle.putString("productId", prtSku.getPrtId().toString());
				bundle.putString("prtSkuId", prtSku.getId().toString());
				bundle.putString("num", "1");
				Message msg = new Message();
				msg.what = 1001;
				msg.setData(bundle);
				mHandler.sendMessage(msg);

			}
		});
		return convertView;
	}

	public final class ViewHolder
	{
		@InjectView(R.id.productlist_productImage)
		NetworkImageView productlist_productImage;

		@InjectView(R.id.productlist_productName)
		TextView productlist_productName;

		@InjectView(R.id.productlist_productPrice)
		TextView productlist_productPrice;

		@InjectView(R.id.productlist_shopName)
		TextView productlist_shopName;

		@InjectView(R.id.productlist_b2c_cartIcon)
		LinearLayout productlist_b2c_cartIcon;

	}

}

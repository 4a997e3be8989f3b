/*
 * Binds product search results to list rows and turns a tap on a row's cart button into a message
 * for the handler passed in by the owner. The adapter keeps the same list object it handed to
 * CommonAdapter, so setData and addData change the rows by mutating that shared list rather than
 * replacing it. Each row shows the title joined with the SKU attributes, the formatted price, the
 * attention count, the shop name and an image loaded from ApplicationGlobal.imgUrl joined with the
 * item's path.
 */
package com.meltaza._ui.product.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.product.PrtEntitySearchExtBean;
import com.meltaza.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品--列表适配器
 * 
 */
public class ProductListAdapter extends CommonAdapter<PrtEntitySearchExtBean>
{
	@SuppressWarnings("unused")
	private static final String TAG = "ProductListAdapter";
	private Context ctx;
	private LayoutInflater inflater;
	private List<PrtEntitySearchExtBean> prtList;
	private PrtEntitySearchExtBean item;
	private Handler handler;

	public ProductListAdapter(Context context, List<PrtEntitySearchExtBean> mDatas, int itemLayoutId, Handler handler)
	{
		super(context, mDatas, itemLayoutId);
		ctx = context;
		// This is the same list instance the base adapter holds. Replacing this reference instead
		// of mutating the list would stop updates reaching the display.
		prtList = mDatas;
		this.handler = handler;
	}

	public void setData(List<PrtEntitySearchExtBean> prtList)
	{
		// Copies into the list shared with the base adapter so it displays the new rows.
		if (this.prtList != prtList)
		{
			// This is skipped when the caller passes the list already held, because clear() would
			// empty it before addAll could copy from it, leaving no rows.
			this.prtList.clear();
			this.prtList.addAll(prtList);
		}
	}
	
	public void addData(List<PrtEntitySearchExtBean> prtList){
		// Appends a further page to the shared list. Nothing here refreshes the view, so the owner
		// must notify the adapter afterwards.
		this.prtList.addAll(prtList);
	}

	@Override
	public void convert(ViewHolder helper, final PrtEntitySearchExtBean item)
	{
		helper.setText(R.id.productlist_productName, item.getPrtTitle() + " " + item.getSkuAttr());
		helper.setText(R.id.productlist_productPrice, Tools.getPrice(item.getPrtPrice()));
		// Shows "0" when the attention count is null; otherwise the number's own string form is
		// shown.
		helper.setText(R.id.productlist_productSaleNum, item.getPrtAttention() == null ? "0" : item.getPrtAttention().toString());
		helper.setText(R.id.productlist_shopName, item.getcNAME());
		// 加入购物车
		helper.setOnclickLinstener(R.id.productlist_b2c_cart, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/adapter/ProductListAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Message 1001 carries shopId, productId, prtSkuId and num as strings, with num
				// taken from the item's sales volume. Each of these getters must return non-null,
				// since toString is called on the result.
				Bundle bundle = new Bundle();
				bundle.putString("shopId", item.getShopId().toString());
				bundle.putString("productId", item.getPrtId().toString());
				bundle.putString("prtSkuId", item.getId().toString());
				bundle.putString("num", item.getSalesVol().toString());
				Message msg = new Message();
				msg.what = 1001;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});

		// Sets the placeholder drawable under both flag values before the URL request below starts
		// the real image load.
		helper.setNetworkImageResource(R.id.productlist_productImage, R.drawable.common_async_image_default, true);
		helper.setNetworkImageResource(R.id.productlist_productImage, R.drawable.common_async_image_default, false);
		helper.setNetworkImageByUrl(R.id.productlist_productImage, ApplicationGlobal.imgUrl + item.getFpath1());
	}

}

/*
 * Binds favorite product entries to list rows: convert fills in the title, the formatted price and
 * a network image, then attaches one click listener to the delete view, the cart view and the row
 * itself. A confirmed delete sends the handler a Message with what 2 and the entity as obj. The
 * cart view sends what 1 at once. The row opens ProductDetails with the product and SKU ids.
 * remove edits the list passed to the constructor and refreshes the view, so the handler's owner
 * can drop a row after acting on message 2.
 */
package com.meltaza._ui.p_center.favorite.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.adapter.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza.app.MMBApplication;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.p_center.favorite.PrtEntity;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteListAdapter extends CommonAdapter<PrtEntity> {

	/**
	 * Points at the list given to the constructor, not a copy, so remove changes that
	 * caller-supplied list in place.
	 */
	private List<PrtEntity> favoriteBeens = new ArrayList<PrtEntity>();
	/**
	 * Receives what 1 for the cart view and what 2 for a confirmed delete, each with the PrtEntity
	 * as obj; it must be set before any row is clicked.
	 */
	private Handler handler;
	private Context context;

	public FavoriteListAdapter(Context context, List<PrtEntity> datas,
			int layoutId, Handler handler) {
		super(context, datas, layoutId);
		this.favoriteBeens = datas;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void convert(ViewHolder helper, PrtEntity item) {
		// A null item binds nothing and attaches no listeners.
		if (item != null) {
			// A missing title shows the literal text "null".
			helper.setText(R.id.favorite_list_item_title,
					item.getPrtTitle() == null ? "null" : item.getPrtTitle());
			helper.setText(R.id.favorite_list_item_cost,
					Tools.getPrice(item.getPrtPrice()));
			// setOnClickListener replaces any earlier listener, so a row view bound again sends
			// the item it was just bound to.
			addOnclickListener(helper.getView(R.id.favorite_list_item_delete),
					item);
			addOnclickListener(
					helper.getView(R.id.favorite_list_item_shopingcar), item);
			addOnclickListener(helper.getView(R.id.favorite_list_item_ll), item);
			NetworkImageView netWorkImageView = helper
					.getView(R.id.favorite_list_item_img);
			// The same placeholder serves as both the loading image and the error image.
			netWorkImageView
					.setDefaultImageResId(R.drawable.common_async_image_default);
			netWorkImageView
					.setErrorImageResId(R.drawable.common_async_image_default);
			netWorkImageView.setImageUrl(getItemImgUrl(item), MMBApplication
					.getInstance().getImageLoader());
		}
	}
	/**
	 * Plain concatenation with no separator added. A base ending in "/img/" and fpath1 "a.jpg"
	 * give ".../img/a.jpg", and a null fpath1 appends "null".
	 */
	private String getItemImgUrl(PrtEntity item) {
		return ApplicationGlobal.imgUrl+item.getFpath1();
	}

	private void addOnclickListener(View view, final PrtEntity entity) {
		if (entity != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<Object>();
					list.add(view);
					MobileDispatcher.monitorListener(list,
							"com/meltaza/_ui/p_center/favorite/adapter/FavoriteListAdapter$1",
							"onClick", "onClick(Landroid/view/View;)V");
					// One listener serves all three views by switching on the clicked view's id;
					// any other id does nothing.
					switch (view.getId()) {
					case R.id.favorite_list_item_delete:
						new SweetAlertDialog(context,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("移除收藏夹")
								.setContentText("是否确定将该商品移除收藏夹？")
								.setConfirmText("确定")
								.setCancelText("取消")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
												// The message is built only inside the confirm
												// callback, so nothing reaches the handler unless
												// the user confirms.
												Message msg = Message
														.obtain();
												msg.obj = entity;
												msg.what = 2;
												handler.sendMessage(msg);
											}
										}).show();
						break;
					case R.id.favorite_list_item_shopingcar:
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = entity;
						handler.sendMessage(msg);
						break;
					case R.id.favorite_list_item_ll:
						Intent intent = new Intent(context,
								ProductDetails.class);
						// The ids travel as a SerializableMap under the extra key "paramsMap",
						// with keys "prtId" and "skuId".
						Map<String, String> map = new HashMap<String, String>();
						map.put("prtId", entity.getId());
						map.put("skuId", entity.getSkuId());
						SerializableMap myMap = new SerializableMap();
						myMap.setMap(map);
						Bundle bundle = new Bundle();
						bundle.putSerializable("paramsMap", myMap);
						intent.putExtras(bundle);
						context.startActivity(intent);
						break;

					default:
						break;
					}
				}
			});
		}
	}

	/**
	 * List.remove(Object) drops the first element equal to the entity; if none matches, the list
	 * is unchanged but the view is still refreshed.
	 */
	public void remove(PrtEntity entity) {
		if (entity != null) {
			favoriteBeens.remove(entity);
			notifyDataSetChanged();
		}
	}
}

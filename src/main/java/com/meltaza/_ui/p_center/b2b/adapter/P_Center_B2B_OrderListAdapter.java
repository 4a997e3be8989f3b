/*
 * Binds a list of B2B order beans to ListView rows and picks one of seven row layouts from each
 * order's status string. getView gets the row type from getItemViewType and reuses or inflates the
 * matching layout, keeping a per-type view holder in the view's tag. It then fills in the serial,
 * price, creation date and status label, and nests a second list adapter for the order's items.
 * Taps go three ways: the whole row and item taps (through childClickHandler) open the order
 * detail screen, and the confirm button on status-0 rows opens the confirmation screen. The
 * receive button on status-5 rows posts a message to the Handler given by the owner, and the
 * orders list is held by reference, not copied.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Order_Confirm;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Order_Detail;
import com.meltaza.base.Constants;
import com.meltaza.jbean.b2border.CmallOrderItem;
import com.meltaza.jbean.b2border.OrderListJsonBean;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.Tools;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class P_Center_B2B_OrderListAdapter extends BaseAdapter {

	/**
	 * Built once from ctx in the constructor and used to inflate every row layout.
	 */
	private LayoutInflater inflater;
	private Context ctx;
	/**
	 * Owner-supplied Handler that gets the receive-goods message; the adapter only posts to it and
	 * reads nothing back.
	 */
	private Handler mHandler;
	/**
	 * Orders shown, one row each; kept by reference, so rows reflect whatever the caller later
	 * puts in this list. A null list is handled only by getCount, which then reports zero rows.
	 */
	private List<OrderListJsonBean> list;

	public P_Center_B2B_OrderListAdapter(Context ctx, Handler mHandler,
			List<OrderListJsonBean> list) {
		super();
		this.ctx = ctx;
		this.mHandler = mHandler;
		this.inflater = LayoutInflater.from(ctx);
		this.list = list;
	}

	// 各类型的ViewType
	private final int ViewTypeCount = 7;
	/**
	 * Row type ids; each picks its own layout and holder class in getView. They must stay in
	 * 0..ViewTypeCount-1, since ListView sizes its recycle pool by getViewTypeCount and indexes it
	 * by these values.
	 */
	private final int ViewType_daiqueren = 0;
	private final int ViewType_daifukuan = 1;
	private final int ViewType_yifukuan = 2;
	private final int ViewType_daifahuo = 3;
	private final int ViewType_yifahuo = 4;
	private final int ViewType_yiwancheng = 5;
	/**
	 * Catch-all type: any status not matched in getItemViewType, including "1" and "7", uses the
	 * closed-order layout.
	 */
	private final int ViewType_yiguanbi = 6;

	@Override
	public int getItemViewType(int position) {
		// Compares the status string against "0", then "2" to "6" in turn; e.g. "4" maps to
		// ViewType_daifahuo (3), while "7" or "9" fall through to ViewType_yiguanbi (6). Status
		// must be non-null, since equals is called on it. The result must not change for a given
		// position between binds, because ListView uses it to choose which recycled view to pass
		// back into getView.
		return list.get(position).getStatus().equals("0") ? ViewType_daiqueren : list
				.get(position).getStatus().equals("2") ? ViewType_daifukuan
				: list.get(position).getStatus().equals("3") ? ViewType_yifukuan
						: list.get(position).getStatus().equals("4") ? ViewType_daifahuo
								: list.get(position).getStatus().equals("5") ? ViewType_yifahuo
										: list.get(position).getStatus()
												.equals("6") ? ViewType_yiwancheng
												: ViewType_yiguanbi;
	}

	@Override
	public int getViewTypeCount() {
		// Seven layouts, one per row type above; ListView hands getView only a convertView
		// inflated for the same type, which is what lets the holder casts in getView succeed.
		return ViewTypeCount;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter built before data arrives shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the order bean itself; callers cast it to OrderListJsonBean.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when the list is reordered or trimmed.
		return position;
	}

	// 状态值常量：
	// 0-待确认
	// 1-（空）
	// 2-待付款
	// 3-已付款
	// 4-待发货
	// 5-已发货
	// 6-已完成
	// 7-已关闭
	private String[] statusArr = { "待确认", "", "待付款", "已付款", "待发货", "已发货", "已完成", "已关闭" };
	/**
	 * Written at the start of each getView call and only read within that call; it carries nothing
	 * from one row to the next.
	 */
	private int currentType;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Type is computed once per call and selects one of the seven branches below; the last
		// branch is a plain else, so any type not matched earlier renders the closed layout.
		currentType = getItemViewType(position);
		// Logs each bind at error level with position, type and order serial; this runs every time
		// a row is bound while scrolling.
		Logger.e("position = " + position + " type = " + currentType + " ser = " + list.get(position).getOrderserial());
		
		/*++++++++++ 待确认 +++++++++++++*/
		if (currentType == ViewType_daiqueren) {
			ViewHolder_daiqueren holder = null;
			// Null means no recycled row: inflate the layout and cache its child views in a holder
			// tagged on the row, so later binds skip findViewById. Every branch follows this same
			// pattern.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.p_center_b2b_orderlist_daiqueren_item, null);
				holder = new ViewHolder_daiqueren();
				holder.p_center_b2b_orderlist_item_daiqueren_orderNum = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daiqueren_orderNum);
				holder.p_center_b2b_orderlist_item_daiqueren_orderTotal = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daiqueren_orderTotal);
				holder.p_center_b2b_orderlist_item_daiqueren_createDate = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daiqueren_createDate);
				holder.p_center_b2b_orderlist_item_daiqueren_state = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daiqueren_state);
				holder.p_center_b2b_orderlist_item_daiqueren_items = (ListView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daiqueren_items);
				// Only this layout has the confirm button, so only status-0 rows get
				// addConfirmOrderListener.
				holder.p_center_b2c_orderlist_item_daiqueren_confirmBtn = (TextView) convertView
						.findViewById(R.id.p_center_b2c_orderlist_item_daiqueren_confirmBtn);
				convertView.setTag(holder);
			} else {
				// Recycled row; the cast holds because ListView only recycles views of the same
				// type into this branch.
				holder = (ViewHolder_daiqueren) convertView.getTag();
			}

			holder.p_center_b2b_orderlist_item_daiqueren_orderNum.setText(list
					.get(position).getOrderserial());
			// Cleared before appending because a recycled row still holds the previous order's
			// price; append alone would join the two strings.
			holder.p_center_b2b_orderlist_item_daiqueren_orderTotal.setText("");
			holder.p_center_b2b_orderlist_item_daiqueren_orderTotal.append(Tools
					.getPrice(list.get(position).getOrdertotal()));
			holder.p_center_b2b_orderlist_item_daiqueren_createDate
					.setText(DateUtil.simpleFormatDatetime(list.get(position)
							.getCreatedate()));
			// Label comes from statusArr indexed by the parsed status, e.g. "0" gives index 0.
			// Status must be a decimal number from 0 to 7, or parseInt throws
			// NumberFormatException or the array index is out of bounds.
			holder.p_center_b2b_orderlist_item_daiqueren_state
					.setText(statusArr[Integer.parseInt(list.get(position)
							.getStatus())]);
			// A new item adapter is built on every bind so the nested list shows this order's
			// items; the row position and childClickHandler are passed so an item tap can be
			// mapped back to this order.
			holder.p_center_b2b_orderlist_item_daiqueren_items
					.setAdapter(new P_Center_B2B_OrderItemsListAdapter(ctx,
							list.get(position).getItems(),
							R.layout.p_center_b2b_orderitemlist_item, position,
							childClickHandler));

			// Listeners are set again on every bind because a recycled row would otherwise keep
			// callbacks bound to the order it showed before.
			addConfirmOrderListener(
					holder.p_center_b2c_orderlist_item_daiqueren_confirmBtn,
					list.get(position));
			// Row-wide click opens the detail screen; the confirm button has its own listener, so
			// a tap on it does not reach this one.
			addDetailsListener(convertView, list.get(position));

			// ****** 待付款 *******
		} else if (currentType == ViewType_daifukuan) {
			ViewHolder_daifukuan holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.p_center_b2b_orderlist_daifukuan_item, null);
				holder = new ViewHolder_daifukuan();
				holder.p_center_b2b_orderlist_item_daifukuan_orderNum = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifukuan_orderNum);
				holder.p_center_b2b_orderlist_item_daifukuan_orderTotal = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifukuan_orderTotal);
				holder.p_center_b2b_orderlist_item_daifukuan_createDate = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifukuan_createDate);
				holder.p_center_b2b_orderlist_item_daifukuan_state = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifukuan_state);
				holder.p_center_b2b_orderlist_item_daifukuan_items = (ListView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifukuan_items);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_daifukuan) convertView.getTag();
			}

			holder.p_center_b2b_orderlist_item_daifukuan_orderNum.setText(list
					.get(position).getOrderserial());
			holder.p_center_b2b_orderlist_item_daifukuan_orderTotal
					.setText("");
			holder.p_center_b2b_orderlist_item_daifukuan_orderTotal
					.append(Tools.getPrice(list.get(position).getOrdertotal()));
			holder.p_center_b2b_orderlist_item_daifukuan_createDate
					.setText(DateUtil.simpleFormatDatetime(list.get(position)
							.getCreatedate()));
			holder.p_center_b2b_orderlist_item_daifukuan_state
					.setText(statusArr[Integer.parseInt(list.get(position)
							.getStatus())]);
			holder.p_center_b2b_orderlist_item_daifukuan_items
					.setAdapter(new P_Center_B2B_OrderItemsListAdapter(ctx,
							list.get(position).getItems(),
							R.layout.p_center_b2b_orderitemlist_item, position,
							childClickHandler));

			// This layout has no action button, so the row click is the only action besides item
			// taps; the same holds for the paid, awaiting-shipment, completed and closed branches.
			addDetailsListener(convertView, list.get(position));

			// ****** 已付款 *******
		} else if (currentType == ViewType_yifukuan) {
			ViewHolder_yifukuan holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.p_center_b2b_orderlist_yifukuan_item, null);
				holder = new ViewHolder_yifukuan();
				holder.p_center_b2b_orderlist_item_yifukuan_orderNum = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifukuan_orderNum);
				holder.p_center_b2b_orderlist_item_yifukuan_orderTotal = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifukuan_orderTotal);
				holder.p_center_b2b_orderlist_item_yifukuan_createDate = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifukuan_createDate);
				holder.p_center_b2b_orderlist_item_yifukuan_state = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifukuan_state);
				holder.p_center_b2b_orderlist_item_yifukuan_items = (ListView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifukuan_items);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_yifukuan) convertView.getTag();
			}

			holder.p_center_b2b_orderlist_item_yifukuan_orderNum.setText(list
					.get(position).getOrderserial());
			holder.p_center_b2b_orderlist_item_yifukuan_orderTotal.setText("");
			holder.p_center_b2b_orderlist_item_yifukuan_orderTotal.append(Tools
					.getPrice(list.get(position).getOrdertotal()));
			holder.p_center_b2b_orderlist_item_yifukuan_createDate
					.setText(DateUtil.simpleFormatDatetime(list.get(position)
							.getCreatedate()));
			holder.p_center_b2b_orderlist_item_yifukuan_state
					.setText(statusArr[Integer.parseInt(list.get(position)
							.getStatus())]);
			holder.p_center_b2b_orderlist_item_yifukuan_items
					.setAdapter(new P_Center_B2B_OrderItemsListAdapter(ctx,
							list.get(position).getItems(),
							R.layout.p_center_b2b_orderitemlist_item, position,
							childClickHandler));

			addDetailsListener(convertView, list.get(position));

			// ****** 待发货 *******
		} else if (currentType == ViewType_daifahuo) {
			ViewHolder_daifahuo holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.p_center_b2b_orderlist_daifahuo_item, null);
				holder = new ViewHolder_daifahuo();
				holder.p_center_b2b_orderlist_item_daifahuo_orderNum = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifahuo_orderNum);
				holder.p_center_b2b_orderlist_item_daifahuo_orderTotal = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifahuo_orderTotal);
				holder.p_center_b2b_orderlist_item_daifahuo_createDate = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifahuo_createDate);
				holder.p_center_b2b_orderlist_item_daifahuo_state = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifahuo_state);
				holder.p_center_b2b_orderlist_item_daifahuo_items = (ListView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_daifahuo_items);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_daifahuo) convertView.getTag();
			}

			holder.p_center_b2b_orderlist_item_daifahuo_orderNum.setText(list
					.get(position).getOrderserial());
			holder.p_center_b2b_orderlist_item_daifahuo_orderTotal.setText("");
			holder.p_center_b2b_orderlist_item_daifahuo_orderTotal.append(Tools
					.getPrice(list.get(position).getOrdertotal()));
			holder.p_center_b2b_orderlist_item_daifahuo_createDate
					.setText(DateUtil.simpleFormatDatetime(list.get(position)
							.getCreatedate()));
			holder.p_center_b2b_orderlist_item_daifahuo_state
					.setText(statusArr[Integer.parseInt(list.get(position)
							.getStatus())]);
			holder.p_center_b2b_orderlist_item_daifahuo_items
					.setAdapter(new P_Center_B2B_OrderItemsListAdapter(ctx,
							list.get(position).getItems(),
							R.layout.p_center_b2b_orderitemlist_item, position,
							childClickHandler));

			addDetailsListener(convertView, list.get(position));

			// ****** 已发货 *******
		} else if (currentType == ViewType_yifahuo) {
			ViewHolder_yifahuo holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.p_center_b2b_orderlist_yifahuo_item, null);
				holder = new ViewHolder_yifahuo();
				holder.p_center_b2b_orderlist_item_yifahuo_orderNum = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifahuo_orderNum);
				holder.p_center_b2b_orderlist_item_yifahuo_orderTotal = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifahuo_orderTotal);
				holder.p_center_b2b_orderlist_item_yifahuo_createDate = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifahuo_createDate);
				holder.p_center_b2b_orderlist_item_yifahuo_state = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifahuo_state);
				holder.p_center_b2b_orderlist_item_yifahuo_items = (ListView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yifahuo_items);
				holder.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn = (TextView) convertView
						.findViewById(R.id.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_yifahuo) convertView.getTag();
			}
			
			// Fetched once because it feeds both the nested adapter and the shipped-quantity check
			// below.
			List<CmallOrderItem> itemList = list.get(position).getItems();
			
			holder.p_center_b2b_orderlist_item_yifahuo_orderNum.setText(list
					.get(position).getOrderserial());
			holder.p_center_b2b_orderlist_item_yifahuo_orderTotal.setText("");
			holder.p_center_b2b_orderlist_item_yifahuo_orderTotal.append(Tools
					.getPrice(list.get(position).getOrdertotal()));
			holder.p_center_b2b_orderlist_item_yifahuo_createDate
					.setText(DateUtil.simpleFormatDatetime(list.get(position)
							.getCreatedate()));
			holder.p_center_b2b_orderlist_item_yifahuo_state
					.setText(statusArr[Integer.parseInt(list.get(position)
							.getStatus())]);
			holder.p_center_b2b_orderlist_item_yifahuo_items
					.setAdapter(new P_Center_B2B_OrderItemsListAdapter(ctx,
							itemList,
							R.layout.p_center_b2b_orderitemlist_item, position,
							childClickHandler));

			// 控制“收货”按钮是否可见：所有商品都已发完货才显示
			boolean isShowFahuoBtn = true; 
			// Button shows only when every item's ordered count equals its shipped count, compared
			// as objects with equals. E.g. items with num "3"/shipped "3" and num "2"/shipped "2"
			// show it; one item with num "3"/shipped "1" hides it. An empty item list leaves the
			// flag true. getNum must be non-null for each item.
			for (int i = 0; i < itemList.size(); i++) {
				if (!itemList.get(i).getNum().equals(itemList.get(i).getShippedHasNum())) {
					isShowFahuoBtn = false;
					break;
				} 
			}
			// Both branches set visibility, since a recycled row may still carry the state from
			// the previous order. INVISIBLE, not GONE, keeps the button's space so the row layout
			// does not shift.
			if (isShowFahuoBtn) {
				holder.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn.setVisibility(View.VISIBLE);
			} else {
				holder.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn.setVisibility(View.INVISIBLE);
			}
			
			// Attached whether or not the button is visible.
			addShouhuoListener(holder.p_center_b2c_orderlist_item_yifahuo_shouhuoBtn, list.get(position));
			addDetailsListener(convertView, list.get(position));

			// ****** 已完成 *******
		} else if (currentType == ViewType_yiwancheng) {
			ViewHolder_yiwancheng holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.p_center_b2b_orderlist_yiwancheng_item, null);
				holder = new ViewHolder_yiwancheng();
				holder.p_center_b2b_orderlist_item_yiwancheng_orderNum = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiwancheng_orderNum);
				holder.p_center_b2b_orderlist_item_yiwancheng_orderTotal = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiwancheng_orderTotal);
				holder.p_center_b2b_orderlist_item_yiwancheng_createDate = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiwancheng_createDate);
				holder.p_center_b2b_orderlist_item_yiwancheng_state = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiwancheng_state);
				holder.p_center_b2b_orderlist_item_yiwancheng_items = (ListView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiwancheng_items);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_yiwancheng) convertView.getTag();
			}

			holder.p_center_b2b_orderlist_item_yiwancheng_orderNum.setText(list
					.get(position).getOrderserial());
			holder.p_center_b2b_orderlist_item_yiwancheng_orderTotal.setText("");
			holder.p_center_b2b_orderlist_item_yiwancheng_orderTotal.append(Tools
					.getPrice(list.get(position).getOrdertotal()));
			holder.p_center_b2b_orderlist_item_yiwancheng_createDate
					.setText(DateUtil.simpleFormatDatetime(list.get(position)
							.getCreatedate()));
			holder.p_center_b2b_orderlist_item_yiwancheng_state
					.setText(statusArr[Integer.parseInt(list.get(position)
							.getStatus())]);
			holder.p_center_b2b_orderlist_item_yiwancheng_items
					.setAdapter(new P_Center_B2B_OrderItemsListAdapter(ctx,
							list.get(position).getItems(),
							R.layout.p_center_b2b_orderitemlist_item, position,
							childClickHandler));

			addDetailsListener(convertView, list.get(position));

			// ****** 已关闭 *******
		} else {
			ViewHolder_yiguanbi holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.p_center_b2b_orderlist_yiguanbi_item, null);
				holder = new ViewHolder_yiguanbi();
				holder.p_center_b2b_orderlist_item_yiguanbi_orderNum = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiguanbi_orderNum);
				holder.p_center_b2b_orderlist_item_yiguanbi_orderTotal = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiguanbi_orderTotal);
				holder.p_center_b2b_orderlist_item_yiguanbi_createDate = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiguanbi_createDate);
				holder.p_center_b2b_orderlist_item_yiguanbi_state = (TextView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiguanbi_state);
				holder.p_center_b2b_orderlist_item_yiguanbi_items = (ListView) convertView
						.findViewById(R.id.p_center_b2b_orderlist_item_yiguanbi_items);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_yiguanbi) convertView.getTag();
			}

			holder.p_center_b2b_orderlist_item_yiguanbi_orderNum.setText(list
					.get(position).getOrderserial());
			holder.p_center_b2b_orderlist_item_yiguanbi_orderTotal.setText("");
			holder.p_center_b2b_orderlist_item_yiguanbi_orderTotal.append(Tools
					.getPrice(list.get(position).getOrdertotal()));
			holder.p_center_b2b_orderlist_item_yiguanbi_createDate
					.setText(DateUtil.simpleFormatDatetime(list.get(position)
							.getCreatedate()));
			holder.p_center_b2b_orderlist_item_yiguanbi_state
					.setText(statusArr[Integer.parseInt(list.get(position)
							.getStatus())]);
			holder.p_center_b2b_orderlist_item_yiguanbi_items
					.setAdapter(new P_Center_B2B_OrderItemsListAdapter(ctx,
							list.get(position).getItems(),
							R.layout.p_center_b2b_orderitemlist_item, position,
							childClickHandler));
			addDetailsListener(convertView, list.get(position));
		}
		// Either the recycled convertView or the newly inflated one, now bound to this position.
		return convertView;
	}
	
	// 点击“收货”
	private void addShouhuoListener(final View view,
			final OrderListJsonBean orderBean) {
		// Posts a message to the owner's Handler instead of acting here: what is
		// Constants.P_Center_B2B_OrderList.ReceiveProduct and obj is the order serial string.
		// orderBean is captured when the row is bound, so the serial matches the order the row
		// showed at that time.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击事件监控上报
				List<Object> args = new ArrayList<>();
				args.add(v);
				// Reports the click to MobileDispatcher with the clicked view and a string naming
				// this listener's onClick; the same call comes first in each click handler in this
				// adapter.
				MobileDispatcher.monitorListener(args,
						"com/meltaza/_ui/p_center/b2b/adapter/P_Center_B2B_OrderListAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				Message msg = new Message();
				msg.what = Constants.P_Center_B2B_OrderList.ReceiveProduct;
				msg.obj = orderBean.getOrderserial();
				// sendMessage queues the message on mHandler's Looper, so the handling runs later,
				// not inside onClick.
				mHandler.sendMessage(msg);
			}
		});
	}

	// 点击“订单确认”
	private void addConfirmOrderListener(final View view,
			final OrderListJsonBean orderBean) {
		// Opens the confirmation screen for this order, passing the serial under the extra key
		// "orderNum".
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击事件监控上报
				List<Object> args = new ArrayList<>();
				args.add(v);
				MobileDispatcher.monitorListener(args,
						"com/meltaza/_ui/p_center/b2b/adapter/P_Center_B2B_OrderListAdapter$2", "onClick",
						"onClick(Landroid/view/View;)V");
				Intent intent = new Intent(ctx,
						P_Center_B2B_Order_Confirm.class);
				intent.putExtra("orderNum", orderBean.getOrderserial());
				// No FLAG_ACTIVITY_NEW_TASK is added, so ctx is expected to be an Activity context
				// when starting the screen.
				ctx.startActivity(intent);
			}
		});
	}
	
	// 点击，查看“订单详情”
	private void addDetailsListener(final View view,
			final OrderListJsonBean orderBean) {
		// Set on the whole row view, so a tap anywhere that no child view claims opens the detail
		// screen, using the same "orderNum" extra as the confirm screen.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击事件监控上报
				List<Object> args = new ArrayList<>();
				args.add(v);
				MobileDispatcher.monitorListener(args,
						"com/meltaza/_ui/p_center/b2b/adapter/P_Center_B2B_OrderListAdapter$3", "onClick",
						"onClick(Landroid/view/View;)V");
				Intent intent = new Intent();
				intent.setClass(ctx, P_Center_B2B_Order_Detail.class);
				intent.putExtra("orderNum", orderBean.getOrderserial());
				ctx.startActivity(intent);
			}
		});
	}

	// 待确认
	private static class ViewHolder_daiqueren {
		/**
		 * Holder fields cache the row's child views, found once when the layout is inflated; each
		 * name matches the layout id it comes from.
		 */
		TextView p_center_b2b_orderlist_item_daiqueren_orderNum;
		TextView p_center_b2b_orderlist_item_daiqueren_orderTotal;
		TextView p_center_b2b_orderlist_item_daiqueren_state;
		TextView p_center_b2b_orderlist_item_daiqueren_createDate;
		ListView p_center_b2b_orderlist_item_daiqueren_items;
		/**
		 * Confirm button, present only in this holder.
		 */
		TextView p_center_b2c_orderlist_item_daiqueren_confirmBtn;
	}

	// 待付款
	private static class ViewHolder_daifukuan {
		TextView p_center_b2b_orderlist_item_daifukuan_orderNum;
		TextView p_center_b2b_orderlist_item_daifukuan_orderTotal;
		TextView p_center_b2b_orderlist_item_daifukuan_state;
		TextView p_center_b2b_orderlist_item_daifukuan_createDate;
		ListView p_center_b2b_orderlist_item_daifukuan_items;
	}

	// 已付款
	private static class ViewHolder_yifukuan {
		TextView p_center_b2b_orderlist_item_yifukuan_orderNum;
		TextView p_center_b2b_orderlist_item_yifukuan_orderTotal;
		TextView p_center_b2b_orderlist_item_yifukuan_state;
		TextView p_center_b2b_orderlist_item_yifukuan_createDate;
		ListView p_center_b2b_orderlist_item_yifukuan_items;
	}

	// 待发货
	private static class ViewHolder_daifahuo {
		TextView p_center_b2b_orderlist_item_daifahuo_orderNum;
		TextView p_center_b2b_orderlist_item_daifahuo_orderTotal;
		TextView p_center_b2b_orderlist_item_daifahuo_state;
		TextView p_center_b2b_orderlist_item_daifahuo_createDate;
		ListView p_center_b2b_orderlist_item_daifahuo_items;
	}

	// 已发货
	private static class ViewHolder_yifahuo {
		TextView p_center_b2b_orderlist_item_yifahuo_orderNum;
		TextView p_center_b2b_orderlist_item_yifahuo_orderTotal;
		TextView p_center_b2b_orderlist_item_yifahuo_state;
		TextView p_center_b2b_orderlist_item_yifahuo_createDate;
		ListView p_center_b2b_orderlist_item_yifahuo_items;
		/**
		 * Receive button; its visibility is set again on every bind.
		 */
		TextView p_center_b2c_orderlist_item_yifahuo_shouhuoBtn;
	}

	// 已完成
	private static class ViewHolder_yiwancheng {
		TextView p_center_b2b_orderlist_item_yiwancheng_orderNum;
		TextView p_center_b2b_orderlist_item_yiwancheng_orderTotal;
		TextView p_center_b2b_orderlist_item_yiwancheng_state;
		TextView p_center_b2b_orderlist_item_yiwancheng_createDate;
		ListView p_center_b2b_orderlist_item_yiwancheng_items;
	}

	// 已关闭
	private static class ViewHolder_yiguanbi {
		TextView p_center_b2b_orderlist_item_yiguanbi_orderNum;
		TextView p_center_b2b_orderlist_item_yiguanbi_orderTotal;
		TextView p_center_b2b_orderlist_item_yiguanbi_state;
		TextView p_center_b2b_orderlist_item_yiguanbi_createDate;
		ListView p_center_b2b_orderlist_item_yiguanbi_items;
	}

	// 点击子列表中的商品，查看所属订单详情（msg.arg1 为订单位置）
	Handler childClickHandler = new Handler() {
		// The field initializer creates this Handler with the no-arg constructor, which binds it
		// to the Looper of the thread that builds the adapter, so the adapter must be constructed
		// on a thread that has a Looper, such as the main thread.
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.setClass(ctx, P_Center_B2B_Order_Detail.class);
			// arg1 is read as an index into the current list when the message is handled, so the
			// order opened is whichever one sits at that position at that moment.
			intent.putExtra("orderNum", list.get(msg.arg1).getOrderserial());
			ctx.startActivity(intent);
		}
	};
}

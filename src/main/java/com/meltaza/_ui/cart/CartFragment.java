/*
 * Shows the shopping cart as an expandable list, loads it from the server and lets the user
 * select, delete, change quantities and go to checkout. Each onResume resets the footer and calls
 * getData, whose Volley reply is posted to mHandler, which builds a fresh CartAdapter and expands
 * and selects every group. The adapter reports back through cartHandler with the running total and
 * count, the select-all state and quantity changes, which updateShoppingCart sends to the server.
 * Deletion and checkout both use the adapter's selected id string. Checkout asks for login first
 * when no member id is stored, and carries on through onActivityResult after a successful login.
 */
package com.meltaza._ui.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.adapter.CartAdapter;
import com.meltaza._ui.p_center.Login;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.category.CartListResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.ExitUtils;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint check is suppressed because the fragment has only a constructor that takes an argument.
 */
@SuppressLint("ValidFragment")
public class CartFragment extends RootBaseFragment implements View.OnClickListener {
	/**
	 * Request codes for the Login activity; only LOGIN_CLEARING_CODE leads on to checkout when the
	 * result comes back.
	 */
	private static final int LOGIN_CLEARING_CODE = 1;
	private static final int LOGIN_CARTLIST_CODE = 2;

	private ExpandableListView cartListView;
	private CartAdapter cartAdapter;
	@InjectView(R.id.cart_clearing) Button cart_clearing;
	private CheckBox cart_total_checkbox;
	private TextView cart_total;
	private LinearLayout cart_shopList_linear, cart_shopList_none_linear, cart_login_layout;
	private LinearLayout cart_header_back;
	/**
	 * chooseCount and total hold the latest count and price string from cartHandler message 0;
	 * total stays null until the first such message, and toClearing passes it on as is.
	 */
	private int chooseCount = 0;
	private String total;
	/**
	 * type 1 hides the header back button and type 2 shows it; any other value leaves it as the
	 * layout sets it.
	 */
	private int type;

	public CartFragment(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; ButterKnife then binds cart_clearing from this view, and
		// onDestroyView resets that binding.
		View view = inflater.inflate(R.layout.common_cart, null);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These lookups go through the activity's view hierarchy, so they run here, after
		// onCreateView has returned the fragment view.
		cart_header_back = (LinearLayout) getActivity().findViewById(R.id.cart_header_back);
		if (type == 1) {
			cart_header_back.setVisibility(View.INVISIBLE);
		} else if (type == 2) {
			cart_header_back.setVisibility(View.VISIBLE);
		}
		cart_header_back.setOnClickListener(this);
		initUI();
	}

	private void initUI() {
		// --get view
		cartListView = (ExpandableListView) getActivity().findViewById(R.id.cart_list);
		cartListView.setGroupIndicator(null);
		cart_total_checkbox = (CheckBox) getActivity().findViewById(R.id.cart_total_checkbox);
		cart_total_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/CartFragment$1", "onClick", "onClick(Landroid/view/View;)V");
				// The click listener reads the state after the toggle, so checked means select
				// everything; before the first list reply there is no adapter and the click only
				// changes the box.
				boolean isChecked = ((CheckBox) v).isChecked();
				if (cartAdapter == null) {
					return;
				}
				if (isChecked) {
					// ----select all group item
					cartAdapter.selectAll();
				} else {
					// ---cancel all group item select
					cartAdapter.cancelAll();
				}
			}
		});
		cart_total = (TextView) getActivity().findViewById(R.id.cart_total);
		getActivity().findViewById(R.id.home_b2c_cart_delete).setOnClickListener(this);
		cart_clearing.setOnClickListener(this);
		cart_shopList_linear = (LinearLayout) getActivity().findViewById(R.id.cart_shopList_linear);
		cart_shopList_none_linear = (LinearLayout) getActivity().findViewById(R.id.cart_shopList_none_linear);
		getActivity().findViewById(R.id.cart_login_btn).setOnClickListener(this);
		getActivity().findViewById(R.id.cart_back_to_home).setOnClickListener(this);
		cart_login_layout = (LinearLayout) getActivity().findViewById(R.id.cart_login_layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same broadcast is sent after each successful delete, so its receiver hears of both
		// cases.
		Intent updateCartCountIntent = new Intent("sysmain_bottom_bar_cart_count");
		getActivity().sendBroadcast(updateCartCountIntent);
		// The request is asynchronous, so the resets below run before the reply; a requestSuccess
		// reply then builds a new adapter and selects all.
		getData();
		// An empty member id means nobody is logged in, which shows the login prompt; the same
		// test guards checkout in onClick.
		if (SystemInfo.getInstance(getActivity()).getMemberid().equals("")) {
			cart_login_layout.setVisibility(View.VISIBLE);
		} else {
			cart_login_layout.setVisibility(View.GONE);
		}
		// The footer shows a zero price and the plain checkout label until cartHandler receives a
		// new total.
		cart_total_checkbox.setChecked(false);
		cart_clearing.setText("去结算");
		cart_total.setText("");
		cart_total.append(Tools.getPrice("0"));
		// Paired with onPageEnd in onPause, so MobclickAgent counts the time the cart page is
		// visible.
		MobclickAgent.onPageStart("购物车");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("购物车");
	}

	/**
	 * Codes (Constants.Cart): requestSuccess list loaded, deleteSuccess delete succeeded,
	 * cartEmpty empty list or load failure, deleteFaile delete failed. Every message first
	 * dismisses the load dialog.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.Cart.requestSuccess:
				// The obj is the bean from getData; each summary is one group, and all groups are
				// expanded so every item shows, then all are selected so a freshly loaded cart
				// starts fully chosen.
				CartListResultBean product = (CartListResultBean) msg.obj;
				cartAdapter = new CartAdapter(new WeakReference<>(getActivity()), cartHandler, product);
				cartListView.setAdapter(cartAdapter);
				for (int i = 0; i < product.getSummaries().size(); i++) {
					cartListView.expandGroup(i);
				}
				cartAdapter.selectAll();
				cart_shopList_linear.setVisibility(View.VISIBLE);
				cart_shopList_none_linear.setVisibility(View.GONE);
				break;
			case Constants.Cart.deleteSuccess:
				getActivity().sendBroadcast(new Intent("sysmain_bottom_bar_cart_count"));
				cart_total_checkbox.setChecked(false);
				// The reload is asynchronous, so cancelAll clears the selection on the current
				// adapter, and the reply later replaces it with a new adapter that selects all
				// again.
				getData();
				cartAdapter.cancelAll();
				break;
			case Constants.Cart.cartEmpty:
				cart_shopList_linear.setVisibility(View.GONE);
				cart_shopList_none_linear.setVisibility(View.VISIBLE);
				break;
			case Constants.Cart.deleteFaile:
				TT.showShort(getActivity(), "订单删除失败");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Receives messages from CartAdapter, which gets this handler in its constructor: what 0
	 * carries the total as obj and the selected count in arg1, 1 the select-all state, 2 an item
	 * to delete, and 3 a cart id with the new quantity in arg1.
	 */
	Handler cartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // update price
				total = msg.obj.toString();
				cart_total.setText("");
				cart_total.append(Tools.getPrice(total));
				// Example: obj "25.00" with arg1 2 shows the price formatted from 25.00 and the
				// button label 去结算(2).
				chooseCount = msg.arg1;
				cart_clearing.setText("去结算(" + chooseCount + ")");
				break;
			case 1:
				boolean isSelectAll = (Boolean) msg.obj;
				// setChecked does not fire the checkbox's OnClickListener, so this only mirrors
				// the adapter's state and does not call selectAll or cancelAll back.
				cart_total_checkbox.setChecked(isSelectAll);

				break;
			case 2:
				deleteCartItem(msg.obj.toString());
				break;
			case 3:
				updateShoppingCart(msg.obj.toString(), msg.arg1);
				break;
			}
		}
	};
	View.OnClickListener okDelete = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/CartFragment$12", "onClick", "onClick(Landroid/view/View;)V");
		}
	};
	/**
	 * Starts login for checkout with the same request code as the clearing dialog, then closes the
	 * alert dialog.
	 */
	View.OnClickListener ok = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/CartFragment$13", "onClick", "onClick(Landroid/view/View;)V");
			startActivityForResult(new Intent(getActivity(), Login.class), LOGIN_CLEARING_CODE);
			dismissAlertDialog();
		}
	};
	View.OnClickListener cancel = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/CartFragment$14", "onClick", "onClick(Landroid/view/View;)V");
			dismissAlertDialog();
		}
	};
	View.OnClickListener cancelClearing = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/CartFragment$15", "onClick", "onClick(Landroid/view/View;)V");
			dismissAlertDialog();
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends no parameters; result "1" posts the bean as requestSuccess, and any other result or a
	 * network error posts cartEmpty, so a failed load is shown the same way as an empty cart.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		String url = InterfaceURL.cartList;
		JsonBeanRequest<CartListResultBean> userRequest = new JsonBeanRequest<CartListResultBean>(url, params, CartListResultBean.class, new Response.Listener<CartListResultBean>() {
			@Override
			public void onResponse(CartListResultBean product) {
				if (product.getResult().equals("1")) {
					Message msg = new Message();
					msg.what = Constants.Cart.requestSuccess;
					msg.obj = product;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(Constants.Cart.cartEmpty);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHandler.sendEmptyMessage(Constants.Cart.cartEmpty);
				System.out.println("fail");
			}
		});
		addToRequestQueue(userRequest);
	}

	private void deleteCart(String cartItemIds) {
		// The dialog is dismissed when mHandler gets deleteSuccess or deleteFaile.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		String url = InterfaceURL.delCart;
		// cartItemIds is the adapter's selected id string, sent unchanged as cartIds.
		params.put("cartIds", cartItemIds);
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean product) {
				if (product.getResult().equals("1")) {
					mHandler.sendEmptyMessage(Constants.Cart.deleteSuccess);
				} else {
					mHandler.sendEmptyMessage(Constants.Cart.deleteFaile);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHandler.sendEmptyMessage(Constants.Cart.deleteFaile);
				System.out.println("fail");
			}
		});
		addToRequestQueue(userRequest);
	}

	/**
	 * Sends the quantity as a decimal string, so num 3 becomes "3". On success the list stays as
	 * the adapter already shows it. On a failed result or a network error, getData reloads the
	 * cart so the display returns to the server's numbers.
	 */
	private void updateShoppingCart(String cartId, int num) {
		Map<String, String> params = new HashMap<String, String>();
		String url = InterfaceURL.updateCartNum;
		params.put("cartId", cartId);
		params.put("num", num + "");
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean product) {
				if (product.getResult().equals("1")) {
				} else {
					getData();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				getData();
				System.out.println("fail");
			}
		});
		addToRequestQueue(userRequest);
	}

	private void deleteCartItem(String item) {
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/CartFragment", "onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.cart_header_back:
			getActivity().finish();
			break;
		// Deleting needs a loaded adapter; an empty id string means nothing is selected and only
		// shows a hint. Otherwise a confirm dialog calls deleteCart with the ids captured at click
		// time.
		case R.id.home_b2c_cart_delete:
			if (cartAdapter != null) {
				final String cartIds = cartAdapter.getSelectedItemId();
				if (!cartIds.equals("")) {
					new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("删除商品").setContentText("是否删除已选中的商品？").setConfirmText("删除").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							deleteCart(cartIds);
						}
					}).show();
				} else {
					TT.showShort(getActivity(), "请选择商品");
				}
			}
			break;
		case R.id.cart_login_btn:
			Intent intent = new Intent();
			intent.setClass(getActivity(), Login.class);
			// onActivityResult does nothing for this code; the cart and the login prompt are
			// refreshed by onResume when this fragment resumes.
			startActivityForResult(intent, LOGIN_CARTLIST_CODE);
			break;
		case R.id.cart_back_to_home:
			// Broadcasts the switch to the home tab, then closes the activities tracked by
			// ExitUtils.
			getActivity().sendBroadcast(new Intent("sysmain_bottom_bar_to_home"));
			ExitUtils.getInstance().finishAllActivity();
			break;
		case R.id.cart_clearing:
			// With no stored member id, checkout asks the user to log in first; confirming starts
			// Login with LOGIN_CLEARING_CODE, so onActivityResult can go on to toClearing.
			if (SystemInfo.getInstance(getActivity()).getMemberid().equals("")) {
				new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("友情提示").setContentText("请登录后再进行结算，是否现在登录？").setConfirmText("登录").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						startActivityForResult(new Intent(getActivity(), Login.class), LOGIN_CLEARING_CODE);
					}
				}).show();
			} else {
				toClearing();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens Clearing with the selected ids and the last total from cartHandler. It does nothing
	 * without an adapter and only shows a hint when nothing is selected.
	 */
	private void toClearing() {
		if (cartAdapter != null) {
			final String cartIds = cartAdapter.getSelectedItemId();
			if (!cartIds.equals("")) {
				Intent intent = new Intent(getActivity(), Clearing.class);
				intent.putExtra("cartIds", cartIds);
				intent.putExtra("total", total);
				startActivity(intent);
			} else {
				TT.showShort(getActivity(), "请选择商品");
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the injected cart_clearing reference so the destroyed view is no longer held.
		ButterKnife.reset(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case LOGIN_CLEARING_CODE:
			// a login started from the clearing button continues to clearing
			if (resultCode == Login.LOGIN_SUCCESS_CODE) {
				toClearing();
			}
			break;
		case LOGIN_CARTLIST_CODE:
			break;
		}
	}
}

/*
 * Order confirmation screen for the cart entries passed in as cartIds. On create it posts the cart
 * confirmation request, and mHandler handles the reply. The handler builds the address, invoice
 * and per-shop list, then shows the goods total plus the fee of the delivery option selected for
 * each shop. Whenever an address is shown, whether on load or after returning from the address
 * screen, a delivery recalculation is posted; its result replaces dbenList and the total is
 * rebuilt. The submit button posts the order with each shop's items, selected fee and remark, then
 * opens the payment screen.
 */
package com.meltaza._ui.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meltaza.R;
import com.meltaza._ui._widget.MeasureListView;
import com.meltaza._ui.cart.adapter.ClearingAdapter;
import com.meltaza._ui.p_center.address.ReceiveAddress;
import com.meltaza._ui.p_center.invoice.Invoice;
import com.meltaza.asynchttp.AsyncHttpPost;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.category.DeliveryTypeBean;
import com.meltaza.jbean.category.ShoppingCartSummary;
import com.meltaza.jbean.order.CartConfirmResultBean;
import com.meltaza.jbean.order.CartSummaryBean;
import com.meltaza.jbean.order.PayConfirmBean;
import com.meltaza.jbean.order.PayConfirmItemBean;
import com.meltaza.jbean.order.PayConfirmResultBean;
import com.meltaza.jbean.order.PayConfirmSummariesbean;
import com.meltaza.jbean.order.ReCalcDeliveryResultBean;
import com.meltaza.jbean.order.ShopDeliveryBean;
import com.meltaza.jbean.order.SsoInvoice;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Clearing extends RootbaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * These fields are filled by ButterKnife.inject in onCreate and nulled by ButterKnife.reset in
	 * onDestroy, so they are only usable between those two calls.
	 */
	@InjectView(R.id.cart_clearing)Button cart_clearing;
	@InjectView(R.id.clearing_shop_list)MeasureListView clearing_shop_list;
	@InjectView(R.id.clearing_edit_address)LinearLayout clearing_edit_address;
	@InjectView(R.id.clearing_address_layout)LinearLayout clearing_address_layout;
	@InjectView(R.id.clearing_noAddress_layout)RelativeLayout clearing_noAddress_layout;
    @InjectView(R.id.clearing_address_name)TextView clearing_address_name;
    @InjectView(R.id.clearing_address_phone)TextView clearing_address_phone;
    @InjectView(R.id.clearing_invoice)TextView clearing_invoice;
    @InjectView(R.id.clearing_address_fulladdress)TextView clearing_address_fulladdress;
    @InjectView(R.id.clearing_invoice_layout)LinearLayout clearing_invoice_layout;
    @InjectView(R.id.clearing_total)TextView clearing_total;
	private ClearingAdapter adapter;

	/**
	 * One request code serves both the address and the invoice screens. onActivityResult tells the
	 * results apart by resultCode instead: 3 for an address and 4 for an invoice.
	 */
	private static final int CLEARING_REQUEST_CODE = 1;
	private String cartIds;
	/**
	 * The sum of the selected delivery fee of every shop. It is rebuilt from zero each time the
	 * total is redrawn, so it never carries over an earlier selection.
	 */
	private BigDecimal logisticsPrice;
	/**
	 * Indexed by the invoice title parsed as an int. Titles 1 and 2 pick the two labels, and 0
	 * picks an empty label.
	 */
	private String[] invoiceTypeArr = { "", "个人", "公司" };

	/**
	 * Goods total handed in by the caller as a decimal string. BigDecimal parses it each time the
	 * total is built, so it must be numeric by then.
	 */
	private String total = "";

	// 当前选择的地址h
	private SsoMemberAddress mAddress;
	/**
	 * Chosen invoice, or null for none; null is sent to the server as an empty defaultInvoice.
	 */
	private SsoInvoice mInvoice;
	private AsyncHttpPost SubOrderPost;

	/**
	 * Delivery options per shop, read by shop position in the same order as crb's summaries. It
	 * must therefore hold at least as many entries as there are summaries.
	 */
	private List<ShopDeliveryBean> dbenList;
	/**
	 * Confirmation reply, set in the requestSuccess case before initUI runs; initUI, the fee loops
	 * and payConfirm all read it.
	 */
	private CartConfirmResultBean crb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_clearing);
		this.setHeaderName("订单确认", this, true);

		// Another screen can close this one by broadcasting this action. exitReceiver removes
		// itself when it fires.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("clearing_finish_broad");
		registerReceiver(exitReceiver, intentFilter);
		
		cartIds = getIntent().getStringExtra("cartIds");
		total = getIntent().getStringExtra("total");

        // Views are looked up in the layout set just above, so this must follow setContentView. It
        // must also run before the confirmation reply starts filling the views.
        ButterKnife.inject(this);
		doJiesuan();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("结算");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("结算");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Asks for the cart confirmation of cartIds. Result "1" is forwarded to mHandler as
	 * Constants.Clearing.requestSuccess and anything else as requestFailure. A network error
	 * closes the screen.
	 */
	private void doJiesuan(){
		// The dialog is closed by mHandler for either result, or by the error listener below.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cartIds", cartIds);
		String url = InterfaceURL.cartConfirm;
		JsonBeanRequest<CartConfirmResultBean> userRequest = new JsonBeanRequest<CartConfirmResultBean>(
				url, params, CartConfirmResultBean.class,
				new Response.Listener<CartConfirmResultBean>() {
					@Override
					public void onResponse(final CartConfirmResultBean response) {
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = Constants.Clearing.requestSuccess;
							msg.obj = response;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = Constants.Clearing.requestFailure;
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						TT.showShort(Clearing.this, "数据异常，如需购买请联系客服人员");
						dismissLoadDialog();
						finish();
					}
				});
		addToRequestQueue(userRequest);
	}
	
	/**
	 * Message codes (Constants.Clearing): requestSuccess confirmation loaded, requestFailure
	 * confirmation refused, reCalcDeliverySuccess delivery options recalculated,
	 * reCalcDeliveryFailure recalculation refused (obj is the text), refreshTotal redraw the shops
	 * and rebuild the total.
	 */
	Handler mHandler = new Handler() {
		// The handler is created as a field of the activity, so it runs on the main thread and may
		// touch views. Every message first closes the loading dialog.
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.Clearing.requestSuccess:
				crb = (CartConfirmResultBean) msg.obj;
				// initUI sets dbenList from crb before the fee loop below reads it. If an address
				// exists, initUI also posts a recalculation whose reply redraws the total later.
				initUI();
				logisticsPrice = BigDecimal.ZERO;
				for(int i=0;i<crb.getSummaries().size();i++){
					// Example: two shops with selected fees "5" and "0.00" give logisticsPrice
					// 5.00. With total "100", 105.00 is passed to Tools.getPrice.
					logisticsPrice = logisticsPrice.add(new BigDecimal(getSelectedDelivery(i).getValue()));
				}
				BigDecimal tot=new BigDecimal(total);
				tot=tot.add(logisticsPrice);
				// Clearing before appending leaves only the new price in the view.
				clearing_total.setText("");
				clearing_total.append(Tools.getPrice(tot));
				break;
			case Constants.Clearing.requestFailure:
				CartConfirmResultBean errorResult = (CartConfirmResultBean) msg.obj;
				TT.showShort(Clearing.this, errorResult.getMsg());
				break;
			case Constants.Clearing.reCalcDeliverySuccess:
				ReCalcDeliveryResultBean reCalcDelivery = (ReCalcDeliveryResultBean) msg.obj;
				dbenList=reCalcDelivery.getDbenList();
				// The adapter and dbenList get the new list before refreshTotal rebuilds the total,
				// since getSelectedDelivery reads dbenList by shop position.
				adapter.setShopDeliveryList(dbenList);
				adapter.notifyDataSetChanged();
				mHandler.sendEmptyMessage(Constants.Clearing.refreshTotal);
				break;
			case Constants.Clearing.reCalcDeliveryFailure:
				// obj holds only the server's message text, not the whole bean.
				TT.showShort(Clearing.this, msg.obj.toString());
				break;
			case Constants.Clearing.refreshTotal:
				// Redraws the shop rows, then rebuilds the fee sum from scratch using the current
				// selections in dbenList.
				adapter.notifyDataSetChanged();
				logisticsPrice = BigDecimal.ZERO;
				// Same sum as in case requestSuccess.
				for(int i=0;i<crb.getSummaries().size();i++){
					logisticsPrice = logisticsPrice.add(new BigDecimal(getSelectedDelivery(i).getValue()));
				}
				BigDecimal tota=new BigDecimal(total);
				tota=tota.add(logisticsPrice);
				clearing_total.setText("");
				clearing_total.append(Tools.getPrice(tota));
				break;
			}
		};
	};

	/**
	 * Needs a non-null mAddress; its only caller, initAddress, calls it only after setting one. A
	 * failed request goes to DeliveryErrorListener, which closes the dialog but keeps the screen
	 * open.
	 */
	private void reCalcDelivery() {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("addressId", mAddress.getAddressId().toString());
		params.put("cartIds", cartIds);
		addToRequestQueue(new JsonBeanRequest<ReCalcDeliveryResultBean>(InterfaceURL.reCalcDelivery, params,
				ReCalcDeliveryResultBean.class, new ReCalcDeliveryListener(this), new DeliveryErrorListener(this)));
	}

	private void initUI() {
		// Passing null makes initAddress pick an address from crb's list and makes initInvoice
		// show no invoice.
		initAddress(null);
		initInvoice(null);
        this.cart_clearing.setOnClickListener(this);
        // Counts item lines, not quantities. For example, two shops with 2 and 3 lines label the
        // button with 5.
        int itemSize=0;
        for(int i=0;i<crb.getSummaries().size();i++){
        	itemSize+=crb.getSummaries().get(i).getItems().size();
        }
        this.cart_clearing.setText("去结算"+"("+itemSize+")");
		// The adapter receives mHandler so it can post messages back to this screen. The context
		// is held through a weak reference.
		this.adapter = new ClearingAdapter(new WeakReference<Context>(this),mHandler);
		dbenList = crb.getDbenList();
		this.adapter.setShopDeliveryList(dbenList);
		this.adapter.setData(crb.getSummaries());
		this.clearing_shop_list.setAdapter(this.adapter);
		clearing_total.setText("");
		// Shows the goods total alone; the requestSuccess case adds the fees as soon as initUI
		// returns.
		clearing_total.append(Tools.getPrice(total));
	}

	private void initAddress(SsoMemberAddress tempAddress) {
		// Null means choose from the confirmation list. The first address is taken, then replaced
		// by the last one whose default flag is "1". An empty list leaves no address.
		if (tempAddress == null) {
			if (crb.getAddressList().size()!=0) {
				mAddress = crb.getAddressList().get(0);
				for (SsoMemberAddress bean : crb.getAddressList()) {
					if (bean.getIsDefault().equals("1")) {
						mAddress = bean;
					}
				}
			} else {
				mAddress = null;
			}
		} else {
			mAddress = tempAddress;
		}

		if (mAddress != null) {
			this.clearing_address_layout.setVisibility(View.VISIBLE);
			this.clearing_noAddress_layout.setVisibility(View.GONE);
		this.clearing_address_name.setText(mAddress.getReceiver() == null ? ""
				: mAddress.getReceiver());
		this.clearing_address_phone.setText(mAddress.getMobile() == null ? ""
				: mAddress.getMobile());
		// Area, address name and detail fall back to empty strings before they are joined after
		// province and city.
		String area = mAddress.getArea() == null ? "" : mAddress.getArea();
		String addressName = mAddress.getAddressName() == null ? "" : mAddress
				.getAddressName();
		String fullAddress = mAddress.getFullAddress() == null ? "" : mAddress
				.getFullAddress();
		this.clearing_address_fulladdress.setText(mAddress.getProvince()
				+ mAddress.getCity() + area + addressName + fullAddress);
		
		// Every shown address triggers a recalculation, so the delivery fees follow the
		// destination.
		reCalcDelivery();
		
		} else {
			clearing_address_layout.setVisibility(View.GONE);
			clearing_noAddress_layout.setVisibility(View.VISIBLE);
		}
		// The listener is set in both branches, so an address can be added when none exists.
		clearing_edit_address.setOnClickListener(this);
	}

	private void initInvoice(SsoInvoice invoice) {
		this.mInvoice = invoice;
		if (invoice == null) {
			this.clearing_invoice.setText("无");
		} else {
			// The title must parse to 0, 1 or 2 to index invoiceTypeArr. For example, title "2"
			// shows the label at index 2, then the fixed text, then the invoice name.
			this.clearing_invoice.setText(invoiceTypeArr[Integer.parseInt(this.mInvoice.getInvoiceTitle())]+"发票: "+this.mInvoice.getName());
		}
		clearing_invoice_layout.setOnClickListener(this);
	}

	/**
	 * Description:请求结算接口
	 */
	private void payConfirm() {
		// Builds one summary per shop, in crb order. Each holds the shop id, the selected delivery
		// fee, the remark typed in that adapter row, and each item's id, count, price, product and
		// sku fields.
		showLoadDialog();
		// The date format only affects Date fields that are serialized into prtJson.
		Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		PayConfirmBean pfb = new PayConfirmBean();
		PayConfirmSummariesbean sbean;
		List<PayConfirmSummariesbean> summariesList = new ArrayList<PayConfirmSummariesbean>();
		for (int i = 0; i < crb.getSummaries().size(); i++) {
			sbean = new PayConfirmSummariesbean();
			PayConfirmItemBean payItem;
			ShoppingCartSummary scs;
			List<PayConfirmItemBean> items = new ArrayList<PayConfirmItemBean>();
			sbean.setShopId(crb.getSummaries().get(i).getShopId());
			sbean.setLogostocsPrice(getSelectedDelivery(i).getValue());
			sbean.setRemark(adapter.getRemarkContent(i));
			
			for (int j = 0; j < crb.getSummaries().get(i).getItems().size(); j++) {
				payItem = new PayConfirmItemBean();
				scs = crb.getSummaries().get(i).getItems().get(j);
				payItem.setItemId(scs.getItemId());
				payItem.setNum(scs.getNum());
				payItem.setPrice(scs.getPrice());
				payItem.setProductId(scs.getProductId());
				payItem.setProductItemSku(scs.getProductItemSku());
				payItem.setPrtSkuId(scs.getPrtSkuId());
				items.add(payItem);
			}
			sbean.setItems(items);
			summariesList.add(sbean);
		}
		pfb.setSummaries(summariesList);

		Map<String, String> params = new HashMap<String, String>();
		// mAddress must be set here; onClick only calls payConfirm when an address exists.
		params.put("defaultAddress", this.mAddress.getAddressId().toString());
		params.put("defaultInvoice", this.mInvoice == null ? "" : this.mInvoice
				.getInvoiceId().toString());
		params.put("source", "0");
		params.put("prtJson", g.toJson(pfb));
		JsonBeanRequest<PayConfirmResultBean> userRequest = new JsonBeanRequest<PayConfirmResultBean>(
				InterfaceURL.payconfirm, params, PayConfirmResultBean.class,
				new Response.Listener<PayConfirmResultBean>() {
					@Override
					public void onResponse(final PayConfirmResultBean r) {
						if (r.getResult().equals("1")) {
							Intent intent = new Intent();
							intent.setClass(Clearing.this, PayNew.class);
							// Single quotes are stripped from the order number before it goes to
							// the payment screen, together with the order total and product names.
							intent.putExtra("order", r.getOrderNum().replace("'", ""));
							intent.putExtra("total", r.getOrderTotal().toString());
							intent.putExtra("productName", r.getProductNameList());
							startActivity(intent);
							Clearing.this.finish();
							dismissLoadDialog();
						} else {
							dismissLoadDialog();
							TT.showShort(Clearing.this, r.getMsg().toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Errors are logged and shown to the user. The dialog closes and the screen stays open.
						Logger.e(arg0.getMessage());
						dismissLoadDialog();
						TT.showShort(Clearing.this, "订单提交失败，请检查网络后重试");
					}
				});
		addToRequestQueue(userRequest);
	}

	/**
	 * Returns the selected option of the shop at position. If several are selected it returns the
	 * last one; if none is selected it returns null.
	 */
	private DeliveryTypeBean getSelectedDelivery(int position) {
		DeliveryTypeBean child=null;
		for (int i=0;i<dbenList.get(position).getChildren().size();i++) {
			if(dbenList.get(position).getChildren().get(i).isSelected()){
				child=dbenList.get(position).getChildren().get(i);
			}
		}
		return child;
	}

	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		// Reports the click to a monitoring library before the click itself is handled.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/Clearing", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back://返回
			finish();
			break;
		case R.id.cart_clearing:
			// Without an address no order is posted, and a toast asks the user to choose one.
			if (this.mAddress != null) {
				payConfirm();
			} else {
				TT.showShort(this, "请选择收货地址");
			}
			break;
		case R.id.clearing_edit_address:
			Intent intent = new Intent(this, ReceiveAddress.class);
			// The current address, which may be null, is passed along so the address screen can
			// start from it.
			intent.putExtra("address", this.mAddress);
			startActivityForResult(intent, CLEARING_REQUEST_CODE);
			break;
		case R.id.clearing_invoice_layout:
			Intent intentInvoice = new Intent(this, Invoice.class);
			intentInvoice.putExtra("invoice", this.mInvoice);
			startActivityForResult(intentInvoice, CLEARING_REQUEST_CODE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes 3 and 4 are acted on; any other result, including a cancel, leaves the
		// address and invoice unchanged.
		if (requestCode == CLEARING_REQUEST_CODE
				&& resultCode == 3) {
			if (data != null) {
				SsoMemberAddress mAddressBean = (SsoMemberAddress) data
						.getSerializableExtra("address");
				initAddress(mAddressBean);
			} else {
				// With no data, the address is picked again from the confirmation list, as on
				// load.
				initAddress(null);
			}
		} else if (requestCode == CLEARING_REQUEST_CODE
				&& resultCode == 4) {
			if (data != null) {
				SsoInvoice mInvoice = (SsoInvoice) data
						.getSerializableExtra("invoice");
				initInvoice(mInvoice);
			} else {
				// With no data, the invoice is cleared back to none.
				initInvoice(null);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
		if (SubOrderPost != null && !SubOrderPost.getRequest().isAborted()) {
			SubOrderPost.getRequest().abort();
		}
		// Unregistering a receiver twice throws. The empty catch absorbs that case, which happens
		// when exitReceiver has already removed itself.
		try {
			if (exitReceiver != null) {
				this.unregisterReceiver(exitReceiver);
			}
		} catch (Exception e) {
			// the receiver may already have unregistered itself in onReceive
		}
	}

	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// The receiver removes itself before finishing the activity, so it acts at most once.
			Clearing.this.unregisterReceiver(this);
			((Activity) arg0).finish();
		}
	};
}

/*
 * Shows the order confirmation for buying one product directly, and sends that order to the
 * server. onCreate reads the product, shop, SKU and quantity extras and posts them. The reply
 * arrives on mHandler, which stores it in drb and builds the address, invoice and per-shop
 * delivery list through initUI. Each address choice, whether on load or on return from the address
 * screen, posts a delivery recalculation; its reply replaces dbenList and refreshes the total,
 * which is the item subtotal plus the selected delivery price. The checkout button builds a JSON
 * order from drb, the selected deliveries and the remarks, and on success opens PayNew with the
 * order number and total.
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
import android.widget.Toast;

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
import com.meltaza.asynchttp.BaseRequest;
import com.meltaza.asynchttp.DefaultThreadPool;
import com.meltaza.asynchttp.RequestParameter;
import com.meltaza.asynchttp.RequestResultCallback;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.category.DeliveryTypeBean;
import com.meltaza.jbean.category.ShoppingCartSummary;
import com.meltaza.jbean.order.CartConfirmResultBean;
import com.meltaza.jbean.order.DirectBuyResultBean;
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

import org.json.JSONObject;

/**
 * 直接购买结算
 * prtId	商品id
 * shopId	店铺id
 * prtSkuId	商品单品id
 * num	购买数量
 *
 */
public class ClearingDirectBuy extends RootbaseFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.cart_clearing) Button cart_clearing;//结算
	/**
	 * Holds one row per shop summary through ClearingAdapter. Its data is set in initUI.
	 */
	@InjectView(R.id.clearing_shop_list) MeasureListView clearing_shop_list;
	
	@InjectView(R.id.clearing_edit_address) LinearLayout clearing_edit_address;//收货人信息栏
	@InjectView(R.id.clearing_address_layout) LinearLayout clearing_address_layout;
	/**
	 * Shown in place of clearing_address_layout when no address is selected. initAddress switches
	 * the two so that one of them is visible at a time.
	 */
	@InjectView(R.id.clearing_noAddress_layout) RelativeLayout clearing_noAddress_layout;
	@InjectView(R.id.clearing_address_name) TextView clearing_address_name;
	@InjectView(R.id.clearing_address_phone) TextView clearing_address_phone;
	@InjectView(R.id.clearing_address_fulladdress) TextView clearing_address_fulladdress;
	
	@InjectView(R.id.clearing_invoice_layout) LinearLayout clearing_invoice_layout;//发票
	@InjectView(R.id.clearing_invoice) TextView clearing_invoice;
	/**
	 * Indexed by the parsed invoice title in initInvoice, so only titles 0 to 2 are in range. For
	 * example, title "2" picks the third entry.
	 */
	private String[] invoiceTypeArr={"","个人","公司"};
	@InjectView(R.id.clearing_total) TextView clearing_total;//总价
	/**
	 * The item subtotal as a plain decimal string. It stays empty until initUI sets it, and
	 * parsing an empty string throws, so cases refreshTotal and 134 must run after initUI.
	 */
	private String total="";
	/**
	 * Shared by the address and invoice screens. onActivityResult tells their results apart by
	 * result code 3 or 4.
	 */
	private static final int CLEARING_REQUEST_CODE=1;

	private ClearingAdapter adapter;
	/**
	 * Delivery groups in the same order as drb's summaries: getSelectedDelivery reads entry i for
	 * summary i. Each successful recalculation replaces the list.
	 */
	private List<ShopDeliveryBean> dbenList;
	/**
	 * Null when drb lists no address. Checkout and delivery recalculation both need it set.
	 */
	private SsoMemberAddress mAddress;
	/**
	 * Null means no invoice, which is sent to the server as an empty defaultInvoice.
	 */
	private SsoInvoice mInvoice;
	/**
	 * Server reply for the direct buy. It is set before initUI runs, and every later step reads
	 * it.
	 */
	private DirectBuyResultBean drb;
	/**
	 * Kept so that a second submitorder or onDestroy can abort a request still pending.
	 */
	private AsyncHttpPost SubOrderPost;
	/**
	 * Delivery price added to total. After the loops in mHandler it holds the value from the last
	 * summary.
	 */
	private BigDecimal logisticsPrice;
	private String prtId,shopId,prtSkuId,num,productName;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.common_clearing);
		setHeaderName("订单确认", this, true);
		// The layout must be set first, otherwise the required views are not found and injection
		// throws.
		ButterKnife.inject(this);
		// Registered before any request, so a clearing_finish_broad broadcast can close this
		// screen. exitReceiver and onDestroy both unregister it.
		IntentFilter filter=new IntentFilter();
		filter.addAction("clearing_finish_broad");
		registerReceiver(exitReceiver, filter);
		
		// Extras are read as strings and passed on unchanged; a missing extra gives null here.
		prtId=getIntent().getStringExtra("prtId");
		shopId=getIntent().getStringExtra("shopId");
		prtSkuId=getIntent().getStringExtra("prtSkuId");
		num=getIntent().getStringExtra("num");
		productName=getIntent().getStringExtra("productName");
		getDirectBuyClearingData(); 
    }
    
    
    private void getDirectBuyClearingData() {
    	// Posts the purchase details. A result of "1" goes to mHandler as message 134 with the
    	// whole reply; any other result goes as message 135 with the server text.
    	showLoadDialog();
		String url = InterfaceURL.directbuy;
		Map<String, String> params = new HashMap<String, String>();
		params.put("prtId", prtId);
		params.put("shopId", shopId);
		params.put("prtSkuId", prtSkuId);
		params.put("num", num);

		JsonBeanRequest<DirectBuyResultBean> userRequest = new JsonBeanRequest<DirectBuyResultBean>(url, params,
				DirectBuyResultBean.class, new Response.Listener<DirectBuyResultBean>() {
					@Override
					public void onResponse(DirectBuyResultBean response) {
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = 134;
							msg.obj = response;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 135;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error ends the activity after a toast, since without a reply
						// initUI never runs.
						TT.showShort(ClearingDirectBuy.this, "数据异常，如需购买请联系客服人员");
						dismissLoadDialog();
						finish();
					}
				});
		addToRequestQueue(userRequest);
	}
    
  

	/**
	 * Requires mAddress to be set, because the address id is sent. Success replaces the delivery
	 * options through handler message Constants.Clearing.reCalcDeliverySuccess.
	 */
	private void reCalcDelivery(){
    	showLoadDialog();
    	Map<String,String> params=new HashMap<String,String>();
		// mAddress must be non-null, and drb must be set for the product, SKU and quantity below.
		params.put("addressId",mAddress.getAddressId().toString());
		params.put("productId",drb.getProductId());
		params.put("productItemId",drb.getPrtSkuId());
		params.put("productNum",drb.getNum());
		// colorItems is sent empty.
		params.put("colorItems","");
		String url=InterfaceURL.reCalcDelivery;
		JsonBeanRequest<ReCalcDeliveryResultBean> userRequest=new JsonBeanRequest<ReCalcDeliveryResultBean>(url, params,ReCalcDeliveryResultBean.class,
				new Response.Listener<ReCalcDeliveryResultBean>(){
					@Override
					public void onResponse(ReCalcDeliveryResultBean response) {
						if(response.getResult().equals("1")){ 
							Message msg=new Message();
							msg.what=Constants.Clearing.reCalcDeliverySuccess;
							msg.obj=response;
							mHandler.sendMessage(msg);
						}else{
							Message msg=new Message();
							msg.what=Constants.Clearing.reCalcDeliveryFailure;
							msg.obj=response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
		},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failure only shows a toast; the current delivery options and total stay.
				TT.showShort(ClearingDirectBuy.this, "数据异常，如需购买请联系客服人员");
				dismissLoadDialog();
			}
		});
		addToRequestQueue(userRequest);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page start here is paired with the page end in onPause, so the analytics page covers
		// only the time the screen is in the foreground.
		MobclickAgent.onPageStart("结算");
		MobclickAgent.onResume(this); 
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("结算");
		MobclickAgent.onPause(this); 
	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the loading dialog first, including the refreshTotal posted
			// after a recalculation.
			dismissLoadDialog();
			switch (msg.what) {
			// Stores the reply and builds the UI, like case 134 but without computing the total.
			case Constants.Clearing.requestSuccess:
				drb=(DirectBuyResultBean)msg.obj;
				initUI();
				break;
			case Constants.Clearing.requestFailure:
				TT.showShort(ClearingDirectBuy.this, ((CartConfirmResultBean)msg.obj).getMsg());
				break;
			// Recomputes the shown total: the subtotal in total plus logisticsPrice, which after
			// the loop is the selected delivery value of the last summary. For example, total
			// "25.00" and a selected value "8" give 33.00, which Tools.getPrice then formats.
			case Constants.Clearing.refreshTotal:
				adapter.notifyDataSetChanged();
				// Each delivery group needs a selected child, or getValue is called on null.
				for(int i=0;i<drb.getSummaries().size();i++){
					logisticsPrice=new BigDecimal(getSelectedDelivery(i).getValue());
				}
				BigDecimal tota=new BigDecimal(total);
				tota=tota.add(logisticsPrice);
				// Clearing and then appending replaces the old price text with the new one.
				clearing_total.setText("");
				clearing_total.append(Tools.getPrice(tota));
				break;
			// First reply from getDirectBuyClearingData. initUI sets total, and the total is shown
			// at once from the delivery options in this reply, before any recalculation reply
			// arrives.
			case 134: 
				drb=(DirectBuyResultBean)msg.obj;
				initUI();
				for(int i=0;i<drb.getSummaries().size();i++){
					logisticsPrice=new BigDecimal(getSelectedDelivery(i).getValue());
				}
				BigDecimal tot=new BigDecimal(total);
				tot=tot.add(logisticsPrice);
				clearing_total.setText("");
				clearing_total.append(Tools.getPrice(tot));
				break;
			case 135:
				// The screen stays open, but initUI has not run, so none of its click listeners
				// are set.
				TT.showShort(ClearingDirectBuy.this, msg.obj.toString());
				break;
			case Constants.Clearing.reCalcDeliverySuccess:
				dbenList=((ReCalcDeliveryResultBean)msg.obj).getDbenList();
				adapter.setShopDeliveryList(dbenList);
				adapter.notifyDataSetChanged();
				// New delivery options mean a new selected price, so the total is recomputed
				// through case refreshTotal.
				mHandler.sendEmptyMessage(Constants.Clearing.refreshTotal);
				break;
			case Constants.Clearing.reCalcDeliveryFailure:
				// Failure leaves the previous delivery list and total in place.
				TT.showShort(ClearingDirectBuy.this, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	
	View.OnClickListener cancelClearing=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list=new ArrayList<Object>();
			list.add(v);
			// Reports the click to the monitoring agent before the dialog and screen are closed.
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/ClearingDirectBuy$9", "onClick", "onClick(Landroid/view/View;)V");
			dismissAlertDialog();
			finish();
		}
	};
	
	private void initUI(){
		// Address first, then invoice, then the list. initAddress may already post a delivery
		// recalculation, whose reply is handled on mHandler only after this method returns.
		initAddress(null);
		initInvoice(null);
		
		cart_clearing.setOnClickListener(this);
		adapter=new ClearingAdapter(new WeakReference<Context>(this), mHandler);
		dbenList=drb.getDbenList();
		adapter.setShopDeliveryList(dbenList);
		adapter.setData(drb.getSummaries());
		clearing_shop_list.setAdapter(adapter); 
		
		// The subtotal uses only the first item of the first summary, price times quantity. For
		// example, price 12.50 and quantity 2 give "25.00". An empty summary or item list throws
		// here.
		ShoppingCartSummary bean= drb.getSummaries().get(0).getItems().get(0);
		total=bean.getPrice().multiply(bean.getNum()).toString();
			
	}
	
	private void initAddress(SsoMemberAddress tempAddress){
		// With null, the choice comes from drb's list: the first address, replaced by each one
		// marked default. The loop does not stop, so the last default wins; flags 0, 1, 1 select
		// the third. An empty list leaves mAddress null.
		if(tempAddress==null){
			if(drb.getAddressList().size()!=0){
				mAddress=drb.getAddressList().get(0);
				for(SsoMemberAddress bean:drb.getAddressList()){
					if(bean.getIsDefault().equals("1")){
						mAddress=bean;
					}
				}
			}else{
				mAddress=null;
			}
		}else{
			mAddress=tempAddress;
		}
		
		if(mAddress!=null){
			clearing_address_layout.setVisibility(View.VISIBLE);
			clearing_noAddress_layout.setVisibility(View.GONE);
			clearing_address_name.setText(mAddress.getReceiver()==null?"":mAddress.getReceiver());
			clearing_address_phone.setText(mAddress.getMobile()==null?"":mAddress.getMobile());
			String area=mAddress.getArea()==null?"":mAddress.getArea();
			String addressName=mAddress.getAddressName()==null?"":mAddress.getAddressName();
			String fullAddress=mAddress.getFullAddress()==null?"":mAddress.getFullAddress();
			clearing_address_fulladdress.setText(mAddress.getProvince()+mAddress.getCity()+area+addressName+fullAddress);
			// Each selected address posts a new delivery request, because that request sends the
			// address id.
			reCalcDelivery();
		}else{
			// With no address no recalculation runs, so the delivery options from drb stay.
			clearing_address_layout.setVisibility(View.GONE);
			clearing_noAddress_layout.setVisibility(View.VISIBLE);
		}
		
		
		clearing_edit_address.setOnClickListener(this);
	}
	
	private void initInvoice(SsoInvoice invoice){
		mInvoice=invoice;
		if(invoice==null){
			clearing_invoice.setText("无需发票");
		}else{
			// invoiceTitle must parse as an integer from 0 to 2, or this throws. The label joins
			// the type text, a fixed separator and the invoice name.
			clearing_invoice.setText(invoiceTypeArr[Integer.parseInt(mInvoice.getInvoiceTitle())]+"发票: "+mInvoice.getName());
		}
		clearing_invoice_layout.setOnClickListener(this);
	}
	
	private DeliveryTypeBean getSelectedDelivery(int position){
		// Scans the children of group position and returns the last one marked selected, or null
		// if none is. position must be a valid index of dbenList.
		DeliveryTypeBean deliveryTypeBean=null;
		for(int i=0;i<dbenList.get(position).getChildren().size();i++){
			if(dbenList.get(position).getChildren().get(i).isSelected()){
				deliveryTypeBean=dbenList.get(position).getChildren().get(i);
			}
		}
		return deliveryTypeBean;
	}
	
	
	//结算
		private void payConfirm(){
			// Requires mAddress, which onClick checks. Builds one summary per shop in drb, with
			// its selected delivery price and the adapter's remark, and one item bean per product
			// line.
			showLoadDialog();
			Gson gson = new GsonBuilder() .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			PayConfirmBean pfb=new PayConfirmBean();
			List<PayConfirmSummariesbean> summariesList=new ArrayList<PayConfirmSummariesbean>();
			for(int i=0;i<drb.getSummaries().size();i++){
				PayConfirmSummariesbean summariesBean=new PayConfirmSummariesbean();
				List<PayConfirmItemBean> items=new ArrayList<PayConfirmItemBean>();
				summariesBean.setShopId(drb.getSummaries().get(i).getShopId());
				summariesBean.setLogostocsPrice(getSelectedDelivery(i).getValue());
				summariesBean.setRemark(adapter.getRemarkContent(i));
				
				for(int j=0;j<drb.getSummaries().get(i).getItems().size();j++){
					PayConfirmItemBean itemBean=new PayConfirmItemBean();
					ShoppingCartSummary scs=drb.getSummaries().get(i).getItems().get(j);
					
					itemBean.setItemId(scs.getItemId());
					itemBean.setNum(scs.getNum());
					itemBean.setPrice(scs.getPrice());
					itemBean.setProductId(scs.getProductId());
					itemBean.setProductItemSku(scs.getProductItemSku());
					itemBean.setPrtSkuId(scs.getPrtSkuId());
					items.add(itemBean);
				}
				summariesBean.setItems(items);
				summariesList.add(summariesBean);
			}
			pfb.setSummaries(summariesList);
			
			String url=InterfaceURL.payconfirm;
			Map<String,String> params=new HashMap<String,String>();
			// The address id is required. A missing invoice is sent as an empty string. source is
			// "0" here and "1" in submitorder.
			params.put("defaultAddress",mAddress.getAddressId().toString());
			params.put("defaultInvoice", mInvoice==null?"":mInvoice.getInvoiceId().toString());
			params.put("source", "0");
			// The whole order travels as one JSON string in prtJson.
			params.put("prtJson", gson.toJson(pfb));
			JsonBeanRequest<PayConfirmResultBean> userRequest = new JsonBeanRequest<PayConfirmResultBean>(url, params,PayConfirmResultBean.class,
					new Response.Listener<PayConfirmResultBean>() {
						@Override
						public void onResponse(PayConfirmResultBean r) {
							dismissLoadDialog();
							// On success the payment screen gets the order number with single
							// quotes removed, the total and the product names, and this screen
							// closes.
							if (r.getResult().equals("1")) {
								 Intent intent =new Intent(); 
						         intent.setClass(ClearingDirectBuy.this, PayNew.class);
						         intent.putExtra("order", r.getOrderNum().replace("'", ""));
						         intent.putExtra("total", r.getOrderTotal().toString());
						         intent.putExtra("productName", r.getProductNameList());
						         startActivity(intent);
						         finish();
							} else {
								// On failure the screen stays, so checkout can be pressed again.
								Toast.makeText(ClearingDirectBuy.this, r.getMsg().toString(), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Logger.e(error.getMessage());
							dismissLoadDialog();
							TT.showShort(ClearingDirectBuy.this, "数据异常，如需购买请联系客服人员");
						}
					});
			addToRequestQueue(userRequest);
		}
	//提交订单
	private void submitorder(){
		// Aborts an earlier order post that is still running, so only one submission is pending.
		if(SubOrderPost!=null && !SubOrderPost.getRequest().isAborted()){
			SubOrderPost.getRequest().abort();
		}
		showLoadDialog();
		// Builds the same order body as payConfirm.
		Gson gson = new GsonBuilder() .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		PayConfirmBean pfb=new PayConfirmBean();
		List<PayConfirmSummariesbean> summariesList=new ArrayList<PayConfirmSummariesbean>();
		for(int i=0;i<drb.getSummaries().size();i++){
			PayConfirmSummariesbean summariesBean=new PayConfirmSummariesbean();
			List<PayConfirmItemBean> items=new ArrayList<PayConfirmItemBean>();
			summariesBean.setShopId(drb.getSummaries().get(i).getShopId());
			summariesBean.setLogostocsPrice(getSelectedDelivery(i).getValue());
			summariesBean.setRemark(adapter.getRemarkContent(i));
			
			for(int j=0;j<drb.getSummaries().get(i).getItems().size();j++){
				PayConfirmItemBean itemBean=new PayConfirmItemBean();
				ShoppingCartSummary scs=drb.getSummaries().get(i).getItems().get(j);
				
				itemBean.setItemId(scs.getItemId());
				itemBean.setNum(scs.getNum());
				itemBean.setPrice(scs.getPrice());
				itemBean.setProductId(scs.getProductId());
				itemBean.setProductItemSku(scs.getProductItemSku());
				itemBean.setPrtSkuId(scs.getPrtSkuId());
				items.add(itemBean);
			}
			summariesBean.setItems(items);
			summariesList.add(summariesBean);
		}
		pfb.setSummaries(summariesList);
		// Sent through AsyncHttpPost instead of Volley, so the reply comes back as a raw string
		// and is parsed below.
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("prtJson", gson.toJson(pfb)));
		parameters.add(new RequestParameter("defaultAddress",mAddress.getAddressId().toString()));
		parameters.add(new RequestParameter("defaultInvoice", mInvoice==null?"":mInvoice.getInvoiceId().toString()));
		parameters.add(new RequestParameter("source", "1"));
		SubOrderPost = new AsyncHttpPost(InterfaceURL.payconfirm, parameters,new RequestResultCallback(){
			@Override
			public void onSuccess(String response) {
				// A reply that is not JSON, or that lacks a key read here, throws; the catch shows
				// the exception message as a toast.
				try{
					JSONObject jsonObj= new JSONObject(response);
					String ret = jsonObj.getString("msg");
					 if(jsonObj.getString("result").equals("1")){
						 dismissLoadDialog();
						Intent intent =new Intent(); 
				        intent.setClass(ClearingDirectBuy.this, PayNew.class);
				        intent.putExtra("order", jsonObj.getString("orderNum").replace("'", ""));
				        intent.putExtra("total",jsonObj.getString("orderTotal"));
				        intent.putExtra("productName",  jsonObj.getString("productNameList"));
				        startActivity(intent);
				        finish();
					 }else{
						dismissLoadDialog();
						TT.showShort(ClearingDirectBuy.this, ret);
					 } 
				 }catch(Exception e){
					 dismissLoadDialog();
					 TT.showShort(ClearingDirectBuy.this, e.getMessage()); 
				 }
			}
			@Override
			public void onFail(Exception e) {
				 dismissLoadDialog();
				 TT.showShort(ClearingDirectBuy.this, e.getMessage());
				}
		});
		// The post runs on the shared pool and is also added to BaseRequest's request list.
		DefaultThreadPool.getInstance().execute(SubOrderPost);
		BaseRequest.getBaseRequests().add(SubOrderPost);	
	}
	
	@Override
	public void onClick(View v) {
		List<Object> list=new ArrayList<Object>();
		list.add(v);
		// Reports the click to the monitoring agent before it is handled.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/ClearingDirectBuy", "onClick", "onClick(Landroid/view/View;)V");
		switch(v.getId()){
		case R.id.header_back:
			ClearingDirectBuy.this.finish();
			break; 
		case R.id.cart_clearing://结算
			// Checkout needs a selected address; without one, only a toast shows.
			if(mAddress!=null){
				payConfirm();
			}else{
				TT.showShort(ClearingDirectBuy.this, "请选择收货地址");
			}
			break;
		case R.id.clearing_edit_address://跳转编辑收货地址
			Intent intent=new Intent(ClearingDirectBuy.this,ReceiveAddress.class);
			// The current address, possibly null, goes along as an extra. The reply comes back to
			// onActivityResult with result code 3.
			intent.putExtra("address", mAddress);
			startActivityForResult(intent,CLEARING_REQUEST_CODE);
			break;
		case R.id.clearing_invoice_layout://发票
			Intent intent_invoice=new Intent(ClearingDirectBuy.this,Invoice.class);
			intent_invoice.putExtra("invoice", mInvoice);
			startActivityForResult(intent_invoice,CLEARING_REQUEST_CODE);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		System.out.println(requestCode+" "+resultCode+" "+intent);
		// Result code 3 carries an address and 4 an invoice. A null intent with 3 picks the
		// default from drb again and posts a new recalculation; a null intent with 4 clears the
		// invoice.
		if(requestCode==CLEARING_REQUEST_CODE && resultCode==3){ 
			if(intent!=null){
				SsoMemberAddress mAddressBean=(SsoMemberAddress)intent.getSerializableExtra("address");
				initAddress(mAddressBean);
			}else{ 
				initAddress(null);
			}
		}else if(requestCode==CLEARING_REQUEST_CODE && resultCode==4){ 
			if(intent!=null){
				SsoInvoice mInvoice=(SsoInvoice)intent.getSerializableExtra("invoice");
				initInvoice(mInvoice);
			}else{ 
				initInvoice(null);
			}
		}
	} 
	
	//广播关闭
			private BroadcastReceiver exitReceiver=new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					// Unregisters itself first. The later unregister in onDestroy then throws
					// IllegalArgumentException, which that empty catch absorbs.
					unregisterReceiver(this);
					((Activity)context).finish();
				}
			}; 
			
	
	@Override  
	public void onDestroy(){
		super.onDestroy();
		ButterKnife.reset(this);
		// Aborts an order post that is still pending when the screen is destroyed.
		if(SubOrderPost!=null && !SubOrderPost.getRequest().isAborted()){
			SubOrderPost.getRequest().abort();
		}
		try{if(exitReceiver!=null){unregisterReceiver(exitReceiver);}}catch(Exception e){} 
	} 
}

/*
 * Shows one product's details. onCreate reads the request parameters, installs the SKU and
 * bottom-button fragments, and requests the product by id or, after a scan, by bar code. Volley
 * callbacks post Messages to three Handlers: mHandler for page, cart and follow results,
 * vipHandler for fragment and reminder events, and mCartCountHandler for the cart badge. A
 * successful load stores the result in gdb, which initUI and most later actions read. Buying or
 * adding to the cart needs a SKU chosen in ProductDetailsSku and returned through
 * onActivityResult. The purchase and chat paths send a member with an empty id to Login first.
 */
package com.meltaza._ui.home.b2c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.MeasureGridView;
import com.meltaza._ui._widget.ObservableScrollView;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.cart.ClearingDirectBuy;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.home.b2c.adapter.PrtEngineerAdapter;
import com.meltaza._ui.home.b2c.adapter.PrtRelsGridAdapter;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.cart.CartCountResultBean;
import com.meltaza.jbean.product.ProductDetailsGetInventoryResultBean;
import com.meltaza.jbean.product.productdetails.ProductDetailsResultBean;
import com.meltaza.jbean.product.productdetails.VPrtRel;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.observer.SubObserver;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.meltaza.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 商品详情
 */

public class ProductDetails extends RootbaseFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.header_name) TextView header_name;
	@InjectView(R.id.home_b2c_cartCount) LinearLayout home_b2c_Count;
	@InjectView(R.id.home_b2c_cartCount_txt) TextView home_b2c_cartCount_txt;
	@InjectView(R.id.goods_details_viewpager) ViewPager viewPager;
	@InjectView(R.id.goods_details_pointgroup) ViewGroup group;
	@InjectView(R.id.goods_details_tv_imagename) TextView tv_productName;
	@InjectView(R.id.goods_details_tv_subtitle) TextView tv_productSubTitle;
	@InjectView(R.id.goods_details_tv_price) TextView tv_price;
	@InjectView(R.id.goods_details_tv_activityPrice)TextView goods_details_tv_activityPrice;//活动价
	@InjectView(R.id.goods_details_tv_old_price)TextView tv_old_price;
	@InjectView(R.id.goods_details_salesVol) TextView goods_details_salesVol;
	@InjectView(R.id.product_details_brand) TextView tv_shopName;
	@InjectView(R.id.product_details_brand_count) TextView product_details_brand_count;
	@InjectView(R.id.product_details_brand_entry) TextView product_details_brand_entry;
	@InjectView(R.id.product_details_brand_category) TextView product_details_brand_category;
	@InjectView(R.id.product_detail_pay_attention) View product_detail_pay_attention;
	@InjectView(R.id.common_net_exception_layout) LinearLayout common_net_exception_layout;
	@InjectView(R.id.common_net_exception_reLoad) Button common_net_exception_reLoad;
	@InjectView(R.id.common_no_product_layout) LinearLayout common_no_product_layout;
	@InjectView(R.id.common_no_product_finish) Button common_no_product_finish;
	@InjectView(R.id.common_no_product_msg) TextView common_no_product_msg;
	@InjectView(R.id.product_details_brand_score_text) TextView product_details_brand_score_text;
	@InjectView(R.id.product_details_brand_score) RatingBar product_details_brand_score;
	@InjectView(R.id.goods_details_carriage_content) TextView tv_carriage_content;
	@InjectView(R.id.product_details_rels_layout) LinearLayout product_details_rels_layout;
	@InjectView(R.id.product_details_rels_gridview) GridView product_details_rels_gridview;
	@InjectView(R.id.home_b2c_goods_details_title) RelativeLayout home_b2c_goods_details_title;
	@InjectView(R.id.product_details_title_split) View product_details_title_split;
	@InjectView(R.id.goods_details_layout_main) ObservableScrollView goods_details_layout_main;
	@InjectView(R.id.product_details_phone_content) WebView product_details_phone_content;
	@InjectView(R.id.product_details_plate) WebView product_details_plate;//商品看点
	@InjectView(R.id.product_details_engineer_listview) ListView product_details_engineer_listview;
	@InjectView(R.id.goods_detail_args_gridview) MeasureGridView goods_detail_args_gridview;
	@InjectView(R.id.product_details_comments_layout) RelativeLayout product_details_comments_layout;
	@InjectView(R.id.product_details_qa_layout) RelativeLayout product_details_qa_layout;
	@InjectView(R.id.goods_details_top_layout_image) LinearLayout goods_details_top_layout_image;
	@InjectView(R.id.product_details_more_img) LinearLayout product_details_more_img;
	@InjectView(R.id.goods_detail_btn_layout) FrameLayout goods_detail_btn_layout;
	@InjectView(R.id.is_attention_iv) ImageView is_attention_iv;
	@InjectView(R.id.goods_store_addr_id) TextView goods_store_addr_id;
	/**
	 * Request codes for startActivityForResult. After a SKU is returned, BUY_NOW leads to
	 * checkout, ADD_CART to the cart request, and SELECT_SKU only updates the shown choice.
	 * WAIT_IM resumes the chat after a login.
	 */
	public final static int BUY_NOW = 201;
	public final static int ADD_CART = 202;
	public final static int SELECT_SKU = 203;
	public final static int WAIT_IM = 204;//等待登录
	private final static int REL_COUNT = 3;
	/**
	 * The last successfully loaded product details. Only mHandler sets it, on requestNetSuccess.
	 */
	private ProductDetailsResultBean gdb;
	/**
	 * While this is null, add-to-cart and buy open SKU selection instead of acting.
	 * onActivityResult sets it from the SKU screen, and clearSku sets it back to null.
	 */
	private ProductDetailsGetInventoryResultBean inventoryResultBean;//当前选中的SKU
	/**
	 * The request map reused by every getProductDetail call, so memberId, and skuId once a
	 * reminder is set, stay in it for later reloads.
	 */
	private Map<String, String> paramsMap;//传入的参数
	private FragmentHelper ctf;
	private List<Fragment> fragments;
	private PrtFragmentAttr_Sku fragment_sku;
	private PrtFragmentButton_VIP fragment_vip;
	private int cartCount;
	/**
	 * Starts as the product id from paramsMap, or as the scanned code in scan mode. A successful
	 * load replaces it with the product's own id, which the follow, reminder, review and Q&A
	 * requests made afterwards send.
	 */
	private String prtId = null;
	private List<NetworkImageView> iv_list;
	/**
	 * Holds one page dot per carousel picture, indexed like iv_list, so page position i highlights
	 * imageViews[i].
	 */
	private ImageView[] imageViews = null;
	/**
	 * The quantity returned with the SKU, -1 until one is returned. addCart and directBuy send it
	 * as a string under "num".
	 */
	private int mAmount = -1;
	private PrtRelsGridAdapter relAdapter;
	private List<VPrtRel> relList;
	private boolean isActivityPrice;
	private boolean isFromScan;//是否扫码获得商品信息
	/**
	 * isAttention is the follow state shown by is_attention_iv. onDestroy compares it with
	 * gdb.isAttention() to tell whether the favorites list changed.
	 */
	private boolean isAttention,isClicked;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_b2c_goods_detail_main);
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// inject has to follow setContentView, because the finder looks the ids up in the content
		// view set just above.
		ButterKnife.inject(this);
		final Bundle bundle = getIntent().getExtras();
		SerializableMap serializableMap = (SerializableMap) bundle.get("paramsMap");
		isFromScan = bundle.getBoolean("param_from_scan",false);
		// Without the serialized parameter map there is nothing to request, so the screen shows a
		// toast and closes.
		if (serializableMap == null) {
			TT.showShort(ProductDetails.this, "请求失败，请稍候再试");
			finish();
		} else {
			paramsMap = serializableMap.getMap();
			// A map without "prtId" is replaced by a new one holding a fixed product id, so the
			// request below still has a prtId to send.
			if(paramsMap != null && paramsMap.containsKey("prtId")){
				prtId = paramsMap.get("prtId");
			}else{
				paramsMap = new HashMap<>();
				paramsMap.put("prtId", "2016071200000547");
				prtId = "2016071200000547";							
			}
			setHeaderName("商品详情",this,true);
			findViewById(R.id.home_b2c_cart).setOnClickListener(this);
			product_details_comments_layout.setOnClickListener(this);
			product_details_qa_layout.setOnClickListener(this);
			ctf = new FragmentHelper(this);
			// The SKU fragment and the button fragment both get vipHandler, so their taps arrive
			// here as Constants.VIP messages. initUI may later replace both fragments for activity
			// products.
			fragment_sku = new PrtFragmentAttr_Sku(ctf,vipHandler);
			ctf.replace(R.id.goods_detail_sku_layout, fragment_sku, getSupportFragmentManager());
			ctf.replace(R.id.goods_detail_btn_layout, new PrtFragmentButton_Normal(ctf,vipHandler), getSupportFragmentManager());
			common_net_exception_reLoad.setOnClickListener(this);
			common_no_product_finish.setOnClickListener(this);
			// In scan mode, prtId holds the scanned bar code and is sent as barCode to a different
			// endpoint. Both paths report to mHandler with
			// B2C_GoodsDetail.requestNetSuccess on success or requestNetFailure on failure.
			if(isFromScan){
				getScanProductDetail();
			}else{
				getProductDetail();
			}
		}
	}
	/**
	 * Refreshes the cart badge on every resume, so returning from the cart or checkout shows the
	 * current count. The analytics page start here pairs with the page end in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getCartCount();
		MobclickAgent.onPageStart("商品详情");
		MobclickAgent.onResume(this);
		
	}
	/** 离开页面时，及时取消加载对话框 */
	@Override
	protected void onPause() {
		super.onPause();
		dismissLoadDialog();
		MobclickAgent.onPageEnd("商品详情");
		MobclickAgent.onPause(this);
	}
	/** 根据商品详情数据初始化界面 */
	@SuppressLint("NewApi")
	private void initUI() {

		// 取商品获存储EMS 快递 物流的运费
		isActivityPrice = "1".equals(gdb.getProduct().getIsActivityPrice()) ? true : false;
		//检查活动价 
		BigDecimal emsPrice = null;
		// Missing freight prices default to zero so the buyer-pays text below never prints "null".
		// For example, express 10, EMS null and surface 8 give "运费10元,EMS0元,物流8元".
		if (gdb.getProduct().getEmsFreightPrice() == null) {
			emsPrice = BigDecimal.ZERO;
		} else {
			emsPrice = gdb.getProduct().getEmsFreightPrice();
		}

		BigDecimal expressPrice = null;
		if (gdb.getProduct().getExpressFreightPrice() == null) {
			expressPrice = BigDecimal.ZERO;
		} else {
			expressPrice = gdb.getProduct().getExpressFreightPrice();
		}

		BigDecimal surfacePrice = null;
		if (gdb.getProduct().getSurfaceFreightPrice() == null) {
			surfacePrice = BigDecimal.ZERO;
		} else {
			surfacePrice = gdb.getProduct().getSurfaceFreightPrice();
		}
		
		//条形码展示
		if(!TextUtils.isEmpty(gdb.getProduct().getBarCode())){
			goods_store_addr_id.setText("条码:" + gdb.getProduct().getBarCode());
		}
		
		// 1 包邮 0 非包邮
		// 1 卖家承担运费，0买家承担
		if ("1".equals(gdb.getProduct().getFreightType())) {
			// freightType chooses the text. "1" means the seller pays, "0" lists the three prices
			// above, and any other value shows gdb.getFreight(), or "0元" when that is empty.
			tv_carriage_content.setText(StringUtil.toGray("快递：", "卖家承担运费"));
		} else if ("0".equals(gdb.getProduct().getFreightType())) {
			tv_carriage_content.setText(StringUtil.toGray("快递：", "运费" + expressPrice + "元,EMS" + emsPrice + "元,物流" + surfacePrice + "元"));
		} else {
			tv_carriage_content.setText(StringUtil.toGray("快递：", gdb.getFreight().equals("") ? "0元" : gdb.getFreight()));
		}
		
		product_detail_pay_attention.setOnClickListener(this);
		//判断SKUmap中是否有商品
		if(gdb.getSkuMap() == null || gdb.getSkuMap().size() == 0){
			// A product whose SKU map is null or empty cannot be chosen, so the screen shows a
			// toast and calls finish().
			TT.showShort(ProductDetails.this,"抱歉，该商品没有可用的销售属性");
			finish();
		}
		// 品牌店
		tv_shopName.setText(gdb.getShopName());
		product_details_brand_count.setText("本店共有" + gdb.getShopPrtCount() + "件商品");
		product_details_brand_entry.setOnClickListener(this);
		product_details_brand_category.setOnClickListener(this);
		//商品品质
		((TextView)findViewById(R.id.product_details_comments_count)).setText("商品评价(" + (gdb.getJudgementCount() == null ? "0" : gdb.getJudgementCount()) + ")");
		((TextView)findViewById(R.id.product_details_qa_count)).setText("购买咨询(" + (gdb.getPrtQaCount() == null ? "0" : gdb.getPrtQaCount()) + ")");
		// The score string is parsed for the rating bar and also shown as text. For example, "4.5"
		// gives 4.5 stars and "4.5分". A non-numeric value makes Float.parseFloat throw.
		product_details_brand_score.setRating(Float.parseFloat(gdb.getIntegscore()));
		product_details_brand_score_text.setText(gdb.getIntegscore() + "分");
		// The activity label and strike-through old price need the activity-price flag "1" and a
		// first getOldShowPrice() element other than "0" and "0.00". getIsAct() "1" then picks
		// "超优汇", and any other value picks "卖家优惠".
		if(isActivityPrice && (!(gdb.getOldShowPrice())[0].equals("0")) && (!(gdb.getOldShowPrice())[0].equals("0.00"))){
			Tools.setPrice(tv_old_price, gdb.getOldShowPrice()[0], gdb.getOldShowPrice()[1]);
			tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goods_details_tv_activityPrice.setVisibility(View.VISIBLE);
			if(gdb.getIsAct().equals("1")){
				goods_details_tv_activityPrice.setText("超优汇");
			}else{
				goods_details_tv_activityPrice.setText("卖家优惠");
			}		
		}else{
			goods_details_tv_activityPrice.setVisibility(View.GONE);
			tv_old_price.setVisibility(View.GONE);
		}
		
		// 商品名、原价、副标题（titile）价格、 销量
		tv_old_price.setVisibility(View.VISIBLE);
		tv_old_price.setText(Tools.getPrice(gdb.getProduct().getOldPrice()));
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_price.setText("");
		// The price is cleared and then appended to, the same pattern onActivityResult uses when a
		// chosen SKU changes it.
		tv_price.append(Tools.getPrice(gdb.getPrtAmount().getPrtPrice()));
		tv_productName.setText(gdb.getProductName() + " " + gdb.getProduct().getSkuItems());
		
		tv_productSubTitle.setText(gdb.getPrtAmount().getPrtSubtitle());
		//副标题为空时隐藏
		if("".equals(gdb.getPrtAmount().getPrtSubtitle())){
			tv_productSubTitle.setVisibility(View.GONE);
		}
		// A limited activity (getIsLimit "1") shows the purchase limit. Otherwise the line shows
		// the minimum order quantity from getSalesVol.
		if(gdb.getActInfo() != null && gdb.getActInfo().getIsLimit().equals("1")){
			goods_details_salesVol.setText("限购数量: " + gdb.getActInfo().getLimitNum());
		}else{
			goods_details_salesVol.setText("起售量: ≥" + gdb.getProduct().getSalesVol());
		}
		// 活动商品：倒计时放在SKU栏，底部换成活动按钮（未开始：开抢提醒/已设置开抢提醒，进行中：立即抢购）
		if(gdb.getActInfo() != null){
			// The status uses the server time getSysDate, not the device clock. A start date after
			// it means the activity has not begun: STATUS_WARN when getIsWarn is "1", else
			// STATUS_WAIT. Any other case gives STATUS_RUSH.
			int status = gdb.getActInfo().getStartDate().after(gdb.getSysDate()) ? ("1".equals(gdb.getIsWarn()) ? PrtFragmentButton_VIP.STATUS_WARN : PrtFragmentButton_VIP.STATUS_WAIT) : PrtFragmentButton_VIP.STATUS_RUSH;
			fragment_vip = new PrtFragmentButton_VIP(ctf, vipHandler, status);
			ctf.replace(R.id.goods_detail_btn_layout, fragment_vip, getSupportFragmentManager());
			ctf.replace(R.id.goods_detail_sku_layout, new PrtFragmentAttr_Timer(ctf, vipHandler, gdb, gdb.getActInfo()), getSupportFragmentManager());
			// With the timer fragment in the SKU slot, fragment_sku is set to null. mHandler and
			// onActivityResult then skip their SKU text updates for activity products.
			fragment_sku = null;
		}
		// 轮播图
		iv_list = new ArrayList<>();
		List<String> picPathList = new ArrayList<>();
		// getFpath3 holds picture paths joined by "#". For example, "a.jpg#b.jpg" becomes two
		// pages and two dots, and an empty value gives no pages.
		final String picturs = gdb.getProduct().getFpath3();
		if(!TextUtils.isEmpty(picturs)){
			final String[] picList = picturs.split("#");
			for (int i = 0; i < picList.length; i++) {
				picPathList.add(picList[i]);
			}
		}
		imageViews = new ImageView[picPathList.size()];// 图片点数量
		// With zero or one picture the dot row is hidden. removeAllViews then clears dots left by
		// an earlier initUI, as after the reload that follows a reminder.
		if(picPathList.size() <= 1){
			group.setVisibility(View.GONE);
		}
		group.removeAllViews();
		for (int i = 0; i < picPathList.size(); i++) {
			NetworkImageView imageView = new NetworkImageView(this);
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			// Each page is as wide as the screen and half as high.
			params.width = ViewUtil.getScreenWidth(this);
			params.height = ViewUtil.getScreenHeight(this) / 2;
			imageView.setLayoutParams(params);
			imageView.setDefaultImageResId(R.drawable.common_async_image_default);
			imageView.setErrorImageResId(R.drawable.common_async_image_default);
			// img_url is captured per page, so tapping a picture opens ProductDetails_bigPicture
			// with that page's own URL.
			final String img_url = ApplicationGlobal.imgUrl + picPathList.get(i);
			imageView.setImageUrl(img_url, MMBApplication.getInstance().getImageLoader());
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					// The click is handed to MobileDispatcher.monitorListener before it is
					// handled, as in the other click handlers of this class.
					MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetails$1", "onClick", "onClick(Landroid/view/View;)V");
					Intent intent = new Intent(ProductDetails.this, ProductDetails_bigPicture.class);
					intent.putExtra("img_url", img_url);
					startActivity(intent);
				}
			});
			iv_list.add(imageView);
			imageViews[i] = new ImageView(this);
			// The first dot starts highlighted because the pager opens on page 0.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.sysmain_page_now);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.sysmain_page);
			}
			group.addView(imageViews[i]);
		}
		// The adapter reads iv_list, so it is attached only after iv_list has been filled.
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Every dot is reset and then the selected one is highlighted, so exactly one dot
				// is marked after a page change.
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[i].setBackgroundResource(R.drawable.sysmain_page);
					if (i == position) {
						imageViews[i].setBackgroundResource(R.drawable.sysmain_page_now);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		common_net_exception_layout.setVisibility(View.GONE);
		common_no_product_layout.setVisibility(View.GONE);

		//工程师评论
		if(gdb.getPrtEngineerComments().size() == 0){
			findViewById(R.id.product_details_engineer_layout).setVisibility(View.GONE);
		}else{
			product_details_engineer_listview.setAdapter(new PrtEngineerAdapter(getApplicationContext(), gdb.getPrtEngineerComments(), R.layout.engineer_listitem));
			ViewUtil.setListViewHeightBasedOnChildren(product_details_engineer_listview);
		}
		final float sHeight = ViewUtil.getScreenHeight(this);
		// The title bar starts fully transparent over the pictures, and the scroll listener below
		// raises its alpha.
		home_b2c_goods_details_title.getBackground().setAlpha(0);
		goods_details_layout_main.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				if(y > 0){
					// The top image moves down by half the scroll distance for a parallax effect.
					// For example, y = 300 shifts it 150 pixels, and an odd y is rounded down by
					// integer division.
					goods_details_top_layout_image.setTranslationY(y/2);
				}
				//计算布局背景透明
				if(y <= 0){   
					home_b2c_goods_details_title.getBackground().setAlpha(0);
		        }else if(y < (sHeight / 2.0F)){
		        	// The alpha grows linearly over half the screen height. On a 1920-pixel screen
		        	// the range is 960, so y = 480 gives 480 / 960 * 255 = 127.5, rounded to 128.
		        	// Any y of 960 or more is opaque, and y of 0 or less is transparent.
		        	home_b2c_goods_details_title.getBackground().setAlpha((int)Math.round((y / (sHeight / 2.0F) * 255.0F)));  
		        }else{     
		        	home_b2c_goods_details_title.getBackground().setAlpha(255);		
		        }
			}
		});
		// Both scroll-to-top calls bring the page back to the top after the content has been
		// filled.
		goods_details_layout_main.smoothScrollTo(0, 0);
		//extend
		final String picturMoreUrl = gdb.getProduct().getFpath6();
		// A getFpath6 value containing "#" is split into picture paths, shown as full-width images
		// with the web view hidden. A value without "#" is loaded as a URL into the web view.
		if(!TextUtils.isEmpty(picturMoreUrl)){
			if(picturMoreUrl.contains("#")){
				final String[] picturMores = picturMoreUrl.split("#");
				product_details_phone_content.setVisibility(View.GONE);
				// Clears images left by an earlier initUI before adding the new ones.
				product_details_more_img.removeAllViews();
				if(picturMores != null && picturMores.length > 0){
					for (int i = 0; i < picturMores.length; i++) {
						NetworkImageView imageView = new NetworkImageView(this);
						ViewPager.LayoutParams params1 = new ViewPager.LayoutParams();
						params1.width = ViewUtil.getScreenWidth(this);
						params1.height = ViewPager.LayoutParams.WRAP_CONTENT;
						imageView.setLayoutParams(params1);
						imageView.setDefaultImageResId(R.drawable.common_async_image_default);
						imageView.setErrorImageResId(R.drawable.common_async_image_default);
						imageView.setImageUrl(ApplicationGlobal.imgUrl + picturMores[i], MMBApplication.getInstance().getImageLoader());
						product_details_more_img.addView(imageView);
					}
				}
			}else{
				product_details_phone_content.setVisibility(View.VISIBLE);
				WebSettings webseting = product_details_phone_content.getSettings();
				//设置webview支持放大和缩小
				webseting.setSupportZoom(true);
				webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				product_details_phone_content.setHorizontalScrollBarEnabled(false);  //是否显示滚动条
	            product_details_phone_content.setWebChromeClient(new WebChromeClient());
	            final DisplayMetrics dm = new DisplayMetrics();
	            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	            final int mDensity = dm.widthPixels;
	            //按750像素的页面宽度计算初始缩放比例
	            final int scale = (int) ((mDensity/750.0)*100)-2;
	            product_details_phone_content.setInitialScale(scale);
	            product_details_phone_content.loadUrl(picturMoreUrl);
			}
		}
		goods_details_layout_main.smoothScrollTo(0, 0);
		isAttention = gdb == null ? false : gdb.isAttention();
		updateIsAttentionInfo();
	}
	/** 更新关注图标 */
	private void updateIsAttentionInfo() {
		if (isAttention) {
			is_attention_iv.setBackgroundResource(R.drawable.attention_true);
		} else {
			is_attention_iv.setBackgroundResource(R.drawable.attention_false);
		}
	}
	/**
	 * The pages are the views in iv_list themselves. instantiateItem adds the view at a position
	 * and returns it as the key, isViewFromObject compares by identity, and destroyItem removes
	 * it. getItemPosition keeps the default, so existing pages stay in place when the adapter is
	 * notified.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return iv_list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(iv_list.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(iv_list.get(position));
			return iv_list.get(position);
		}
	};

	/**
	 * 打开SKU选择页
	 * 
	 * @param type
	 *            请求码：201 立即购买，202 加入购物车，203 选择SKU
	 */
	public void selectColor(int type) {
		
		Intent intent = new Intent(ProductDetails.this, ProductDetailsSku.class);
		intent.putExtra("gdb", gdb);
		intent.putExtra("salesvol", (gdb.getProduct().getSalesVol()==null?Integer.valueOf(1):gdb.getProduct().getSalesVol()));
		startActivityForResult(intent, type);

	}

	/** 清除SKU属性选择 */
	private void clearSku() {
		
		//重置SKU回到原始状态
		if(fragment_sku != null){
			fragment_sku.setContent(null);
		}		
		/** 清除SharedPreferences保存的KEY值 */
		final SharedPreferences sp = getSharedPreferences("product_details", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
		
		/** 清除SKU数据结果集 */
		inventoryResultBean = null;

	}
	/************************************************* 接口 Volley *************************************************/

	/**
	 * 扫码识别显示商品详情接口
	 */
	private void getScanProductDetail(){
		showLoadDialog();
		String url = InterfaceURL.getSkuByBarCode;
		final Map<String, String> params = new HashMap<>();
		params.put("barCode", prtId);
		final String memberId = SystemInfo.getInstance(ProductDetails.this).getMemberid();
		if (!TextUtils.isEmpty(memberId)) {
			params.put("memberId", memberId);
		}
		JsonBeanRequest<ProductDetailsResultBean> userRequest = new JsonBeanRequest<>(url, params, ProductDetailsResultBean.class, new Response.Listener<ProductDetailsResultBean>() {
			public void onResponse(ProductDetailsResultBean response) {
				if (response.getResult().equals("1")) {
					Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.requestNetSuccess;
					msg.obj = response;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.requestNetFailure;
					msg.obj = response.getMsg();
					mHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Message msg = new Message();
				msg.what = Constants.B2C_GoodsDetail.requestNetFailure;
				msg.obj = error.getMessage();
				mHandler.sendMessage(msg);
			}
		});
		addToRequestQueue(userRequest);
	}
	/**
	 * 显示商品详情接口
	 * String prtId 为协议参数
	 */
	private void getProductDetail() {
		
		showLoadDialog();
		String url = InterfaceURL.productDetails;
		final String memberId = SystemInfo.getInstance(this).getMemberid();
		if (!TextUtils.isEmpty(memberId))
			paramsMap.put("memberId", memberId);
		JsonBeanRequest<ProductDetailsResultBean> userRequest = new JsonBeanRequest<ProductDetailsResultBean>(url, paramsMap, ProductDetailsResultBean.class, new Response.Listener<ProductDetailsResultBean>() {

			@Override
			public void onResponse(ProductDetailsResultBean response) {
				if (response.getResult().equals("1")) {
					Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.requestNetSuccess;
					msg.obj = response;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.requestNetFailure;
					msg.obj = response.getMsg();
					mHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Message msg = new Message();
				msg.what = Constants.B2C_GoodsDetail.requestNetFailure;
				msg.obj = arg0.getMessage();
				mHandler.sendMessage(msg);
			}
		});
		addToRequestQueue(userRequest);
	}
	
	/**
	 * 加入购物车接口
	 * String shopId  店铺 ID
	 * String productId  商品ID
	 * String prtSkuId  商品SKUID
	 * Int num  选购数量
	 */
	private void addCart() {
		showLoadDialog();
		String url = InterfaceURL.addToCart;
		Map<String, String> params = new HashMap<>();
		params.put("shopId", gdb.getProduct().getShopId().toString());
		params.put("productId", gdb.getProduct().getId());
		params.put("prtSkuId", inventoryResultBean.getSkuItem().getId());
		params.put("num", "" + mAmount);
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {

			@Override
			public void onResponse(BaseBean response) {
				if (response.getResult().equals("1")) {
					Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.addCartSuccess;
					msg.obj = response;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.addCartFailure;
					msg.obj = response.getMsg();
					mHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				dismissLoadDialog();
			}
		});
		addToRequestQueue(userRequest);
	}
	/**
	 * 活动价提醒接口
	 * 参数：prtId 商品ID，phone 提醒手机号，actId 活动促销的ID
	 */
	private void activityWarn() {
		showLoadDialog();
		String url = InterfaceURL.activityWarn;
		final Map<String, String> params = new HashMap<>();
		params.put("prtId", prtId);
		params.put("phone", SystemInfo.getInstance(ProductDetails.this).getPhone());
		params.put("actId", gdb.getActInfo().getId());
		params.put("prtTitle", gdb.getProduct().getPrtTitle());
		params.put("phoneType", "1");//手机类型
		params.put("channelId",MMBApplication.getInstance().getBaidu_channelId());//百度推送channelId		
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean response) {
				if (response.getResult().equals("1")) {
					Message msg = new Message();
					msg.what = Constants.VIP.warnSuccess;
					msg.obj = response;
					vipHandler.sendMessage(msg);
				} else {
					final Message msg = new Message();
					msg.what = Constants.VIP.warnFailure;
					msg.obj = response.getMsg();
					vipHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				dismissLoadDialog();
			}
		});
		addToRequestQueue(userRequest);
	}
	/** 
	 * 添加关注
	 * 1. 接口说明:添加关注
	 * 2. 功能概述:添加关注
	 * 3. 使用方式:添加关注
	 * 4. 参数类型:  memberId  会员id 
	 * 5. 参数类型： prtId 商品ID
	 */
	private void addAttention(){
		final String memberId = SystemInfo.getInstance(ProductDetails.this).getMemberid();
		if(memberId.equals("")){
			startActivity(new Intent(ProductDetails.this,Login.class));
		}else{
			String url = InterfaceURL.addAttention;
			final Map<String, String> params = new HashMap<String, String>();
			params.put("prtId", prtId);
			params.put("memberId", memberId);
			final JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {
				@Override
				public void onResponse(BaseBean response) {
					if (response.getResult().equals("1")) {
						final Message msg = new Message();
						msg.what = Constants.B2C_GoodsDetail.addAttentionSuccess;
						msg.obj = response;
						mHandler.sendMessage(msg);
					} else {
						final Message msg = new Message();
						msg.what = Constants.B2C_GoodsDetail.addAttentionFailure;
						msg.obj = response.getMsg();
						mHandler.sendMessage(msg);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					dismissLoadDialog();
				}
			});
			addToRequestQueue(userRequest);
		}
	}
	/** 
	 * 删除单个关注
	 * 1. 接口说明:删除单个关注
	 * 2. 功能概述:删除单个关注
	 * 3. 使用方式:删除单个关注
	 * 4. 参数类型： prtId  商品id 
	 * 5. 参数类型:  memberId 会员id
	 */
	private void deleteAttention(){
		showLoadDialog();
		final String url = InterfaceURL.deleteAttention;
		final Map<String, String> params = new HashMap<String, String>();
		final String memberid = SystemInfo.getInstance(ProductDetails.this).getMemberid();
		params.put("prtId", prtId);
		params.put("memberId", memberid);
		final JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class, new Response.Listener<BaseBean>() {
			@Override
			public void onResponse(BaseBean response) {
				if (response.getResult().equals("1")) {
					final Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.delAttentionSuccess;
					msg.obj = response;
					mHandler.sendMessage(msg);					
				} else {
					final Message msg = new Message();
					msg.what = Constants.B2C_GoodsDetail.delAttentionFailure;
					msg.obj = response.getMsg();
					mHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				dismissLoadDialog();
			}
		});
		addToRequestQueue(userRequest);
	}
	/**
	 * 点击立即购买
	 */
	private void directBuy() {
		
		Intent intent = new Intent(this, ClearingDirectBuy.class);
		intent.putExtra("prtId", gdb.getProduct().getId());// 商品ID
		intent.putExtra("shopId", gdb.getProduct().getShopId().toString());// 商品所属商店ID
		intent.putExtra("prtSkuId", inventoryResultBean.getSkuItem().getId());// 商品SKUID
		intent.putExtra("productName", gdb.getProductName());// 商品名称
		intent.putExtra("num", "" + mAmount);
		startActivity(intent);
	}
	/** 更新购物车数量接口 */
	private void getCartCount() {
		String url = InterfaceURL.cartCount;
		Map<String, String> params = new HashMap<String, String>();
		JsonBeanRequest<CartCountResultBean> userRequest = new JsonBeanRequest<CartCountResultBean>(url, params, CartCountResultBean.class, new Response.Listener<CartCountResultBean>() {
			@Override
			public void onResponse(CartCountResultBean response) {
				if (response.getResult().equals("1")) {
					Message msg = new Message();
					msg.what = 108;
					msg.obj = response;
					mCartCountHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 109;
					msg.obj = response.getMsg();
					mCartCountHandler.sendMessage(msg);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		addToRequestQueue(userRequest);
	}

	/** 点击事件响应 */
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetails", "onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back://返回键
			finish();
			break;
		case R.id.common_no_product_finish://无商品
			finish();
			break;
		// The category entry builds the same shop intent as the shop entry below, plus the extra
		// "cat" = 1.
		case R.id.product_details_brand_category://店铺分类
			Intent intent_cat = new Intent(this, Brand_Main.class);
			Map<String, String> params_c = new HashMap<String, String>();
			params_c.put("shopId", gdb.getProduct().getShopId().toString());
			SerializableMap myMap_c = new SerializableMap();
			myMap_c.setMap(params_c);
			Bundle bundle_c = new Bundle();
			bundle_c.putSerializable("paramsMap", myMap_c);
			intent_cat.putExtras(bundle_c);
			intent_cat.putExtra("cat", 1);
			startActivity(intent_cat);
			break;
		case R.id.product_details_brand_entry://进店逛逛
			Intent intent = new Intent(this, Brand_Main.class);
			Map<String, String> params = new HashMap<String, String>();
			params.put("shopId", gdb.getProduct().getShopId().toString());
			SerializableMap myMap = new SerializableMap();
			myMap.setMap(params);
			Bundle bundle = new Bundle();
			bundle.putSerializable("paramsMap", myMap);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.product_details_comments_layout:
			// Reviews and Q&A open only when their count is present and not "0", so a tap with no
			// entries does nothing.
			if(gdb.getJudgementCount() != null && !gdb.getJudgementCount().equals("0")){
				Intent intent_comments = new Intent(this,ProductDetailsJudgements.class);
				intent_comments.putExtra("prtId", prtId);
				startActivity(intent_comments);
			}			
			break;
		case R.id.product_details_qa_layout:
			if(gdb.getPrtQaCount() != null && !gdb.getPrtQaCount().equals("0")){
				Intent intent_qas = new Intent(this,ProductDetailsQA.class);
				intent_qas.putExtra("prtId", prtId);
				startActivity(intent_qas);
			}
			break;
		case R.id.product_detail_pay_attention:
			// The choice follows the current isAttention. The state itself changes only when
			// mHandler gets the server's success.
			if(isAttention){
				deleteAttention();
			}else{
				addAttention();
			}
			break;
		case R.id.home_b2c_cart:
			Intent intent_cart = new Intent(this, Cart.class);
			startActivity(intent_cart);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives Constants.VIP events from the fragments that got this handler, and the reminder
	 * results from activityWarn. Each message first closes the loading dialog.
	 */
	Handler vipHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.VIP.warn://活动提醒
				activityWarn();
				break;
			case Constants.VIP.warnSuccess://活动提醒成功，刷新商品详情
				// The current SKU id is added to the request map, and the details are reloaded so
				// initUI rebuilds the activity button with the new reminder state.
				paramsMap.put("prtId", prtId);
				paramsMap.put("skuId", gdb.getPrtAmount().getId());
				getProductDetail();
				break;
			case Constants.VIP.warnFailure://活动提醒失败
				TT.showShort(ProductDetails.this, msg.obj.toString());
				break;
			case Constants.VIP.activityEnd:
				//切换为活动结束按钮
				findViewById(R.id.goods_detail_sku_layout).setVisibility(View.INVISIBLE);
				// INVISIBLE hides the SKU slot but keeps its space, and the button slot gets the
				// ended-activity fragment.
				ctf.replace(R.id.goods_detail_btn_layout, new PrtFragmentAct_End(ctf,vipHandler), getSupportFragmentManager());
				break;
			case Constants.VIP.activityStart:
				// fragment_vip is set only when initUI found activity info for the product.
				fragment_vip.setButtonStatus(PrtFragmentButton_VIP.STATUS_RUSH);
				break;
			case Constants.VIP.addCart:
				//普通，加入购物车
				if(inventoryResultBean == null){
					selectColor(ADD_CART);
				}else{
					addCart();
				}
				break;
			case Constants.VIP.rush:
				//普通，立即购买
				System.out.println("SystemInfo--->" + SystemInfo.getInstance(ProductDetails.this).getMemberid());
				// Buying needs a member id. Without one, the dialog starts Login with BUY_NOW, and
				// onActivityResult continues to SKU selection or checkout once the login succeeds.
				if(SystemInfo.getInstance(ProductDetails.this).getMemberid().equals("")){
					new SweetAlertDialog(ProductDetails.this, SweetAlertDialog.WARNING_TYPE).setTitleText("友情提示")
					.setContentText("请登录后再进行结算，是否现在登录？").setConfirmText("登录").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							//进入登录页
							startActivityForResult(new Intent(ProductDetails.this,Login.class),BUY_NOW);
								
						}
					}).show();
					break;
				}else{
					if(inventoryResultBean == null){
						// BUY_NOW makes the purchase continue after the SKU is picked.
						selectColor(BUY_NOW);
					}else{
						directBuy();
					}
				}
				break;
			case Constants.VIP.im:
				//咨询客服
				if(SystemInfo.getInstance(ProductDetails.this).getMemberid().equals("")){
					new SweetAlertDialog(ProductDetails.this, SweetAlertDialog.WARNING_TYPE).setTitleText("友情提示")
					.setContentText("请登录后再进行咨询，是否现在登录？").setConfirmText("登录").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							startActivityForResult(new Intent(ProductDetails.this,Login.class),WAIT_IM);
						}
					}).show();
					break;			
				}else{
					Intent imIntent = new Intent(ProductDetails.this, IMActivity.class);
					// The chat opens with a link text built from ApplicationGlobal.IMUrl and the
					// product URL. The same extras are built again in onActivityResult.
					imIntent.putExtra("im_from_link","[示例商城Android提示:信息来自 - 商品详情]\n" + ApplicationGlobal.IMUrl + gdb.getProductUrl());
					imIntent.putExtra("im_workgroup_jid", "cable@workgroup.chat.example");
					startActivityForResult(imIntent, IMActivity.IM_ACTIVITY_REQ);
					overridePendingTransition(R.anim.slide_bottom_in, android.R.anim.fade_out);
				}
				break;
			case Constants.VIP.selectColor://选择SKU
				selectColor(SELECT_SKU);
				break;	
			default:
				break;
			}
		}
	};
	
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
		}
	};

	/** 处理本页面的网络请求结果 */
	Handler mHandler = new Handler() {
		// Codes (Constants.B2C_GoodsDetail unless noted): requestNetFailure/requestNetSuccess
		// detail load failure/success, addCartSuccess/addCartFailure add to cart,
		// addAttentionSuccess/addAttentionFailure follow, delAttentionSuccess/delAttentionFailure
		// unfollow, 135 inventory failure, Constants.requestException network error view.
		public void handleMessage(Message msg) {
			// Each result closes the loading dialog before its code is examined.
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.B2C_GoodsDetail.requestNetFailure:
				// In scan mode a failed lookup leaves nothing to show, so the screen closes.
				if(isFromScan){//扫码失败则退出此页面
					TT.showShort(ProductDetails.this, "未查询到该商品");
					finish();
				}else{//失败则显示空商品
					// Outside scan mode a failure swaps the main content for the no-product panel.
					// The panel shows the server message, or a toast appears when there is no
					// message.
					findViewById(R.id.goods_details_main).setVisibility(View.GONE);
					common_no_product_layout.setVisibility(View.VISIBLE);
					if(msg.obj != null){
						common_no_product_msg.setText(msg.obj.toString());
					}else{
						TT.showShort(ProductDetails.this, "请求失败，请稍候再试");
					}
				}
				break;
			case Constants.B2C_GoodsDetail.requestNetSuccess:
				gdb = (ProductDetailsResultBean) msg.obj;
				prtId = gdb.getProduct().getId();//扫码进入时prtId是条码
				initUI();
				// The SKU row is filled from the loaded product after initUI. It is skipped when
				// initUI replaced the SKU fragment and set fragment_sku to null.
				if(fragment_sku != null){
					fragment_sku.setContent(gdb.getProduct().getSkuItems());
				}
				break;
			case Constants.B2C_GoodsDetail.addCartSuccess:
				// Refreshes the badge so the new item shows in the cart count.
				getCartCount();
				TT.showShort(ProductDetails.this, "商品已加入购物车");
				break;
			case Constants.B2C_GoodsDetail.addCartFailure:
				TT.showShort(ProductDetails.this, "请求失败！");
				break;
			case Constants.B2C_GoodsDetail.addAttentionSuccess://添加关注成功
				// The icon changes only after the server confirms, so a failed request leaves the
				// old state shown.
				isAttention = true;
				updateIsAttentionInfo();
				TT.showShort(ProductDetails.this, "收藏成功");
				break;
			case Constants.B2C_GoodsDetail.addAttentionFailure://添加关注报错
				TT.showShort(ProductDetails.this, msg.obj.toString());
				break;
			case Constants.B2C_GoodsDetail.delAttentionSuccess:{//移除关注成功
				isAttention = false;
				updateIsAttentionInfo();
				TT.showShort(ProductDetails.this, "移除收藏成功");
				break;
			}
			case 135://库存查询失败
				TT.showLong(ProductDetails.this, msg.obj.toString());
				break;
			case Constants.B2C_GoodsDetail.delAttentionFailure://删除关注报错
				TT.showShort(ProductDetails.this, msg.obj.toString());
				break;
			case Constants.requestException://通讯异常
				// Hides the main content and shows the network error panel.
				findViewById(R.id.goods_details_main).setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Closes the current alert dialog and ends the screen.
	 */
	View.OnClickListener productChanged = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetails$22", "onClick", "onClick(Landroid/view/View;)V");
			dismissAlertDialog();
			finish();
		}
	};
	
	/**
	 * 处理购物车数量请求结果
	 */
	Handler mCartCountHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 108:
				final CartCountResultBean resultBean = (CartCountResultBean) msg.obj;
				cartCount = resultBean.getCartCount();
				// A count of 0 or less hides the badge but keeps its space. Counts above 99 are
				// capped, so 150 shows "99+" and 42 shows "42".
				if (cartCount <= 0) {
					home_b2c_Count.setVisibility(View.INVISIBLE);
				} else {
					home_b2c_Count.setVisibility(View.VISIBLE);
					if (cartCount > 99) {
						home_b2c_cartCount_txt.setText("99+");
					} else {
						home_b2c_cartCount_txt.setText(cartCount + "");
					}
				}
				break;
			case 109:
				TT.showShort(ProductDetails.this, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A SKU result replaces the old and current price with that SKU's prices. It also stores
		// the chosen inventory bean and quantity that addCart and directBuy read.
		if(resultCode == ProductDetailsSku.SKU_RESULT_CODE){
			inventoryResultBean = (ProductDetailsGetInventoryResultBean) intent.getSerializableExtra("sku");
			mAmount = intent.getIntExtra("prtCount",-1);
			tv_old_price.setText("");
			tv_old_price.append(Tools.getPrice(inventoryResultBean.getSkuItem().getShowOldPrice()));
			tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_price.setText("");
			tv_price.append(Tools.getPrice(inventoryResultBean.getSkuItem().getShowPrice()));
			
			// With "item1" "Red", "item2" "XL" and mAmount 2, the name becomes the product name
			// plus " Red;XL;", and the SKU row shows "Red;XL 2件". Without both extras, the SKU's
			// getAttrVal is used instead.
			if(fragment_sku != null && intent.hasExtra("item1") && intent.hasExtra("item2")){
				tv_productName.setText(gdb.getProductName() + " " + intent.getExtras().getString("item1") + ";" + intent.getExtras().getString("item2") + ";");
				fragment_sku.setContent(intent.getExtras().getString("item1") + ";" + intent.getExtras().getString("item2") + " " + mAmount + "件");
			}else if(fragment_sku != null){
				tv_productName.setText(gdb.getProductName() + " " + inventoryResultBean.getSkuItem().getAttrVal() + ";");
				fragment_sku.setContent(inventoryResultBean.getSkuItem().getAttrVal() + " " + mAmount + "件");
			}
			
			// The request code decides what the new SKU leads to. ADD_CART sends the cart request,
			// BUY_NOW opens checkout, and SELECT_SKU stops here.
			if(requestCode == ADD_CART){
				addCart();
			}else if(requestCode == BUY_NOW){
				directBuy();
			}
		}
		// After a login started from the buy path, the purchase resumes: it opens SKU selection
		// when none is chosen yet, and checkout otherwise.
		if(resultCode == Login.LOGIN_SUCCESS_CODE && requestCode == BUY_NOW){
			//处理登录回调
			if(inventoryResultBean == null){
				selectColor(BUY_NOW);
			}else{
				directBuy();
			}
		}
		// After a login started from the chat path, the chat opens directly, with the same extras
		// as in vipHandler.
		if(resultCode == Login.LOGIN_SUCCESS_CODE && requestCode == WAIT_IM){
			//处理登录回调,直接IM跳转
			Intent imIntent = new Intent(ProductDetails.this, IMActivity.class);
			imIntent.putExtra("im_from_link","[示例商城Android提示:信息来自 - 商品详情]\n" + ApplicationGlobal.IMUrl + gdb.getProductUrl());
			imIntent.putExtra("im_workgroup_jid", "cable@workgroup.chat.example");
			startActivityForResult(imIntent, IMActivity.IM_ACTIVITY_REQ);
			overridePendingTransition(R.anim.slide_bottom_in, android.R.anim.fade_out);
		}
	    // When the chat screen returns IM_RESULT_CODE_GO_B2B, this screen opens SubOemContent.
	    if(requestCode == IMActivity.IM_ACTIVITY_REQ){
	    	switch (resultCode) {
			case IMActivity.IM_RESULT_CODE_GO_B2B:
				Intent _intent = new Intent();
				_intent.setClass(ProductDetails.this, SubOemContent.class); 
				startActivity(_intent);
				break;
			default:
				break;
			}
	    }
	}

	@Override
	public void onDestroy() {
		// The favorites list is notified only when the follow state shown now differs from the one
		// the server returned, which means it changed on this screen.
		if(gdb!=null){
			if(gdb.isAttention() != isAttention){
				SubObserver.getInstance().notifyDataChanged(null, "favorite_list_changed");
			}
		}
		super.onDestroy();
		// reset runs after super.onDestroy and sets every injected view field to null.
		ButterKnife.reset(this);
	}
}

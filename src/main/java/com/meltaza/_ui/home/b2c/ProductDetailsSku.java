/*
 * A popup-style screen where the shopper picks one or two product attributes and a quantity before
 * adding to the cart. It starts from a serialized product-details bean passed in the Intent. Each
 * complete attribute choice triggers a Volley inventory request, whose callbacks post Messages to
 * mHandler so the stock, price and image updates run on the UI thread. A text watcher on the
 * quantity box clamps the entry and enables or disables the minus, plus and cart buttons, against
 * the purchase limit when the activity is limited or against sale volume and stock otherwise. On
 * confirm it returns the chosen SKU bean and count via setResult and also stores them in
 * SharedPreferences.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.SkuItemViews;
import com.meltaza._ui.p_center.Login;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.product.ProductDetailsChangeSkuResultBean;
import com.meltaza.jbean.product.ProductDetailsGetInventoryResultBean;
import com.meltaza.jbean.product.productdetails.ProductDetailsResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.MapUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailsSku extends RootbaseFragmentActivity {
	/**
	 * Passed as the result code of setResult when the cart button succeeds, so the caller can tell
	 * a confirmed choice apart from a plain close.
	 */
	public static final int SKU_RESULT_CODE = 301;
	@InjectView(R.id.product_details_sku_image)
	NetworkImageView product_details_sku_image;
	@InjectView(R.id.product_details_sku_old_price)
	TextView product_details_sku_old_price;
	@InjectView(R.id.product_details_sku_price)
	TextView product_details_sku_price;
	@InjectView(R.id.product_details_sku_amount)
	TextView product_details_sku_amount;
	@InjectView(R.id.product_details_sku_name)
	TextView product_details_sku_name;
	@InjectView(R.id.product_details_sku1_layout)
	LinearLayout product_details_sku1_layout;
	@InjectView(R.id.product_details_sku1_name)
	TextView product_details_sku1_name;
	@InjectView(R.id.sku_item_view_1)
	SkuItemViews sku_item_view_1;
	@InjectView(R.id.product_details_sku2_layout)
	LinearLayout product_details_sku2_layout;
	@InjectView(R.id.product_details_sku2_name)
	TextView product_details_sku2_name;
	@InjectView(R.id.sku_item_view_2)
	SkuItemViews sku_item_view_2;
	@InjectView(R.id.product_details_sku_close)
	View product_details_sku_close;
	@InjectView(R.id.product_details_sku_reduce)
	Button product_details_sku_reduce;
	@InjectView(R.id.product_details_sku_plus)
	Button product_details_sku_plus;
	@InjectView(R.id.product_details_sku_edt_amount)
	EditText product_details_sku_edt_amount;
	@InjectView(R.id.product_details_sku_btn_cart)
	Button product_details_sku_btn_cart;
	/**
	 * Attribute name to (attribute value to number) in insertion order. Order matters because
	 * skuKeyList.get(0) and get(1) decide which row shows which attribute.
	 */
	LinkedHashMap<String, LinkedHashMap<String, Long>> skuMap;
	/**
	 * Keys of skuMap in order, with size 1 or 2. Only those two sizes are handled in
	 * checkAllSkuSelected and onClick.
	 */
	List<String> skuKeyList;
	private ProductDetailsResultBean productDetailsBean;
	private ProductDetailsGetInventoryResultBean inventoryResultBean;
	/**
	 * Start and end of the price range taken from the product's show-price arrays. Used only for
	 * the initial strike-through old price.
	 */
	private String defaultOldPriceStart;
	private String defaultOldPriceEnd;
	private String defaultPriceStart;
	private String defaultPriceEnd;
	private String defaultAmount;
	/**
	 * Available stock, first product-wide, then replaced by the selected SKU's stock once
	 * inventory arrives. It is the upper bound for quantity outside limited activities.
	 */
	private int mAmount;
	/**
	 * Minimum sale quantity. It stays 0 for limited activities until an inventory reply sets it.
	 */
	private int mSaleVol;
	private int mLimitNum;//限购数量
	private boolean isActivityPrice;

	private SharedPreferences sp;
	private String mSkuAttr;// 商品属性
	private String mSkuAmount;// 商品数量
	private String[] sku_txt;

	/**
	 * State is deliberately not saved; the screen is rebuilt from the Intent extras on recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不去调用父类的方法
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_b2c_goods_detail_color_content);
		ButterKnife.inject(this);
		// The extra "gdb" is required: every later step dereferences productDetailsBean without a
		// null check.
		productDetailsBean = (ProductDetailsResultBean) getIntent().getSerializableExtra("gdb");

		// The extra may be any Serializable; it is turned into text and parsed, so a value such as
		// 5 or "5" gives 5.
		int SalesVol = Integer.valueOf(getIntent().getSerializableExtra("salesvol").toString());
		isActivityPrice = "1".equals(productDetailsBean.getProduct().getIsActivityPrice());

		// The product's preset attribute values separated by ';'; one or two tokens make initUI
		// preselect them, as in "Red;M".
		sku_txt = productDetailsBean.getProduct().getSkuItems().split(";");
		mAmount = productDetailsBean.getPrtAmount().getPrtAmount().intValue();

		//限购
		if (productDetailsBean.getActInfo() != null && "1".equals(productDetailsBean.getActInfo().getIsLimit())) {
			// A limited activity without a limit value falls back to a limit of 1, which also
			// disables the plus button in initUI.
			mLimitNum = productDetailsBean.getActInfo().getLimitNum() == null ? 1 : productDetailsBean.getActInfo().getLimitNum().intValue();
			Logger.e("mLimitNum=" + mLimitNum);
		} else {
			mSaleVol = SalesVol;
		}

		if (isActivityPrice) {
			defaultOldPriceStart = productDetailsBean.getOldShowPrice()[0];
			defaultOldPriceEnd = productDetailsBean.getOldShowPrice()[1];
		}

		defaultPriceStart = productDetailsBean.getShowPrice()[0];
		defaultPriceEnd = productDetailsBean.getShowPrice()[1];

		// Label such as "库存120件(限购数量:2)" (stock 120, purchase limit 2) or "库存120件(起售量≥5)" (stock
		// 120, minimum 5). It is restored whenever the selection becomes incomplete.
		if (productDetailsBean.getActInfo() != null && productDetailsBean.getActInfo().getIsLimit().equals("1")) {
			defaultAmount = "库存" + productDetailsBean.getPrtAmount().getPrtAmount().toString() + "件" + "(限购数量:" + mLimitNum + ")";
		} else {
			defaultAmount = "库存" + productDetailsBean.getPrtAmount().getPrtAmount().toString() + "件" + "(起售量≥" + mSaleVol + ")";
		}

		initUI();

	}

	@SuppressLint("NewApi")
	private void initUI() {
		product_details_sku_image.setDefaultImageResId(R.drawable.common_async_image_default);
		product_details_sku_image.setErrorImageResId(R.drawable.common_async_image_default);
		// The image path is relative and is prefixed with ApplicationGlobal.imgUrl. The same URL
		// is also requested through the shared ImageLoader with a listener bound to the same view.
		String imgUrl = productDetailsBean.getPrtAmount().getFpath1();
		product_details_sku_image.setImageUrl(ApplicationGlobal.imgUrl + imgUrl, MMBApplication.getInstance().getImageLoader());

		ImageLoader.ImageListener listener = ImageLoader.getImageListener(product_details_sku_image, R.drawable.common_async_image_default, R.drawable.common_async_image_default);
		MMBApplication.getInstance().getImageLoader().get(ApplicationGlobal.imgUrl + imgUrl, listener);

		skuMap = productDetailsBean.getSkuMap();
		skuKeyList = MapUtil.getKeyList(skuMap);

		if (isActivityPrice) {
			Tools.setPrice(product_details_sku_old_price, defaultOldPriceStart, defaultOldPriceEnd);
			// Sets the strike-through paint flag so the old price is crossed out. When there is no
			// activity price the view is hidden instead.
			product_details_sku_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
		} else {
			product_details_sku_old_price.setVisibility(View.GONE);
		}

		product_details_sku_price.setText("");
		product_details_sku_price.append(Tools.getPrice(productDetailsBean.getPrtAmount().getPrtPrice()));


		if (productDetailsBean.getActInfo() != null && productDetailsBean.getActInfo().getIsLimit().equals("1")) {
			Logger.e("mLimitNum=" + mLimitNum);

			product_details_sku_amount.setText("库存" + productDetailsBean.getPrtAmount().getPrtAmount().toString() + "件" + "(限购数量:" + mLimitNum + ")");
			product_details_sku_plus.setEnabled(productDetailsBean.getActInfo().getLimitNum() != null && mLimitNum < Integer.parseInt(productDetailsBean.getActInfo().getLimitNum().toString()));
		} else {
			Logger.e("mSaleVol=" + mSaleVol);
			product_details_sku_amount.setText("库存" + productDetailsBean.getPrtAmount().getPrtAmount().toString() + "件" + "(起售量≥" + mSaleVol + ")");
			product_details_sku_plus.setEnabled(mSaleVol < mAmount);
		}

		// Quantity starts at its minimum (limit or sale volume), so minus begins disabled. The
		// text watcher takes over once the user edits.
		product_details_sku_reduce.setEnabled(false);


		// A limit of 1 leaves no room above the default quantity of 1, so plus stays disabled.
		if (productDetailsBean.getActInfo() != null && productDetailsBean.getActInfo().getIsLimit().equals("1")) {
			if (mLimitNum == 1)
				product_details_sku_plus.setEnabled(false);//如果限购1件，不可点击
		}


		product_details_sku_name.setText("请选择商品属性");

		skuMap = productDetailsBean.getSkuMap();
		skuKeyList = MapUtil.getKeyList(skuMap);
		product_details_sku1_name.setText(skuKeyList.get(0));
		// The first row lists the value keys of the first attribute. Selecting any item
		// re-evaluates the full selection.
		sku_item_view_1.setData(MapUtil.getKeyList(skuMap.get(skuKeyList.get(0))));
		sku_item_view_1.setOnSelectListener(new SkuItemViews.OnSelectListener() {
			@Override
			public void onSelect(int position) {
				checkAllSkuSelected();
			}
		});


		// The second row is shown only for products with two attributes; with one attribute its
		// views stay unbound to data.
		if (skuKeyList.size() > 1) {
			product_details_sku2_layout.setVisibility(View.VISIBLE);
			product_details_sku2_name.setText(skuKeyList.get(1));
			sku_item_view_2.setData(MapUtil.getKeyList(skuMap.get(skuKeyList.get(1))));
			sku_item_view_2.setOnSelectListener(new SkuItemViews.OnSelectListener() {
				@Override
				public void onSelect(int position) {
					checkAllSkuSelected();
				}
			});


		}


		if (productDetailsBean.getActInfo() != null && productDetailsBean.getActInfo().getIsLimit().equals("1")) {
			// The default quantity is written before the TextWatcher is attached, so this setText
			// does not run the clamping logic. That is why the button states are set explicitly
			// above.
			product_details_sku_edt_amount.setText(mLimitNum + "");

		} else {
			product_details_sku_edt_amount.setText(mSaleVol + "");//默认数量
		}

		// Registered after the default quantity so only user or button edits go through it.
		product_details_sku_edt_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text disables cart and minus but leaves plus as it was, so plus can
				// rebuild the count from 0.
				if (s != null && !String.valueOf(s).equals("")) {
					int tempCount = Integer.parseInt(s.toString());
					if (productDetailsBean.getActInfo() != null && productDetailsBean.getActInfo().getIsLimit().equals("1")) {
						if (tempCount < 0) {
							// Calling setText inside afterTextChanged re-enters this watcher with
							// the clamped value, which then passes the checks and sets the button
							// states. With limit 3, typing 7 becomes "3": cart on, minus on, plus
							// off.
							product_details_sku_edt_amount.setText("1");
							tempCount = 1;
						} else if (tempCount > mLimitNum) {
							product_details_sku_edt_amount.setText(mLimitNum + "");
							tempCount = mLimitNum;
						}
						product_details_sku_btn_cart.setEnabled(tempCount >= 1 && tempCount <= mLimitNum);
						product_details_sku_reduce.setEnabled(tempCount > 1);
						product_details_sku_plus.setEnabled(tempCount >= mLimitNum ? false : true);
					} else {
						if (tempCount < 0) {
							product_details_sku_edt_amount.setText("1");
							tempCount = 1;
						} else if (tempCount > mAmount) {
							product_details_sku_edt_amount.setText(mAmount + "");
							tempCount = mAmount;
						}
						// Outside limits the valid range is mSaleVol..mAmount. With mSaleVol 5 and
						// mAmount 20, entering 4 keeps cart and minus disabled and leaves plus
						// enabled.
						product_details_sku_btn_cart.setEnabled(tempCount >= mSaleVol && tempCount <= mAmount);
						product_details_sku_reduce.setEnabled(tempCount > mSaleVol);
						product_details_sku_plus.setEnabled(tempCount >= mAmount ? false : true);
					}
				} else {
					product_details_sku_btn_cart.setEnabled(false);
					product_details_sku_reduce.setEnabled(false);
				}
			}
		});
		// Reads back the last saved choice; the prtId value is fetched but not used, and mSkuAttr
		// is overwritten by the next getInventory call.
		sp = getSharedPreferences("product_details", Context.MODE_PRIVATE);
		sp.getString("prtId", "");//商品ID
		mSkuAttr = sp.getString("mSkuAttr", "");//商品属性
		mSkuAmount = sp.getString("mSkuAmount", "");//商品数量
		// Preselects the preset attribute values and fetches inventory straight away, so the
		// screen opens on a concrete SKU.
		if (sku_txt.length == 1) {
			sku_item_view_1.setSelectedItem(sku_txt[0]);
			getInventory(skuKeyList.get(0) + "@" + sku_item_view_1.getSelectedItem());
		} else if (sku_txt.length == 2) {
			List<String> datalist = MapUtil.getKeyList(skuMap.get(skuKeyList.get(0)));
			// The preset tokens may come in either order. If the first token is not a value of the
			// first attribute, the two are swapped. For example "M;Red" with attributes Color and
			// Size selects Red, then M.
			if (datalist.contains(sku_txt[0])) {
				sku_item_view_1.setSelectedItem(sku_txt[0]);
				sku_item_view_2.setSelectedItem(sku_txt[1]);
			} else {
				sku_item_view_1.setSelectedItem(sku_txt[1]);
				sku_item_view_2.setSelectedItem(sku_txt[0]);
			}
			// The query string has the form name@value for each attribute, joined by a comma, as
			// in "Color@Red,Size@M".
			getInventory(skuKeyList.get(0) + "@" + sku_item_view_1.getSelectedItem() +
					"," + skuKeyList.get(1) + "@" + sku_item_view_2.getSelectedItem());
		}

	}

	/**
	 * Called on every selection change. A complete selection requests inventory for that SKU,
	 * while a partial one restores the product-wide price and stock label and prompts for the
	 * missing attribute.
	 */
	private void checkAllSkuSelected() {
		if (skuKeyList.size() == 1) {
			String sku_1 = sku_item_view_1.getSelectedItem();
			// getSelectedItem returns "" when nothing is chosen in that row, and that is how
			// "unselected" is detected here and in onClick.
			if (!sku_1.equals("")) {
				product_details_sku_name.setText(sku_1);
				getInventory(skuKeyList.get(0) + "@" + sku_1);
			} else {
				product_details_sku_price.setText("");
				product_details_sku_price.append(Tools.getPrice(productDetailsBean.getPrtAmount().getPrtPrice()));


				product_details_sku_amount.setText(defaultAmount);
				product_details_sku_name.setText("请选择" + skuKeyList.get(0));
			}
		} else if (skuKeyList.size() == 2) {
			String sku_1 = sku_item_view_1.getSelectedItem();
			String sku_2 = sku_item_view_2.getSelectedItem();
			if (!sku_1.equals("") && !sku_2.equals("")) {
				product_details_sku_name.setText(sku_1 + " " + sku_2);
				getInventory(skuKeyList.get(0) + "@" + sku_1 + "," + skuKeyList.get(1) + "@" + sku_2);
			} else if (!sku_1.equals("")) {
				product_details_sku_price.setText("");
				product_details_sku_price.append(Tools.getPrice(productDetailsBean.getPrtAmount().getPrtPrice()));
				product_details_sku_amount.setText(defaultAmount);
				product_details_sku_name.setText(sku_1 + " " + "请选择" + skuKeyList.get(1));
				sku_item_view_1.revertUI();
			} else if (!sku_2.equals("")) {
				product_details_sku_price.setText("");
				product_details_sku_price.append(Tools.getPrice(productDetailsBean.getPrtAmount().getPrtPrice()));
				product_details_sku_amount.setText(defaultAmount);
				product_details_sku_name.setText("请选择" + skuKeyList.get(0) + " " + sku_2);
				sku_item_view_2.revertUI();
			} else {
				product_details_sku_price.setText("");
				product_details_sku_price.append(Tools.getPrice(productDetailsBean.getPrtAmount().getPrtPrice()));
				product_details_sku_amount.setText(defaultAmount);
				product_details_sku_name.setText("请选择商品属性");

				sku_item_view_1.revertUI();
				sku_item_view_2.revertUI();
			}

		}

	}

	/**
	 * 颜色切换至图片切换 目前不用
	 */
	private void changeSku(int index, String attrVal, String attrName) {
		// Opens the loading dialog, which mHandler closes on a success reply. On a network error
		// the dialog is not closed here.
		showLoadDialog();
		String url = InterfaceURL.changeSku;
		Map<String, String> params = new HashMap<String, String>();
		params.put("prtId", productDetailsBean.getPrtAmount().getId());
		params.put("index", index + "");
		params.put("attrVal", attrVal);
		params.put("attrName", attrName);
		JsonBeanRequest<ProductDetailsChangeSkuResultBean> userRequest = new JsonBeanRequest<ProductDetailsChangeSkuResultBean>(url, params, ProductDetailsChangeSkuResultBean.class,
				new Response.Listener<ProductDetailsChangeSkuResultBean>() {
					@Override
					public void onResponse(ProductDetailsChangeSkuResultBean arg) {
						// A result of "1" means success and is posted as what 1; otherwise the
						// server message is posted as what 2.
						if (arg.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = arg;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = arg.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg) {
			}
		});

		addToRequestQueue(userRequest);
	}

	private void getInventory(final String skuAttr) {
		// Saved before the request so the success handler can attach the exact attribute string to
		// the returned SKU and the cart button can persist it.
		mSkuAttr = skuAttr;
		showLoadDialog();
		String url = InterfaceURL.getInventory;
		Map<String, String> params = new HashMap<String, String>();
		params.put("prtId", productDetailsBean.getPrtAmount().getId());
		params.put("str", skuAttr);
		JsonBeanRequest<ProductDetailsGetInventoryResultBean> userRequest = new JsonBeanRequest<ProductDetailsGetInventoryResultBean>(url, params, ProductDetailsGetInventoryResultBean.class,
				new Response.Listener<ProductDetailsGetInventoryResultBean>() {
					@Override
					public void onResponse(ProductDetailsGetInventoryResultBean arg) {
						if (arg.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = 3;
							msg.obj = arg;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 4;
							msg.obj = arg.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg) {
				Message msg = new Message();
				msg.what = 4;
				mHandler.sendMessage(msg);
			}
		});
		addToRequestQueue(userRequest);
	}

	/**
	 * Receives Volley callbacks as Messages: 1 is a changeSku success, 3 an inventory success and
	 * 4 an inventory failure. Every message first closes the loading dialog opened by the request.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
				case 1: { //颜色切换至图片切换 目前不用
					ProductDetailsChangeSkuResultBean skuBean = (ProductDetailsChangeSkuResultBean) msg.obj;
					List<String> newAttrs = new ArrayList<String>();
					// Collects the attribute values of the first returned SKU. currIndex 0
					// refreshes the second row and 1 refreshes the first, so the row the user did
					// not touch gets the values.
					for (int i = 0; i < skuBean.getSkus().get(0).getSkuItems().size(); i++) {
						newAttrs.add(skuBean.getSkus().get(0).getSkuItems().get(i).getAttrValue());
					}
					if (skuBean.getCurrIndex() == 0) {
						sku_item_view_2.setNewData(newAttrs);
					} else if (skuBean.getCurrIndex() == 1) {
						sku_item_view_1.setNewData(newAttrs);
					}
					break;
				}
				case 3: {
					inventoryResultBean = (ProductDetailsGetInventoryResultBean) msg.obj;
					// The returned SKU item is tagged with the attribute string it was requested
					// for, because this bean is what the cart button returns to the caller.
					inventoryResultBean.getSkuItem().setSkuAttr(mSkuAttr);
					// From here on stock and minimum quantity are those of the chosen SKU, not the
					// whole product, and they bound the quantity checks.
					mAmount = Integer.parseInt(inventoryResultBean.getSkuItem().getPrtAmount().toString());
					mSaleVol = Integer.parseInt(inventoryResultBean.getSkuItem().getSalesVol().toString());

					product_details_sku_image.setImageUrl(ApplicationGlobal.imgUrl + inventoryResultBean.getSkuItem().getPrtImgPath1(),
							MMBApplication.getInstance().getImageLoader());
					// The old price is shown only for activity prices whose SKU old price is
					// neither "0" nor "0.00"; any other case hides the view.
					if (isActivityPrice && !inventoryResultBean.getSkuItem().getShowOldPrice().equals("0") && !inventoryResultBean.getSkuItem().getShowOldPrice()
							.equals("0.00"))
						product_details_sku_old_price.setText("¥" + inventoryResultBean.getSkuItem().getShowOldPrice());
					else
						product_details_sku_old_price.setVisibility(View.GONE);

					product_details_sku_price.setText("");
					product_details_sku_price.append(Tools.getPrice(inventoryResultBean.getSkuItem().getShowPrice()));

					if (productDetailsBean.getActInfo() != null && productDetailsBean.getActInfo().getIsLimit().equals("1")) {
						product_details_sku_amount.setText("库存" + mAmount + "件" + "(限购数量:" + mLimitNum + ")");
						// Resetting the quantity runs the TextWatcher, which sets minus, plus and
						// cart for the new bounds. Cart is then forced enabled below.
						product_details_sku_edt_amount.setText(mLimitNum + "");//默认数量
					} else {
						product_details_sku_amount.setText("库存" + mAmount + "件" + "(起售量≥" + mSaleVol + ")");
						product_details_sku_edt_amount.setText(mSaleVol + "");//默认数量

					}


					product_details_sku_btn_cart.setEnabled(true);
					break;
				}
				case 4: {
					System.out.println("getInventory失败");
					// Clearing the bean makes the cart button refuse with "请选择商品属性" (please choose
					// product attributes) until a later inventory request succeeds.
					inventoryResultBean = null;
					product_details_sku_btn_cart.setEnabled(false);
					product_details_sku_price.setText("");
					product_details_sku_price.append(Tools.getPrice(productDetailsBean.getPrtAmount().getPrtPrice()));

					if (productDetailsBean.getActInfo() != null && productDetailsBean.getActInfo().getIsLimit().equals("1")) {
						product_details_sku_amount.setText("库存" + productDetailsBean.getPrtAmount().getPrtAmount().toString() + "件" + "(限购数量:" + mLimitNum + ")");
					} else {
						product_details_sku_amount.setText("库存" + productDetailsBean.getPrtAmount().getPrtAmount().toString() + "件" + "(起售量≥" + mSaleVol + ")");
					}

					product_details_sku_name.setText("请选择商品属性");

					break;
				}

			}
		}
	};

	/**
	 * 添加数量 的加减按钮
	 */
	private void skuAmountController(int delta) {
		// Empty text counts as 0, so plus on an empty box yields "1". The TextWatcher then clamps
		// the new value and updates the buttons.
		int tempAmount = 0;
		if (product_details_sku_edt_amount.getText().toString().equals("")) {
			tempAmount = 0;
		} else {
			tempAmount = Integer.parseInt(product_details_sku_edt_amount.getText().toString());
		}
		tempAmount += delta;
		product_details_sku_edt_amount.setText("" + tempAmount);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the view references set by ButterKnife.inject in onCreate.
		ButterKnife.reset(this);
	}

	@OnClick({R.id.product_details_sku_close, R.id.product_details_sku_reduce, R.id.product_details_sku_plus, R.id.product_details_sku_btn_cart})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.product_details_sku_close:
				finish();
				break;
			case R.id.product_details_sku_reduce: // 减号
				skuAmountController(-1);
				break;
			case R.id.product_details_sku_plus: // 加号
				skuAmountController(1);
				break;
			case R.id.product_details_sku_btn_cart: // 加入购物车
				// The quantity text is parsed without a check for empty, unlike
				// skuAmountController.
				int prtCount = Integer.parseInt(product_details_sku_edt_amount.getEditableText().toString());

				// Both the row selections and a successful inventory reply are required. A stale
				// selection after a failed request is caught by the null check.
				if (skuKeyList.size() == 1) {
					if (sku_item_view_1.getSelectedItem().equals("") || inventoryResultBean == null) {
						TT.showShort(ProductDetailsSku.this, "请选择商品属性");
						break;
					}
				} else if (skuKeyList.size() == 2) {
					if (sku_item_view_1.getSelectedItem().equals("") || sku_item_view_2.getSelectedItem().equals("") || inventoryResultBean == null) {
						TT.showShort(ProductDetailsSku.this, "请选择商品属性");
						break;
					}
				}

				// Checked against the SKU values set by the last inventory reply. With mSaleVol 5
				// and mAmount 20, 3 and 25 are rejected with a toast while 10 passes.
				if (prtCount < mSaleVol) {
					TT.showShort(ProductDetailsSku.this, "商品数量必须大于起售量");
					break;
				}
				if (prtCount > mAmount) {
					TT.showShort(ProductDetailsSku.this, "商品数量不能超过库存");
					break;
				}
				Intent intent = new Intent();
				intent.putExtra("sku", inventoryResultBean);
				intent.putExtra("prtCount", prtCount);
				// The separate item values are sent only for two-attribute products; one-attribute
				// callers get just the bean and the count.
				if (skuKeyList.size() > 1) {
					intent.putExtra("item1", sku_item_view_1.getSelectedItem());
					intent.putExtra("item2", sku_item_view_2.getSelectedItem());
				}
				setResult(SKU_RESULT_CODE, intent);
				// Persists the choice so that initUI can read it back on the next open. commit()
				// writes synchronously before finish().
				sp = getSharedPreferences("product_details", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("prtId", inventoryResultBean.getSkuItem().getPrtId());//prtId
				editor.putString("mSkuAmount", "" + prtCount);
				editor.putString("mSkuAttr", mSkuAttr);
				editor.commit();
				System.out.println("sp 记录成功");
				finish();
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page-level and session statistics; onPause closes the same page name, so the two
		// must stay paired.
		MobclickAgent.onPageStart("商品详情-选择属性"); // 统计页面
		MobclickAgent.onResume(this); // 友盟反馈统计分析
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情-选择属性");
		MobclickAgent.onPause(this);
	}

	/**
	 * Opens the Login screen and dismisses the alert dialog. Before that it reports the click to
	 * MobileDispatcher with a fixed class and method label.
	 */
	View.OnClickListener ok = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<Object>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetailsSku$9", "onClick",
					"onClick(Landroid/view/View;)V");

			startActivity(new Intent(ProductDetailsSku.this, Login.class));
			dismissAlertDialog();
		}
	};
	/**
	 * Only dismisses the alert dialog after reporting the click the same way as ok.
	 */
	View.OnClickListener cancel = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<Object>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetailsSku$10", "onClick",
					"onClick(Landroid/view/View;)V");
			dismissAlertDialog();
		}
	};
}

/*
 * Shows one shop's storefront: a paged product grid under a header with the shop's ratings, phone,
 * address and a search box, plus a right-side drawer of the shop's categories. The network calls
 * getData, getScoreData, addCart and getCartCount post their successful and rejected responses as
 * Messages to mHandler, which updates the grid, header, drawer and cart badge on the main thread.
 * getData is shared by the first load, search, category choice and scrolling. With isRefresh 1 it
 * replaces the list, and with 2 it appends a page. The drawer is built once, from the first
 * successful product response, because the category list arrives with it.
 */
package com.meltaza._ui.home.b2c;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.GridViewWithHeaderAndFooter;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.home.b2c.adapter.BrandExpandListAdapter;
import com.meltaza._ui.home.b2c.adapter.BrandGridViewAdapter;
import com.meltaza._ui.scan.CaptureActivity;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.cart.CartCountResultBean;
import com.meltaza.jbean.category.Category;
import com.meltaza.jbean.product.PrtEntitySearchExtBean;
import com.meltaza.jbean.product.ShopProductListResultBean;
import com.meltaza.jbean.product.ShopScore;
import com.meltaza.jbean.product.ShopScoreBean;
import com.meltaza.jbean.product.ShopSupplier;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.tools.DensityUtil;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.ValidationUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商铺首页：商品列表、商铺评分，商铺的商品分类添加到抽屉中
 */
public class Brand_Main extends RootbaseFragmentActivity implements View.OnClickListener {

	/**
	 * The grid's header view is mHeaderView, and the item click listener treats adapter positions
	 * 0 and 1 as header positions.
	 */
	@InjectView(R.id.home_brand_gridview)
	GridViewWithHeaderAndFooter gridView;
	private BrandGridViewAdapter gridAdapter;

	/**
	 * Backing list shared with gridAdapter. While more pages remain, its last element is a null
	 * placeholder, which the load-more branch removes before appending the next page.
	 */
	private List<PrtEntitySearchExtBean> prtList = new ArrayList<PrtEntitySearchExtBean>();

	/**
	 * Drawer data: a "全部" group built locally first, then the shop's own categories. It is filled
	 * only on the first load.
	 */
	private List<Category> categoryList = new ArrayList<Category>();
	private List<Category> categoryList1;// 侧滑栏顶部追加商家内商品品类所需

	// 侧滑栏
	@InjectView(R.id.brand_drawer_list)
	ExpandableListView useList;
	private BrandExpandListAdapter drawerListAdapter;
	@InjectView(R.id.home_brand_main_layout)
	DrawerLayout home_brand_main_layout;

	/**
	 * Cleared by the first REFRESH_DATA_FINISH, so shop info, header text and the drawer are set
	 * once even though later refreshes return the same fields.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Set when currentSize reaches total. While it is true, the scroll listener stops requesting
	 * pages.
	 */
	private boolean isLoadFinished = false;

	/**
	 * Footer status saved just before switching to loading, and restored when a load-more request
	 * fails.
	 */
	private int lastFooterStatus;

	/**
	 * Page number last requested. Every refresh resets it to 1, each load-more raises it before
	 * the request, and a failed load-more lowers it again.
	 */
	private int pageIndex = 1;

	/**
	 * Group and child of the checked drawer entry, -1/-1 when none is checked. A second tap on the
	 * same child uses these to uncheck it.
	 */
	private int useGroupPosition = -1;
	private int useChildPosition = -1;

	@InjectView(R.id.brand_category)
	TextView brand_category;

	/**
	 * Map from the launching intent. getData writes its request parameters into this same map, so
	 * it has to be non-null before the first getData.
	 */
	private Map<String, String> paramsMap;

	private String shopId;
	/**
	 * Category filter sent with every product request. It starts empty and only drawer child
	 * clicks change it.
	 */
	private String categoryId = "";

	@InjectView(R.id.home_brand_cart)
	View brand_cart;

	@InjectView(R.id.home_brand_cartCount)
	View brand_cart_count;

	@InjectView(R.id.home_brand_cartCount_txt)
	TextView brand_cart_count_tv;

	private View mHeaderView;

	private TextView totalScoreTv, desScoreTv, serverScoreTv, speedScoreTv,
			qualityScoreTv, shopPhoneNum, shopAddress;
	private ImageView desScoreIv, serverScoreIv, speedScoreIv, qualityScoreIv;
	private RatingBar totalScoreRating;

	private ShopSupplier shopSupplier;// 商家信息

	/**
	 * currentSize counts products received since the last refresh, and total is the server's
	 * count. Comparing them decides whether another page exists.
	 */
	private int currentSize;
	private int total;

	private EditText home_brand_header_edit;
	private TextView home_brand_main_search;
	private ImageView home_brand_main_scan;

	private int showCat; // 为1时打开分类侧滑栏

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onCreate wires everything and starts both the first product load and the score request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_brand_main);

		home_brand_main_scan = (ImageView) findViewById(R.id.home_brand_main_scan);

		// 获取传入的商铺信息
		SerializableMap serializableMap = (SerializableMap) this.getIntent()
				.getExtras().get("paramsMap");
		// The launching intent must carry a SerializableMap under "paramsMap". Its "shopId"
		// identifies the shop for every request.
		paramsMap = serializableMap.getMap();
		if (paramsMap != null) {
			this.shopId = paramsMap.get("shopId");
		}
		// categoryId is still empty here, so a blank shopId alone decides whether the screen
		// closes.
		if (StringUtil.isBlank(categoryId) && StringUtil.isBlank(shopId)) {
			this.finish();
		}
		// showCat is only read later, in initDrawer, to open the drawer once the categories have
		// arrived.
		showCat = this.getIntent().getIntExtra("cat", 0);

		// Injection binds the @InjectView fields, and the listener setup just below depends on it.
		ButterKnife.inject(this);
		setHeaderName("商铺首页", this, true);
		brand_category.setOnClickListener(this);
		brand_cart.setOnClickListener(this);

		// 头布局
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.home_brand_header, null);
		LinearLayout headerBg = (LinearLayout) mHeaderView
				.findViewById(R.id.shop_info_header_ll);
		totalScoreTv = (TextView) mHeaderView
				.findViewById(R.id.shop_total_score);
		totalScoreRating = (RatingBar) mHeaderView
				.findViewById(R.id.shop_total_score_rating);
		desScoreTv = (TextView) mHeaderView.findViewById(R.id.shop_des_score);
		desScoreIv = (ImageView) mHeaderView
				.findViewById(R.id.shop_des_score_iv);
		shopPhoneNum = (TextView) mHeaderView.findViewById(R.id.shop_phone_num);
		shopAddress = (TextView) mHeaderView.findViewById(R.id.shop_address);
		shopPhoneNum.setOnClickListener(this);

		serverScoreTv = (TextView) mHeaderView
				.findViewById(R.id.shop_server_score);
		serverScoreIv = (ImageView) mHeaderView
				.findViewById(R.id.shop_server_score_iv);
		speedScoreTv = (TextView) mHeaderView
				.findViewById(R.id.shop_speed_score);
		speedScoreIv = (ImageView) mHeaderView
				.findViewById(R.id.shop_speed_score_iv);
		qualityScoreTv = (TextView) mHeaderView
				.findViewById(R.id.shop_quality_score);
		qualityScoreIv = (ImageView) mHeaderView
				.findViewById(R.id.shop_quality_score_iv);
		//搜索框初始化
		home_brand_header_edit = (EditText) mHeaderView
				.findViewById(R.id.home_brand_header_edit);
		home_brand_main_search = (TextView) mHeaderView
				.findViewById(R.id.home_brand_main_search);
		

		gridView.addHeaderView(mHeaderView);
		// 根据布局比例设置高度
		int sw = DensityUtil.getDisplayWidth(this);
		ViewGroup.LayoutParams params = headerBg.getLayoutParams();
		params.width = sw;
		// The header keeps a 720:170 ratio to the screen width. For example, a 1080 px wide screen
		// gives 1080 * 170 / 720 = 255 px.
		params.height = sw * 170 / 720;

		// 初始化列表元素
		gridAdapter = new BrandGridViewAdapter(Brand_Main.this, prtList,
				R.layout.home_brand_product_item, mHandler);
		gridView.setAdapter(gridAdapter);

		// The first load runs as a refresh (isRefresh 1) with the empty category and the current
		// search text. The score request is queued right after it.
		getData(categoryId, pageIndex, 1,
				home_brand_header_edit.getText().toString().trim());
		getScoreData();
		// 监听GridView
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/Brand_Main$1", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// Positions 0 and 1 are skipped as header positions. So grid position 2 opens
				// prtList index 0, and position 7 opens index 5.
				if (position >= 2) {
					Intent intent = new Intent(Brand_Main.this,
							ProductDetails.class);
					Map<String, String> params = new HashMap<String, String>();
					params.put("prtId", prtList.get(position - 2).getPrtId());
					params.put("skuId", prtList.get(position - 2).getId());
					SerializableMap myMap = new SerializableMap();
					myMap.setMap(params);
					Bundle bundle = new Bundle();
					bundle.putSerializable("paramsMap", myMap);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// 监听列表滚动且展示新的一页数据
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// A new page loads only when scrolling stops with the last item visible and
					// more pages remain. The footer status check prevents a second request while
					// one is still loading.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)
							&& !isLoadFinished) {
						if (gridAdapter != null
								&& gridAdapter.getFooterView() != null) {
							// 状态2：正在加载
							if (gridAdapter.getFooterView().getStatus() != FooterView.STATUS_LOADING) {
								lastFooterStatus = gridAdapter.getFooterView().getStatus();
								gridAdapter.setFooterViewStatus(FooterView.STATUS_LOADING);
								// pageIndex is advanced before the request and rolled back in both
								// failure paths, the 149 message and the network error.
								pageIndex++;
								getData(categoryId, pageIndex, 2,
										home_brand_header_edit.getText()
												.toString().trim());
							}
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// 搜索框清空时重新加载
		home_brand_header_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a cleared box triggers a reload here, showing page 1 without a keyword.
				// Typed text waits for the search button.
				if (home_brand_header_edit.getText().toString().equals("")) {
					pageIndex = 1;
					getData(categoryId, pageIndex, 1, home_brand_header_edit
							.getText().toString().trim());
				}

			}
		});

		// 扫一扫
		home_brand_main_scan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<Object>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/Brand_Main$4", "onClick",
						"onClick(Landroid/view/View;)V");
				Intent intentScan = new Intent(Brand_Main.this,
						CaptureActivity.class);
				// The scanner is told it was opened from this screen and for which shop.
				intentScan.putExtra("tag", "brand_main");
				intentScan.putExtra("shopId", shopId);
				startActivity(intentScan);
			}
		});

		// 搜索按钮点击
		home_brand_main_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<Object>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/Brand_Main$5", "onClick",
						"onClick(Landroid/view/View;)V");
				// A search restarts paging at page 1 with the current category and the trimmed
				// text.
				pageIndex = 1;
				getData(categoryId, pageIndex, 1, home_brand_header_edit
						.getText().toString().trim());
			}
		});

	}

	/**
	 * 侧滑栏初始化
	 * 
	 * @param catlist
	 */
	private void initDrawer(List<Category> catlist) {

		// Called once from the first product refresh, with the combined list whose first group is
		// the locally built "全部" group.
		drawerListAdapter = new BrandExpandListAdapter(this, catlist);
		useList.setAdapter(drawerListAdapter);
		useList.setGroupIndicator(null);// 去掉group前面的箭头

		// Every group is expanded up front, so children show without tapping a group.
		for (int k = 0; k < catlist.size(); k++) { // 展开所有分组
			useList.expandGroup(k);
		}
		useList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		// 点击group的时候，更新adapter
		useList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(v);
				list.add(Integer.valueOf(groupPosition));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/Brand_Main$6", "onGroupClick",
						"onGroupClick(Landroid/widget/ExpandableListView;Landroid/view/View;IJ)Z");
				drawerListAdapter.notifyDataSetChanged();
				// Returning false keeps ExpandableListView's default expand and collapse handling
				// for the group.
				return false;
			}
		});
		// 点击child的时候，实现点击的时候有对号显示，并且关闭侧滑栏
		useList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(v);
				list.add(Integer.valueOf(groupPosition));
				list.add(Integer.valueOf(childPosition));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/Brand_Main$7", "onChildClick",
						"onChildClick(Landroid/widget/ExpandableListView;Landroid/view/View;IIJ)Z");
				// A second tap on the checked child clears the choice. For example, tapping group
				// 1 child 2 twice first sets categoryId to that child's id, then resets it to
				// empty and both positions to -1.
				if (childPosition == useChildPosition
						&& groupPosition == useGroupPosition) {
					useGroupPosition = -1;
					useChildPosition = -1;
					categoryId = "";
				} else {
					useChildPosition = childPosition;
					useGroupPosition = groupPosition;
					// Child ids come from the group's own list. The first group's only child has
					// id "", which is the same value an unchecked drawer sends.
					categoryId =
							catlist.get(groupPosition).getList()
									.get(childPosition).getId();
				}
				drawerListAdapter.setChecked(useGroupPosition,
						useChildPosition);
				home_brand_main_layout.closeDrawer(Gravity.RIGHT);// 当点击二级分类的时候关闭侧滑栏
				// Any category change restarts paging from page 1 and keeps the current search
				// text.
				pageIndex = 1;
				getData(categoryId, pageIndex, 1, home_brand_header_edit
						.getText().toString().trim());
				drawerListAdapter.notifyDataSetChanged();

				return false;
			}
		});

		// showCat为1时开启侧滑栏展示分类
		if (showCat == 1) {
			// Opening waits until the adapter is set, so an intent with "cat" equal to 1 shows the
			// drawer already filled.
			home_brand_main_layout.openDrawer(Gravity.RIGHT);
		}

	}

	/**
	 * 获取商铺评分信息
	 */
	private void getScoreData() {

		String url = InterfaceURL.getShopScore;

		Map<String, String> params = new HashMap<String, String>();

		// The concatenation with "" turns a null shopId into the text "null" rather than a null
		// value.
		params.put("shopId", "" + shopId);

		JsonBeanRequest<ShopScoreBean> request = new JsonBeanRequest<ShopScoreBean>(
				url, params, ShopScoreBean.class,
				new Response.Listener<ShopScoreBean>() {
					@Override
					public void onResponse(ShopScoreBean response) {
						// Both result "1" and a non-null score are required. Anything else is
						// reported through message Brand.GET_SCORE_FAILED with the server text.
						if ("1".equals(response.getResult())
								&& response.getShopScore() != null) {
							Message msg = Message.obtain();
							msg.what = Constants.Brand.GET_SCORE_SUCCESS;
							msg.obj = response.getShopScore();
							mHandler.sendMessage(msg);
						} else {
							Message msg = Message.obtain();
							msg.what = Constants.Brand.GET_SCORE_FAILED;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure only shows a toast, and the header scores keep
						// whatever the layout shows.
						TT.showShort(Brand_Main.this, "获取商铺评分失败");
					}
				});
		addToRequestQueue(request);

	}

	/**
	 * Created on the activity's thread, so every result is applied to views on the main thread.
	 * Each message first dismisses the loading dialog, whatever its kind.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
			case 1001:// 加入购物车
				Bundle bundle = msg.getData();
				addCart(bundle.getString("shopId"),
						bundle.getString("productId"),
						bundle.getString("prtSkuId"), bundle.getString("num"));
				break;
			case 108:
				// The badge is hidden for zero or less. Otherwise the count is shown, capped in
				// text at "99+": 150 shows "99+" and 42 shows "42".
				CartCountResultBean resultBean = (CartCountResultBean) msg.obj;
				int cartCount = resultBean.getCartCount();
				if (cartCount <= 0) {
					brand_cart_count.setVisibility(View.INVISIBLE);
				} else {
					brand_cart_count.setVisibility(View.VISIBLE);
					if (cartCount > 99) {
						brand_cart_count_tv.setText("99+");
					} else {
						brand_cart_count_tv.setText(cartCount + "");
					}
				}

				break;
			// A rejected cart-count request leaves the badge as it was.
			case 109:
				break;
			case 130:
				dismissLoadDialog();
				// After a successful add, the cart count is fetched again so the badge includes
				// the new item.
				getCartCount();
				break;
			case 131:// 加入购物车失败
				dismissLoadDialog();
				TT.showShort(Brand_Main.this,
						msg.obj != null ? msg.obj.toString() : "加入订货单失败");
				break;
			case Constants.Brand.LOAD_MORE_FINISH:// 获取商品信息成功并加载
				List<PrtEntitySearchExtBean> loadMoreList = ((ShopProductListResultBean) msg.obj)
						.getPrtList();

				// Drops the trailing null placeholder. Load-more only runs while isLoadFinished is
				// false, and every path that leaves it false has appended that placeholder.
				prtList.remove(prtList.size() - 1);

				currentSize += loadMoreList.size();
				prtList.addAll(loadMoreList);
				// For example, with total 25 and pages of 10, after pages 1 and 2 currentSize is
				// 20, so the placeholder is added again. Page 3 brings it to 25 and loading stops.
				if (currentSize >= total) {
					isLoadFinished = true;
					gridAdapter.setFooterViewEnable(false);
				} else {
					prtList.add(null);
					gridAdapter.setFooterViewEnable(true);
				}
				gridAdapter.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);

				break;
			case Constants.Brand.REFRESH_DATA_FINISH:// 获取商品信息成功并展示

				ShopProductListResultBean resultBean1 = (ShopProductListResultBean) msg.obj;
				List<PrtEntitySearchExtBean> newList = resultBean1.getPrtList();
				total = resultBean1.getTotal();

				// Shop name, phone, address and the drawer are filled only from the first
				// successful refresh.
				if (isFirstLoad) {
					isFirstLoad = false;
					shopSupplier = resultBean1.getShop();
					// 设置商铺名称
					if (shopSupplier != null) {
						Brand_Main.this.setHeaderName(shopSupplier.getsShopName(),Brand_Main.this,true);
					}
					
					String num;
					// The phone line falls back to a "not provided" text when there is no shop or
					// no phone.
					if (shopSupplier != null && !TextUtils.isEmpty(shopSupplier.getcLinkPhone())) {
						num = "电话：" + shopSupplier.getcLinkPhone();
					} else {
						num = "电话：商家未提供";
					}
					shopPhoneNum.setText(num);
					// 获取商家的详细地址
					String address = shopSupplier == null ? "" : nullToEmpty(shopSupplier
							.getcLinkProvince())
							+ nullToEmpty(shopSupplier.getcLinkCity())
							+ nullToEmpty(shopSupplier.getcLinkAddress());
					// Province, city and street are joined with missing parts treated as empty. If
					// all three are missing, or there is no shop, the "not provided" text is used.
					if (TextUtils.isEmpty(address)) {
						address = "地址：商家未提供";
					} else {
						address = "地址：" + address;
					}
					shopAddress.setText(address);
					
					//准备当点击分类按钮时所需要初始化的category_top
					Category category_top = new Category();
					// A "全部" group with a single child of the same name, both with id "", goes
					// ahead of the shop's categories. Choosing it sends the same category id as an
					// unchecked drawer.
					Category category_top_ = new Category();
					category_top.setId("");
					category_top.setName("全部");
					category_top_.setId("");
					category_top_.setpId("");
					category_top_.setName("全部");
					category_top_.setpName("全部");
					List<Category> categories_list = new ArrayList<Category>();
					categories_list.add(category_top_);
					category_top.setList(categories_list);
					
					categoryList.add(category_top);
					categoryList1 = resultBean1.getCategory();
					if (categoryList1 != null) {

						categoryList.addAll(categoryList1);
						
						// The drawer is built only when the response includes a category list.
						// Otherwise it keeps no adapter.
						initDrawer(categoryList);// 注意是categoryList追加过的List，只需要初始化一次
					}

				}


				// A refresh replaces the whole list and recounts from this page, so earlier pages
				// and any old placeholder are discarded.
				isLoadFinished = false;
				currentSize = newList.size();
				prtList.clear();
				prtList.addAll(newList);
				if (currentSize >= total) {
					isLoadFinished = true;
					gridAdapter.setFooterViewEnable(false);
				} else {
					prtList.add(null);
					gridAdapter.setFooterViewEnable(true);
				}
				// After a refresh the grid scrolls back to the top, so a new search or category
				// starts at the first row.
				gridView.smoothScrollToPosition(0);
				gridAdapter.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);
				break;

			case 149:// 获取商品信息失败
				TT.showShort(Brand_Main.this,
						msg.obj != null ? msg.obj.toString() : "获取商品信息失败");
				// arg1 carries isRefresh. A failed load-more rolls back the page number and the
				// footer, while a failed refresh hides the grid.
				if (msg.arg1 == 2) {
					pageIndex--;
					gridAdapter.setFooterViewStatus(lastFooterStatus);
				} else {
					gridView.setVisibility(View.GONE);
				}
				break;
			case Constants.Brand.GET_SCORE_SUCCESS:// 获取商铺评分成功
				ShopScore score = (ShopScore) msg.obj;
				// The four scores arrive as strings and are parsed to floats here.
				float des = Float.valueOf(score.getDescrible());
				float server = Float.valueOf(score.getServer());
				float speed = Float.valueOf(score.getSpeed());
				float quality = Float.valueOf(score.getQuality());
				// The overall score averages description, speed and quality only, then rounds to
				// one decimal. For example, 4.8, 4.5 and 4.6 give 13.9 / 3 = 4.633, then
				// (int)(46.33 + 0.5) = 46, shown as 4.6.
				float total = (des + speed + quality) / 3;
				total = ((int) (total * 10 + 0.5)) / 10.0f;
				desScoreTv.setText(des + "");
				serverScoreTv.setText(server + "");
				speedScoreTv.setText(speed + "");
				qualityScoreTv.setText(quality + "");
				totalScoreTv.setText(total + "分");
				totalScoreRating.setRating(total);

				setScoreLevel(desScoreIv, des);
				setScoreLevel(serverScoreIv, server);
				setScoreLevel(speedScoreIv, speed);
				setScoreLevel(qualityScoreIv, quality);
				break;
			case Constants.Brand.GET_SCORE_FAILED:// 获取商铺评分失败
				TT.showShort(Brand_Main.this, (String) msg.obj);
				break;
			}

		};
	};

	/**
	 * 获取商铺商品信息
	 */
	public void getData(String categoryId, int pageindex,
			final int isRefresh, String keyWord) {
		// 展示进度条
		if (isRefresh == 1) {
			// Only refreshes show the blocking dialog. Load-more relies on the footer's loading
			// state instead.
			showLoadDialog();
		}
		String url = InterfaceURL.findShopProductList;

		// Parameters are written into the intent's paramsMap, so every call overwrites these six
		// keys while any other entries from the intent stay in the map.
		paramsMap.put("shopId", shopId);
		paramsMap.put("catgoryId", categoryId);
		paramsMap.put("pageindex", "" + pageindex);
		// Ten products per page. The handler decides whether more pages exist by comparing the
		// received count with the server's total, not with this size.
		paramsMap.put("pagesize", "10");
		paramsMap.put("order", "saleCount asc");
		paramsMap.put("keyWord", keyWord);

		JsonBeanRequest<ShopProductListResultBean> userRequest = new JsonBeanRequest<ShopProductListResultBean>(
				url, paramsMap, ShopProductListResultBean.class,
				new Response.Listener<ShopProductListResultBean>() {
					@Override
					public void onResponse(ShopProductListResultBean response) {
						// A result other than "1" becomes message 149, carrying isRefresh in arg1
						// so the handler knows which state to restore.
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							if (isRefresh == 1) {
								msg.what = Constants.Brand.REFRESH_DATA_FINISH;
							} else if (isRefresh == 2) {
								msg.what = Constants.Brand.LOAD_MORE_FINISH;
							}
							msg.obj = response;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 149;
							msg.arg1 = isRefresh;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are handled here rather than in the handler. The dialog
						// is closed, and a failed load-more rolls back pageIndex and the footer,
						// while a failed refresh leaves the current list as it was.
						dismissLoadDialog();
						if (isRefresh == 2) {
							pageIndex--;
							gridAdapter.setFooterViewStatus(lastFooterStatus);
						}
					}
				});

		addToRequestQueue(userRequest);
	}

	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<Object>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/Brand_Main", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (view.getId()) {

		case R.id.header_back:// 返回
			finish();
			break;
		case R.id.shop_phone_num:// 联系电话

			// The number comes from shopSupplier, which is set only by the first product load.
			// Until then this branch shows the missing-number toast.
			final String callNum = shopSupplier == null ? null : shopSupplier
					.getcLinkPhone();
			// If a number is present, ValidationUtil.isMobileNum must accept it before the
			// confirmation dialog appears, and the ACTION_CALL intent starts only when the user
			// confirms.
			if (TextUtils.isEmpty(callNum)) {
				TT.showShort(this, "商家未提供联系电话");
			} else {
				// 验证号码是否为手机号
				if(!ValidationUtil.isMobileNum(callNum)){
					TT.showShort(this, "商家提供的电话号码不正确");
				} else {
					new SweetAlertDialog(this,
							SweetAlertDialog.NORMAL_TYPE)
							.setTitleText("友情提示")
							.setContentText("系统将拨打店家电话,是否确认?\n拨打：" + callNum)
							.setCancelText("取消")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:" + callNum));
									startActivity(intent);
								}
							})
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							}).show();
				}
				
			}
			break;
		case R.id.brand_category:
			// The category button toggles the right-side drawer.
			if (home_brand_main_layout.isDrawerOpen(Gravity.RIGHT)) {
				home_brand_main_layout.closeDrawer(Gravity.RIGHT);
			} else {
				home_brand_main_layout.openDrawer(Gravity.RIGHT);
			}

			break;
		case R.id.home_brand_cart:// 购物车按钮
			startActivity(new Intent(this, Cart.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 加入购物车
	 * 
	 * @param shopId
	 * @param productId
	 */
	private void addCart(String shopId, String productId, String prtSkuId,
			String num) {
		// The dialog is closed either by the handler, which dismisses it for every message, or by
		// the error listener below.
		showLoadDialog();
		String url = InterfaceURL.addToCart;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		params.put("productId", productId);
		params.put("prtSkuId", prtSkuId);
		params.put("num", num);

		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(
				url, params, BaseBean.class,
				new Response.Listener<BaseBean>() {
					@Override
					public void onResponse(BaseBean response) {
						// Success (result "1") posts 130, which triggers a cart-count refresh. Any
						// other result posts 131 with the server's message for the toast.
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = 130;
							msg.obj = response;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 131;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadDialog();
						TT.showShort(Brand_Main.this, "加入订货单失败");
					}
				});

		addToRequestQueue(userRequest);

	}

	/**
	 * 购物车数量
	 */
	private void getCartCount() {
		String url = InterfaceURL.cartCount;
		Map<String, String> params = new HashMap<String, String>();
		// Sent with no parameters. Success posts 108 with the count bean, a rejected result posts
		// 109, which the handler ignores, and network errors are dropped silently.
		JsonBeanRequest<CartCountResultBean> userRequest = new JsonBeanRequest<CartCountResultBean>(
				url, params, CartCountResultBean.class,
				new Response.Listener<CartCountResultBean>() {
					@Override
					public void onResponse(CartCountResultBean response) {
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = 108;
							msg.obj = response;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 109;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		addToRequestQueue(userRequest);
	}

	/**
	 * 设置评分的图标，<=1.7低，>=3.5高，其余为中
	 * 
	 * @param imageView
	 * @param score
	 */
	private void setScoreLevel(ImageView imageView, float score) {
		// The score is compared as a float, so a score of exactly 1.7 lands in the low band.
		if (score <= 1.7f) {
			imageView.setImageResource(R.drawable.brand_score_low);
		} else if (score >= 3.5) {
			imageView.setImageResource(R.drawable.brand_score_high);
		} else {
			// Scores between 1.7 and 3.5, both exclusive, get the medium icon, for example 2.0 or
			// 3.4.
			imageView.setImageResource(R.drawable.brand_score_medium);
		}
	}

	/**
	 * Lets the address be built by concatenation without the text "null" appearing for missing
	 * parts.
	 */
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the injected view fields once the activity is destroyed.
		ButterKnife.reset(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart count is fetched on every resume, so changes made on the cart screen show in
		// the badge on return.
		getCartCount();
		// Page tracking starts here and is ended by the matching onPageEnd call in onPause.
		MobclickAgent.onPageStart("商铺首页"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商铺首页");
		MobclickAgent.onPause(this);
	}
}

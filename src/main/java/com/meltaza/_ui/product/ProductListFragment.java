/*
 * Shows a paged, sortable and filterable product search list, with a cart badge and add-to-cart
 * requests. The query map arrives in the host activity's intent and is copied as a baseline; sort
 * taps, filter results, pull-to-refresh and load-more edit paramsMap and pageIndex before getData
 * sends a search request. Each response becomes a Message for mHandler, which rebuilds the list
 * (what 33) or appends to it (what 32) and rebuilds the filter drawer. filterHandler takes the
 * drawer's results and restores the base query keys before applying new ones. Views must be
 * injected in onCreateView before updateData runs, since it touches them.
 */
package com.meltaza._ui.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui._widget.fab.mFloatingActionButton;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.product.adapter.ProductListAdapter;
import com.meltaza._ui.search.SearchFragment;
import com.meltaza._ui.search.SearchFragmentHelper;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.cart.CartCountResultBean;
import com.meltaza.jbean.product.ProductListFilterCatBean;
import com.meltaza.jbean.product.SearchProductResultBean;
import com.meltaza.jbean.product.SolrFacetBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductListFragment extends RootBaseFragment {

	@InjectView(R.id.productlist_drawerLayout)
	DrawerLayout productlist_drawerLayout;

	@InjectView(R.id.productliste_listView)
	Pull2Refresh_LoadMoreListView productliste_listView;

	@InjectView(R.id.productliste_listView_noValue)
	LinearLayout productliste_listView_noValue;

	@InjectView(R.id.productlist_customMadeBtn)
	mFloatingActionButton productlist_customMadeBtn;

	@InjectView(R.id.productlist_sort_default_bar)
	ImageView productlist_sort_default_bar;

	@InjectView(R.id.productlist_sort_price_bar)
	ImageView productlist_sort_price_bar;

	@InjectView(R.id.productlist_sort_sell_bar)
	ImageView productlist_sort_sell_bar;

	@InjectView(R.id.productliste_sort_price_icon)
	ImageView productliste_sort_price_icon;

	@InjectView(R.id.productliste_sort_sell_icon)
	ImageView productliste_sort_sell_icon;

	@InjectView(R.id.productlist_sort_price)
	RelativeLayout productlist_sort_price;

	@InjectView(R.id.productlist_sort_sell)
	RelativeLayout productlist_sort_sell;
	@InjectView(R.id.productlistfragment_b2c_cartCount)
	LinearLayout productlistfragment_b2c_cartCount;

	@InjectView(R.id.productlistfragment_b2c_cartCount_txt)
	TextView productlistfragment_b2c_cartCount_txt;
	@InjectView(R.id.productlistfragment_b2c_cart)
	RelativeLayout productlistfragment_b2c_cart; // 购物车布局

	/**
	 * The live query that getData sends; sort, paging and filter keys are written into it in
	 * place, so they persist between requests until updateData replaces the map.
	 */
	private Map<String, String> paramsMap;
	/** The query as the list was opened, and the keys the filter drawer has put into paramsMap. */
	private Map<String, String> baseParamsMap;
	/**
	 * Keys the last applied filter wrote into paramsMap, so the next filter result can undo
	 * exactly those before applying its own.
	 */
	private List<String> filterKeys = new ArrayList<String>();

	/**
	 * Kept in step by the drawer listener; drawLayout and onKeyDown read it to close the drawer
	 * instead of leaving the screen.
	 */
	private boolean isDrawerLayoutShow = false;

	/**
	 * Rows per page, sent as rows with every request.
	 */
	private int pageSize = 10;
	/**
	 * One-based page number sent as pageNum; set to 1 for every fresh load, incremented for
	 * load-more, and decremented again if that load-more request fails.
	 */
	private int pageIndex = 1;

	
	/**
	 * Server's total from the latest response, compared with loadCount to decide whether load-more
	 * stays on; with a total of 25 and pages of 10 it stays on at 10 and 20 shown and turns off at
	 * 25.
	 */
	private int totalCount = 0;
	/**
	 * Products shown so far; getData zeroes it on a fresh response, and mHandler then adds each
	 * page's size.
	 */
	private int loadCount = 0;
	private String currentCategory = "";
	private ProductListAdapter productListAdapter;
	private List<SolrFacetBean> attributesList;
	/**
	 * Built once from the first search response's category list and kept afterwards, so later
	 * filtered searches do not change the drawer's categories.
	 */
	private ProductListFilterCatBean catgoryListBean;
	/**
	 * Created on the first search tap and reused, so sfh adds the same instance each time.
	 */
	private SearchFragment searchFragment;

	/**
	 * @param sfh
	 *            顶部搜索的帮助类
	 * @param fh
	 *            侧滑菜单的帮助类
	 */
	@SuppressLint("ValidFragment")
	public ProductListFragment(SearchFragmentHelper sfh,
			ProductList_Filter_FragmentHelper fh) {
		// The helpers drive the search overlay and the drawer's fragment stack; the no-argument
		// constructor leaves both null, and only onKeyDown checks fh for null.
		this.sfh = sfh;
		this.fh = fh;
	}

	public ProductListFragment() {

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate without attaching; ButterKnife.inject then fills the annotated fields from this
		// view, which every later method relies on.
		View view = inflater.inflate(R.layout.productlist, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/*
		 * 获取Intent数据
		 */
		Intent intent = getActivity().getIntent();
		// Runs here because updateData needs both the host activity's intent and the injected
		// views.
		updateData(intent);
	}

	/**
	 * 根据Intent更新数据
	 */
	private void updateData(Intent intent) {
		// The query arrives as a serializable map under the key paramsMap; if it is missing, a
		// short message is shown and the activity closes, so no request is sent.
		SerializableMap serializableMap = (SerializableMap) intent.getExtras()
				.get("paramsMap");
		if (serializableMap == null || serializableMap.getMap() == null) {
			TT.showShort(getActivity(), "请求失败，请稍候再试");
			getActivity().finish();
			return;
		} else {
			paramsMap = serializableMap.getMap();
			// Copy the query as the baseline filterHandler restores keys from; clearing filterKeys
			// means a new intent starts with no filter to undo.
			baseParamsMap = new HashMap<String, String>(paramsMap);
			filterKeys.clear();
			Log.d("dev", "CN3 =" + paramsMap.get("CN3"));
			initUI();
			pageIndex = 1;
			getData(0);// 数据获取
			productliste_listView.setButton(productlist_customMadeBtn);
		}

	}

	/**
	 * Shows the URL-encoded keywords from the query as UTF-8 text in the search box, then sets up
	 * the drawer and the handlers for the custom and cart buttons.
	 */
	private void initUI() {
		try {
			if (!StringUtil.isEmpty(paramsMap.get("keywords")))
				((TextView) getActivity().findViewById(
						R.id.productlist_searchContent_text))
						.setText(URLDecoder.decode(paramsMap.get("keywords"),
								"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		/*
		 * 初始化侧滑菜单
		 */

		productlist_drawerLayout//
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);// 禁用手势侧滑

		// The drawer is locked closed, so it opens only through openDrawer in click; the listener
		// keeps isDrawerLayoutShow current and hides the custom button while the drawer is open.
		productlist_drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {
			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {

			}

			@Override
			public void onDrawerOpened(View arg0) {
				System.out.println("打开");
				isDrawerLayoutShow = true;
				productlist_customMadeBtn.hide();//隐藏定制按钮
			}

			@Override
			public void onDrawerClosed(View arg0) {
				System.out.println("关闭");
				isDrawerLayoutShow = false;
				productlist_customMadeBtn.show();//显示定制按钮
			}
		});

		productlist_customMadeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				List<Object> list = new ArrayList<Object>();
				list.add(view);
				// Reports the click to the monitoring agent before doing the click's own work.
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/ProductListFragment$2", "onClick",
						"onClick(Landroid/view/View;)V");
				Intent intent = new Intent(getActivity(), SubOemContent.class);

				startActivity(intent);

			}
		});
		
		
		
		
		// Opens the cart screen; onResume refreshes the badge when this fragment is shown again.
		productlistfragment_b2c_cart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				List<Object> list = new ArrayList<Object>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/product/ProductListFragment$3", "onClick",
						"onClick(Landroid/view/View;)V");
				startActivity(new Intent(getActivity(), Cart.class));
			}
		});
		
		

	}

	/**
	 * 重新加载数据
	 */
	public void loadData(int type) {
		// Called by the list's refresh and load-more listeners: 0 restarts at page 1, 1 advances
		// the page before requesting it, and any other value does nothing.
		switch (type) {
		case 0:
			pageIndex = 1;
			getData(0);
			break;
		case 1:
			pageIndex++;
			getData(1);
			break;

		default:
			break;
		}
	}

	/**
	 * Created on the thread that builds the fragment, so posted responses and adapter messages are
	 * handled on that thread's looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 33:// 获取新数据
				// A fresh page: a new adapter replaces the old one, the listeners are set again,
				// and the drawer is rebuilt from the latest attributes. loadCount was zeroed in
				// getData, so after this step it equals this page's size.
				SearchProductResultBean r = (SearchProductResultBean) msg.obj;
				if (r.getPrtList() != null && r.getPrtList().size() > 0) {
					loadCount = loadCount + r.getPrtList().size();
					productliste_listView.setVisibility(View.VISIBLE);
					productliste_listView_noValue.setVisibility(View.GONE);
					// Passing mHandler gives the adapter a way to post messages to this handler.
					productListAdapter = new ProductListAdapter(
							getActivity(), r.getPrtList(), R.layout.productlist_product_item, mHandler);
					productListAdapter.setData(r.getPrtList());
					productliste_listView.setAdapter(productListAdapter);
					productliste_listView.onRefreshComplete();
					productliste_listView
							.setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {
								@Override
								public void onRefresh() {
									loadData(0);
								}
							});
					/* 设置加载更多加载监听 */
					productliste_listView
							.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {
								@Override
								public void onLoadMore() {
									loadData(1);
								}
							});
					
					productliste_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
						@Override
						public void onItemClick(AdapterView<?> arg0, View view,
								int pos, long arg3) {
							List<Object> list = new ArrayList<Object>();
							list.add(arg0);
							list.add(view);
							list.add(Integer.valueOf(pos));
							list.add(Long.valueOf(arg3));
							MobileDispatcher.monitorListener(list,
									"com/meltaza/_ui/product/ProductListFragment$4$3", "onItemClick",
									"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
							
							// The tapped product's id and SKU id go to the details screen as a
							// serializable map under paramsMap, the same key updateData reads.
							Intent intent = new Intent(getActivity(),ProductDetails.class);
							Map<String, String> paramsMap = new HashMap<String, String>();
							paramsMap.put("prtId", r.getPrtList().get(pos-1).getPrtId());
							paramsMap.put("skuId", r.getPrtList().get(pos-1).getId());
							SerializableMap myMap=new SerializableMap();
							myMap.setMap(paramsMap);
							Bundle bundle=new Bundle(); 
				            bundle.putSerializable("paramsMap", myMap); 
							intent.putExtras(bundle);
							startActivity(intent);	
							
						}
					});
					
					
					// Once the shown count reaches the server's total, the footer is hidden and
					// load-more stops; 10 of 10 stops, 10 of 25 keeps it on.
					if (loadCount >= totalCount) {
						productliste_listView.hideFooter();
						productliste_listView.setCanLoadMore(false);

					} else {
						productliste_listView.showFooter();
						productliste_listView.setCanLoadMore(true);
					}
					// 初始化侧滑菜单
					fh
							.removeFragmentForRefreshData(getChildFragmentManager());

					// The drawer content is replaced on every fresh page so its attribute filters
					// match the latest response, while the category fragment is kept once it
					// exists.
					if (categoryFragment == null)
						categoryFragment = new ProductList_Filter_Category(
								fh, catgoryListBean);
					fh
							.replace(
									R.id.productlist_filterContent,
									new ProductList_Filter_Normal(
											fh,
											catgoryListBean, attributesList,
											filterHandler, categoryFragment),
									getChildFragmentManager());

				} else {
					// No products: the empty view is shown instead, and click then refuses to open
					// the filter drawer while it is visible.
					productliste_listView.setVisibility(View.GONE);
					productliste_listView_noValue.setVisibility(View.VISIBLE);
				}
				break;
			case 32:// 加载更多
				// A load-more page is appended to the existing adapter; with no adapter or an
				// empty page nothing is added, but the list's loading state still ends and the
				// footer is checked again.
				SearchProductResultBean result = (SearchProductResultBean) msg.obj;
				if (productListAdapter != null && result.getPrtList() != null
						&& result.getPrtList().size() > 0) {
					loadCount = loadCount + result.getPrtList().size();
					productListAdapter.addData(result.getPrtList());
					productListAdapter.notifyDataSetChanged();
				}
				productliste_listView.onLoadMoreComplete();
				Logger.e(loadCount + "--" + totalCount);
				if (loadCount >= totalCount) {
					productliste_listView.hideFooter();
					productliste_listView.setCanLoadMore(false);

				} else {
					productliste_listView.showFooter();
					productliste_listView.setCanLoadMore(true);
				}
				break;
			case 130: // 购物车中添加项目成功
				// After a successful add, the badge is refreshed from the server rather than
				// counted locally.
				dismissLoadDialog();
				getCartCount();
				break;
			case 131: // 购物车中添加项目失败
				dismissLoadDialog();
				Toast.makeText(getActivity(), "加入订货单失败", Toast.LENGTH_SHORT).show();
				break;
			case 1001:// 添加到购物车
				// The add-to-cart values travel as strings in the message's data bundle; addCart
				// shows the dialog that case 130 or 131 later dismisses.
				Bundle bundle = msg.getData();
				String shopId = bundle.getString("shopId");
				String productId = bundle.getString("productId");
				String prtSkuId = bundle.getString("prtSkuId");
				String num = bundle.getString("num");
				addCart(shopId, productId, prtSkuId, num);
				break;
			case 108: // 更新购物车头标
				CartCountResultBean resultBean = (CartCountResultBean) msg.obj;
				// Badge: hidden for zero or less, the exact count up to 99, and 99+ above that, so
				// 120 shows 99+.
				int cartCount = resultBean.getCartCount();
				if (cartCount <= 0) {
					productlistfragment_b2c_cartCount.setVisibility(View.INVISIBLE);
				} else {
					productlistfragment_b2c_cartCount.setVisibility(View.VISIBLE);
					if (cartCount > 99) {
						productlistfragment_b2c_cartCount_txt.setText("99+");
					} else {
						productlistfragment_b2c_cartCount_txt
								.setText(cartCount + "");

					}
				}
				break;

			}
		}
	};
	/**
	 * Results from the filter drawer: 1 closes it and applies the filter when isFilter is set or an
	 * earlier filter is to be undone, and 2 only closes it.
	 */
	private Handler filterHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				/*
				 * 筛选,关闭侧滑菜单
				 */
				productlist_drawerLayout.closeDrawers();
				/*
				 * 如果筛选被点击,则执行如下
				 */
				Bundle bundle = msg.getData();
				// The previous filter's keys fall back to the query the list was opened with, so
				// a cleared or changed filter stops narrowing the list; clearing it reloads too.
				boolean wasFiltered = !filterKeys.isEmpty();
				// For example, if a filter set CN3 and a key the base query lacks, CN3 returns to
				// its base value and the other key is removed.
				for (String key : filterKeys) {
					if (baseParamsMap.containsKey(key)) {
						paramsMap.put(key, baseParamsMap.get(key));
					} else {
						paramsMap.remove(key);
					}
				}
				filterKeys.clear();
				// With no filter requested and none applied, nothing reloads; otherwise the new
				// keys are applied and recorded and the list restarts at page 1.
				if (bundle.getBoolean("isFilter") || wasFiltered) {
					SerializableMap map = (SerializableMap) msg.getData().get(
							"paramsMap");
					Map<String, String> filterMap = map == null ? null : map
							.getMap();
					// Filter keys overwrite matching query keys.
					if (filterMap != null && !filterMap.isEmpty()) {
						Iterator<String> it = filterMap.keySet().iterator();
						while (it.hasNext()) {
							String key = it.next();
							paramsMap.put(key, filterMap.get(key));
							filterKeys.add(key);
						}
					}
					System.out.println(paramsMap);
					pageIndex = 1;
					getData(0);// 获取数据
				}

				break;
			case 2:
				// Closing without a filter result leaves the query and the list as they were.
				productlist_drawerLayout.closeDrawers();

				break;

			}
		};
	};

	@OnClick({ R.id.productlist_sort_default, R.id.productlist_sort_price,
			R.id.productlist_sort_sell })
	public void sortClick(View view) {
		// Each sort tab keeps its next direction in its tag: a tag of desc sorts descending and
		// flips to asc, any other value sorts ascending and flips to desc. The other tab's tag is
		// reset, and cur and order in the query are set before the reload.
		switch (view.getId()) {
		case R.id.productlist_sort_default:
			/*
			 * 默认排序
			 */
			paramsMap.put("order", "");// 不明白？默认应该是什么
			paramsMap.put("cur", "");// 不明白？默认应该是什么
			productlist_sort_sell.setTag("desc");
			productlist_sort_price.setTag("asc");
			productliste_sort_price_icon.setVisibility(View.GONE);
			productliste_sort_sell_icon.setVisibility(View.GONE);
			productlist_sort_default_bar.setVisibility(View.VISIBLE);
			productlist_sort_price_bar.setVisibility(View.INVISIBLE);
			productlist_sort_sell_bar.setVisibility(View.INVISIBLE);

			break;
		case R.id.productlist_sort_price:
			/*
			 * 价格排序
			 */
			if (view.getTag().toString().equals("desc")) {
				productliste_sort_price_icon.setVisibility(View.VISIBLE);
				productliste_sort_sell_icon.setVisibility(View.GONE);
				productliste_sort_price_icon
						.setImageResource(R.drawable.productlist_sort_up);
				paramsMap.put("cur", "prtPrice");
				paramsMap.put("order", "prtPrice desc");
				view.setTag("asc");
			} else {
				productliste_sort_price_icon.setVisibility(View.VISIBLE);
				productliste_sort_sell_icon.setVisibility(View.GONE);
				productliste_sort_price_icon
						.setImageResource(R.drawable.productlist_sort_down);
				paramsMap.put("cur", "prtPrice");
				paramsMap.put("order", "prtPrice asc");
				view.setTag("desc");
			}
			// Choosing price resets the sales tab, so its next tap starts descending.
			productlist_sort_sell.setTag("desc");
			productlist_sort_default_bar.setVisibility(View.INVISIBLE);
			productlist_sort_price_bar.setVisibility(View.VISIBLE);
			productlist_sort_sell_bar.setVisibility(View.INVISIBLE);

			break;
		case R.id.productlist_sort_sell:
			/*
			 * 销量排序
			 */
			if (view.getTag().toString().equals("desc")) {
				productliste_sort_sell_icon.setVisibility(View.VISIBLE);
				productliste_sort_price_icon.setVisibility(View.GONE);
				productliste_sort_sell_icon
						.setImageResource(R.drawable.productlist_sort_up);
				paramsMap.put("cur", "saleCount");
				paramsMap.put("order", "saleCount desc");
				view.setTag("asc");
			} else {
				productliste_sort_sell_icon.setVisibility(View.VISIBLE);
				productliste_sort_price_icon.setVisibility(View.GONE);
				productliste_sort_sell_icon
						.setImageResource(R.drawable.productlist_sort_down);
				paramsMap.put("cur", "saleCount");
				paramsMap.put("order", "saleCount asc");
				view.setTag("desc");
			}
			// Choosing sales sets the price tag to desc, so returning to price sorts descending
			// first.
			productlist_sort_price.setTag("desc");
			productlist_sort_default_bar.setVisibility(View.INVISIBLE);
			productlist_sort_price_bar.setVisibility(View.INVISIBLE);
			productlist_sort_sell_bar.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// Every tap, the default tab included, reloads from page 1.
		pageIndex = 1;
		getData(0);
	}

	/**
	 * 从网络加载数据
	 * 
	 * @param type
	 *            0 刷新, 1 加载更多
	 */
	private void getData(int type) {
		// Only a fresh load shows the blocking dialog; load-more relies on the list footer. rows
		// and pageNum are written into paramsMap itself, so they stay in the map between requests.
		if (type == 0)
			showLoadDialog();
		paramsMap.put("rows", pageSize + "");
		paramsMap.put("pageNum", pageIndex + "");
		System.out.println("参数------------->" + paramsMap);

		JsonBeanRequest<SearchProductResultBean> userRequest = new JsonBeanRequest<SearchProductResultBean>(
				InterfaceURL.searchProduct, paramsMap,
				SearchProductResultBean.class,
				new Response.Listener<SearchProductResultBean>() {
					@Override
					public void onResponse(SearchProductResultBean r) {

						// Attributes are replaced on every response, but the category list is
						// taken only from the first one.
						attributesList = r.getAttributesList();
						if (catgoryListBean == null) {
							catgoryListBean = new ProductListFilterCatBean();
							catgoryListBean.setCatgoryList(r.getCatgoryList());
						}
						totalCount = Integer.parseInt(r.getTotalCount() + "");
						dismissLoadDialog();
						Message msg = new Message();
						// The response is posted to mHandler rather than handled here; a fresh
						// load zeroes loadCount first so the handler counts from the new page.
						if (type == 0) {
							loadCount = 0;
							msg.what = 33;
							msg.obj = r;
							mHandler.sendMessage(msg);
						} else {
							msg.what = 32;
							msg.obj = r;
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						Logger.e(e.getMessage());
						// On failure the dialog closes, the page step is undone and the list's
						// loading state ends, leaving its contents as they were.
						dismissLoadDialog();
						if (type == 1) {
							pageIndex--;
							productliste_listView.onLoadMoreComplete();
						} else {
							productliste_listView.onRefreshComplete();
						}
					}
				});
		addToRequestQueue(userRequest);

	}

	@OnClick({ R.id.header_back, R.id.productlist_searchContent,
			R.id.productlist_sort_filter })
	public void click(View view) {

		// Back finishes the activity; search adds the search fragment over productlist_content
		// through the activity's fragment manager rather than the child one the drawer uses;
		// filter opens the right-hand drawer only when the empty view is hidden, then fills it.
		switch (view.getId()) {
		case R.id.header_back:
			getActivity().finish();
			break;
		case R.id.productlist_searchContent:
			if (searchFragment == null)
				searchFragment = new SearchFragment(sfh, false);
			sfh.add(R.id.productlist_content, searchFragment,
					getFragmentManager());

			break;
		case R.id.productlist_sort_filter:
			// 内容为空时，不显示滤选
			if(productliste_listView_noValue.getVisibility() == View.VISIBLE)
			{
				TT.showShort(getActivity(), "列表中无商品数据，无法筛选");
			}else
			{
				productlist_drawerLayout.openDrawer(Gravity.RIGHT);
				initFilterData();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 初始化滤选的数据
	 */
	private void initFilterData() {
		/*
		 * 初始化侧滑菜单的数据
		 */

		if (categoryFragment == null)
			categoryFragment = new ProductList_Filter_Category(
					fh, catgoryListBean);
		// A new normal filter fragment is built each time the drawer opens, from the current
		// categories and attributes and reporting to filterHandler; the category fragment is
		// created once and shared.
		fh
				.replace(
						R.id.productlist_filterContent,
						new ProductList_Filter_Normal(fh,
								catgoryListBean, attributesList, filterHandler,
								categoryFragment), getChildFragmentManager());
	}

	/**
	 * Manages the drawer's stacked fragments through the child fragment manager.
	 */
	ProductList_Filter_FragmentHelper fh;
	private ProductList_Filter_Category categoryFragment;

	SearchFragmentHelper sfh;

	/**
	 * Returns false after closing an open drawer, so the caller can treat the back action as
	 * handled, and true when the drawer is already closed.
	 */
	public boolean drawLayout() {
		if (isDrawerLayoutShow) {
			productlist_drawerLayout.closeDrawers();
			return false;

		} else {
			return true;
		}

	}

	/**
	 * 监听KeyDown事件
	 */
	public void onKeyDown() {
		// Back handling in order: pop a stacked filter page when two or more are shown, otherwise
		// close an open drawer, otherwise finish the activity.
		if (fh != null
				&& fh.currentFragmentCount() >= 2) {
			/*
			 * 当在滤选fragment层叠加到2个或超过2个时,
			 */
			pop();
			return;

		} else {
			if (isDrawerLayoutShow) {
				productlist_drawerLayout.closeDrawers();
				return;
			}

		}
		
		
		getActivity().finish();	
		
	}

	private void pop() {
		fh.pop(getChildFragmentManager());
	}

	
	/**
	 * A new intent reloads through updateData: paramsMap is replaced, the filter record cleared,
	 * initUI sets the listeners again and page 1 is requested.
	 */
	public void onNewIntent(Intent intent) {
		/*
		 * 更新数据
		 */
		updateData(intent);
	}

	
		/**
		 * Sends the four values as request parameters; a result of 1 posts 130, anything else
		 * posts 131 with the server's message, and a network error only dismisses the dialog.
		 */
		private void addCart(String shopId, String productId, String prtSkuId, String num) {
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
						}
					});
			addToRequestQueue(userRequest);
		}
		
		//购物车计数

		private void getCartCount() {
			// Sends no parameters; success posts 108 for the badge. A result other than 1 posts
			// 109, which mHandler has no case for, and network errors are ignored, so the badge
			// keeps its last state.
			String url = InterfaceURL.cartCount;
			Map<String, String> params = new HashMap<String, String>();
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
							}else {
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

	
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshing here updates the badge after returning from the cart or details screens.
		getCartCount();
		 // Page tracking starts here and is paired with onPageEnd in onPause under the same page
		 // name.
		 MobclickAgent.onPageStart("商品列表"); 
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("商品列表"); 
	}
}

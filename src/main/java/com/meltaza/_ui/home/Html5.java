/*
 * Hosts a web page in a fragment and turns special links in it into native screens. The page
 * address comes from the "url" entry of the parameter map, which is saved across recreation.
 * Loading records the page's host, and hhnz links are acted on only while the current page is on
 * that host. Each hhnz link's type picks a branch in doSkip: it opens an activity, pops the back
 * stack, dials, or shows the sale reminder dialog, whose OK returns through mHandler to send the
 * reminder request. Load results and reminder results also arrive on mHandler, and a network
 * observer toggles the offline hint.
 */
package com.meltaza._ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.Cart;
import com.meltaza._ui.home.b2b.SubOemContent;
import com.meltaza._ui.home.b2c.Brand_Main;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.Register;
import com.meltaza._ui.product.ProductListContent;
import com.meltaza._ui.scan.CaptureActivity;
import com.meltaza._ui.search.SearchActivity;
import com.meltaza._ui.supplier.SupplierActivity;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.base.SystemInfo;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.BaseBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.observer.Observer;
import com.meltaza.observer.SubObserver;
import com.meltaza.utils.AppUtil;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.TT;
import com.meltaza.utils.UrlParseUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载网页
 */
public class Html5 extends RootBaseFragment implements View.OnClickListener,
        Observer {

    /**
     * webView对象
     */
    @InjectView(R.id.home_web_view)
    WebView home_webView;
    /**
     * URL标题
     */
	private String urlName;
	/**
	 * Set by the presell link and read later by activityWarn when the dialog's OK arrives, so they
	 * hold the most recent presell values.
	 */
	private String act_warn_actId,act_warn_prtId,act_warn_title;
	@InjectView(R.id.common_net_exception_layout)
    LinearLayout common_net_exception_layout;
	@InjectView(R.id.common_net_exception_reLoad)
    Button common_net_exception_reLoad;
	@InjectView(R.id.home_no_net_hint)
    View noNetHintView;

    /**
     * 传递过来的Map参数
     */
    private Map<String, String> paramsMap;
	/**
	 * Host of the last URL loadUrl gave to the WebView. hhnz links are honoured only from pages on
	 * this host, and none are honoured before the first load.
	 */
	private String trustedHost;
	/**
	 * Posted with a 1.5 second delay from the page callbacks to hide or show the network error
	 * layout.
	 */
	private static final int REFRESH_OK = 1001;
	private static final int REFRESH_FAIL = 1002;



	/**
     * 重写WebChromeClient，应用缓存达到上限时将配额扩大为所需空间的两倍
     */
    private WebChromeClient m_chromeClient = new WebChromeClient() {
        // Grants double the requested space: for example, 4 MB needed gives an 8 MB quota.
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded,
                                             long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    };
	/**
	 * Bound to the looper of the thread that creates the fragment. Reminder results and delayed
	 * load results all touch views or show toasts here.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Constants.VIP.warn:
					activityWarn();
					break;
				case Constants.VIP.warnSuccess:
					TT.showShort(getActivity(),"已设置提醒");
					break;
				case Constants.VIP.warnFailure:
					// For a failed reminder, msg.obj is the server's message string.
					TT.showShort(getActivity(),msg.obj.toString());
					break;
				case REFRESH_OK:
					common_net_exception_layout.setVisibility(View.GONE);
					break;
				case REFRESH_FAIL:
					common_net_exception_layout.setVisibility(View.VISIBLE);
					break;
			}
		}
	};
	/**
	 * Used when the system recreates the fragment; paramsMap is then restored in onCreate.
	 */
	public Html5() {
	};

	 @SuppressLint("ValidFragment")
	 public Html5(Map<String, String> paramsMap){
	  this.paramsMap = paramsMap;
	  if (paramsMap.containsKey("name")) {
		  urlName = paramsMap.get("name");
	   }
	 }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the map only when none came through the constructor, which is the case after
        // recreation through the no-argument constructor.
        if (paramsMap == null && savedInstanceState != null) {
            paramsMap = (Map<String, String>) savedInstanceState.getSerializable("paramsMap");
            if (paramsMap != null) {
                urlName = paramsMap.get("name");
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (paramsMap != null) {
            // Copied into a HashMap so the bundle holds a Serializable map, whatever Map type was
            // passed in.
            outState.putSerializable("paramsMap", new HashMap<String, String>(paramsMap));
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.html5, container, false);
		ButterKnife.inject(this, view);
		// Shows the offline hint at once if needed. Later network changes re-run the check through
		// notifyChanged.
		checkNetWork();
		SubObserver.getInstance().registerObserver(this, "action_net_changed");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebSettings webseting = home_webView.getSettings();
		webseting.setDomStorageEnabled(true);
		/** Web数据缓存 **/
		webseting.setAppCacheMaxSize(1024 * 1024 * 16);
		/** WebView启用文件系统 **/
		webseting.setAllowFileAccess(true);

		/** 启用JavaScript **/
		webseting.setJavaScriptEnabled(true);
		CookieSyncManager.createInstance(getActivity());
		CookieSyncManager.getInstance().startSync();
		// Session cookies are dropped before the first load.
		CookieManager.getInstance().removeSessionCookie();
		home_webView.setWebChromeClient(m_chromeClient);
		home_webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		loadUrl();

		home_webView.getSettings().setAllowFileAccess(true);
		// 网页中的http链接仍在当前WebView中打开，hhnz协议交给原生页面处理
		home_webView.setWebViewClient(new CWWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String urlDetail;
				Logger.e("原始URL路径："+url);
				// Web links stay in this WebView. Anything else must parse through UrlPage to an
				// hhnz link, or a toast reports it as invalid.
				if (url.startsWith("http://")||url.startsWith("https://")){
					view.loadUrl(url);
				}else{//识别hhnz协议，取交互类型及参数
					urlDetail = UrlParseUtil.UrlPage(url);
					if(urlDetail.startsWith("hhnz://")){
						// hhnz links from a page on another host are swallowed without action.
						if (!isTrustedPage(view.getUrl())) {
							return true;
						}
						// UrlPage's result, minus the scheme prefix, becomes the interaction type
						// passed to doSkip.
						urlDetail = urlDetail.replace("hhnz://","");
						String desc = UrlParseUtil.pickSkipPageName(url);
						if( desc == null || "".equals(desc) ){

						}
						Map<String,String> params = UrlParseUtil.cyhURLRequest(url);
						params.put("name", desc);
						doSkip(urlDetail,params);
					}else{
						TT.showShort(getActivity(),"无效的Native交互请求");
					}
				}
				// Every branch returns true, so the WebView never loads a URL by itself; the http
				// case loads it explicitly.
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.e("加载成功："+url);
				// If an error is still waiting to be shown, no success message is scheduled. So an
				// error followed by page-finished within 1.5 seconds leaves the error layout
				// visible.
				if (!mHandler.hasMessages(REFRESH_FAIL)) {
					mHandler.sendEmptyMessageDelayed(REFRESH_OK, 1500);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Logger.e("加载失败："+errorCode);
				// The delay keeps REFRESH_FAIL pending when onPageFinished arrives, so it can
				// suppress REFRESH_OK.
				mHandler.sendEmptyMessageDelayed(REFRESH_FAIL, 1500);
			}
		});
		common_net_exception_reLoad.setOnClickListener(this);
		noNetHintView.setOnClickListener(this);
    }


	/**
	 * Parameters go into a shared intent under "paramsMap" only when there are some. Branches that
	 * reuse that intent pass all of them on, while id, supplierId, skipPage and scan build their
	 * own intents.
	 */
	private void doSkip(String type, Map<String,String> params) {
		System.out.println("交互类型--->"+type);
		for (String strRequestKey : params.keySet()) {
			String strRequestValue = params.get(strRequestKey);
			// 将参数名、参数值拼装在一起显示
			System.out.println(strRequestKey + ":" + strRequestValue);
		}
		Intent intent = new Intent();
		Bundle bundle;
		if(params.size()>0){
			SerializableMap myMap=new SerializableMap();
			myMap.setMap(params);
			bundle=new Bundle();
			bundle.putSerializable("paramsMap", myMap);
			intent.putExtras(bundle);
		}
		switch (type){
			case "goBack":
				getFragmentManager().popBackStack();
				break;
			case "skipPage":
				Intent detail_intent = new Intent(getActivity(),Html5DetailActivity.class);
				detail_intent.putExtra("url","http://"+params.get("url"));
				startActivity(detail_intent);
				break;
			case "scan":
				Intent intentScan = new Intent(getActivity(), CaptureActivity.class);
				intentScan.putExtra("tag", "html5");
				startActivity(intentScan);
				break;
			case "cart":
				intent.setClass(getActivity(),Cart.class);
				startActivity(intent);
				break;
			case "login":
				intent.setClass(getActivity(),Login.class);
				startActivity(intent);
				break;

			case "register":
				intent.setClass(getActivity(),Register.class);
				startActivity(intent);
				break;
			case "id"://进入商品详情页
				// Only prtId and skuId are passed on; a missing one is stored as null.
				Intent intent_detail = new Intent(getActivity(),ProductDetails.class);
				Map<String,String> params_d = new HashMap<>();
				params_d.put("prtId",params.get("prtId"));
				params_d.put("skuId",params.get("skuId"));
				SerializableMap myMap_d = new SerializableMap();
				myMap_d.setMap(params_d);
				Bundle bundle_d = new Bundle();
				bundle_d.putSerializable("paramsMap", myMap_d);
				intent_detail.putExtras(bundle_d);
				startActivity(intent_detail);
				break;
			case "subOem"://自营品牌
				intent.setClass(getActivity(), SubOemContent.class);
				startActivity(intent);
				break;

			// Stores the product, activity and decoded title for the later request, then asks the
			// user through ActivityWarnDialog. Its OK posts Constants.VIP.warn to mHandler, which
			// calls activityWarn.
			case "presell":
				act_warn_prtId = params.get("prtId");
				act_warn_actId =  params.get("actId");
				try {
					String salesPrtTitle = params.get("salesPrtTitle");
					// The title arrives URL-encoded as UTF-8; a missing title becomes an empty
					// string.
					act_warn_title = salesPrtTitle != null ? URLDecoder.decode(salesPrtTitle,"UTF-8") : "";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String price = params.get("price");
				String yPrice = params.get("yPrice");
				new ActivityWarnDialog(getActivity(),mHandler,act_warn_title,price,yPrice).show();

				break;
			case "supplierId":
				Intent intent_cat = new Intent(getActivity(),Brand_Main.class);
				Map<String,String> params_c = new HashMap<>();
				params_c.put("shopId",params.get("shopId"));
				SerializableMap myMap_c = new SerializableMap();
				myMap_c.setMap(params_c);
				Bundle bundle_cat = new Bundle();
				bundle_cat.putSerializable("paramsMap", myMap_c);
				intent_cat.putExtras(bundle_cat);
				intent_cat.putExtra("cat",1);
				startActivity(intent_cat);
				break;
			case "call400":
				new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
						.setTitleText("确认拨打?")
						.setContentText("将调用系统拨号 " + params.get("tel"))
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								// The call starts only after confirmation, with the tel parameter
								// placed after the tel: scheme.
								startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+params.get("tel"))));
							}
						})
						.setConfirmText("　　拨打　　")
						.setCancelText("　　取消　　")
						.show();
				break;
			case "search":
				intent.setClass(getActivity(),SearchActivity.class);
				startActivity(intent);
				break;
			case "voice_seacher":

				break;

			case "im":
				intent.setClass(getActivity(),IMActivity.class);
				startActivity(intent);
				break;
			case "supplier":

				// A fresh intent is created here, so this screen gets none of the link parameters.
				intent = new Intent(getActivity(),SupplierActivity.class);
				startActivity(intent);
				break;
			case "productList":
				intent.setClass(getActivity(),ProductListContent.class);
				startActivity(intent);
				break;
			default:

				break;
		}
	}

	/**
	 * Sends the reminder request built from the stored presell fields, the device phone and the
	 * application's channel id; phoneType is always "1".
	 */
	private void activityWarn(){
		String url = InterfaceURL.activityWarn;
		Map<String, String> params = new HashMap<String, String>();
		params.put("prtId", act_warn_prtId);
		params.put("phone", SystemInfo.getInstance(getActivity()).getPhone());
		params.put("actId",act_warn_actId);
		params.put("prtTitle",act_warn_title);
		params.put("phoneType","1");
		params.put("channelId", MMBApplication.getInstance().getBaidu_channelId());
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(
		  url, params, BaseBean.class,
		  new Response.Listener<BaseBean>() {
		@Override
		public void onResponse(BaseBean response) {
			// Result "1" means success. Any other result hands the server message to the handler,
			// which shows it as a toast.
			if(response.getResult().equals("1")){
				Message msg = new Message();
				msg.what=Constants.VIP.warnSuccess;
				msg.obj  = response;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what=Constants.VIP.warnFailure;
				msg.obj  = response.getMsg();
				mHandler.sendMessage(msg);
			}
		}
		  }, new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A transport error only closes the loading dialog; no toast is shown.
			dismissLoadDialog();
		}
		  });
		 addToRequestQueue(userRequest);
	}


	/**
	 * Compares hosts only, so scheme and port do not matter. Returns false when the page URL or
	 * trustedHost is null, or when the hosts differ.
	 */
	private boolean isTrustedPage(String pageUrl) {
		return pageUrl != null && trustedHost != null
				&& trustedHost.equals(Uri.parse(pageUrl).getHost());
	}

	private String getDirectory() {
		/***
		 * 调用getSDPath()方法读取SDCard的路径，然后加上"/MMB_Cache"即Cache所在的路径。
		 */
		return getSDPath() + "/MMB_Cache";
	}
	/**
	 * Returns the external storage root when it is mounted, otherwise an empty string, so
	 * getDirectory then yields just /MMB_Cache.
	 */
	private String getSDPath() {
		File sdDir = null;
		/***
		 * 判断是否成功挂载SDCard
		 */
		boolean sdCardExist = Environment.getExternalStorageState().equals(
		 Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) { // 如果SD卡存在
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir != null ? sdDir.toString() : "";
	}


	    @Override
	    public void onResume() {
	        super.onResume();
	        try {
				// Page timing is keyed by the decoded name. paramsMap must be set by now, and
				// pages without a name are not tracked.
				String name = paramsMap.get("name");
				if (name != null) {
					MobclickAgent.onPageStart(URLDecoder.decode(name,"UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    }

		@Override
		public void onPause() {
			super.onPause();
			try {
				// Ends the timing that onResume started, using the same decoded name so the two
				// calls match.
				String name = paramsMap.get("name");
				if (name != null) {
					MobclickAgent.onPageEnd(URLDecoder.decode(name,"UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

    /**
     * 判断当前WebView所处的位置
     *
     * @return true 说明已是WebView顶层，false 说明并非WebView顶层
     */
    public boolean isWebViewTopPage() {
        // This is not a pure check: when the page is not at the home URL, it steps the WebView
        // back one page before returning false.
        boolean isTopPage = false;
        if (home_webView.getUrl().endsWith(InterfaceURL.home)) {
            isTopPage = true;
        } else {
            home_webView.goBack();
        }
        return isTopPage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
		if (home_webView != null) {
			home_webView.removeAllViews();
			home_webView.destroy();
			home_webView = null;
		}
		// Pending refresh messages are removed so the handler does not touch the exception layout
		// after ButterKnife.reset has nulled it.
		if (mHandler.hasMessages(REFRESH_OK)) {
			mHandler.removeMessages(REFRESH_OK);
		}
		if (mHandler.hasMessages(REFRESH_FAIL)) {
			mHandler.removeMessages(REFRESH_FAIL);
		}
		// Undoes the registration made in onCreateView.
		SubObserver.getInstance().unregisterObserver(this);
		ButterKnife.reset(this);

    }

	private void loadUrl() {
		AppUtil.isNetworkAvailable(getActivity());
		String loadurl;
		if(paramsMap.get("url").equals("b2b.shop.example:10837/ifs/hahaOrder/home/details.html")){
			loadurl = "http://"+paramsMap.get("url");
		}else{
			loadurl =ApplicationGlobal._appUrl+"hahaOrder/"+ paramsMap.get("url");
		}
		Logger.d("---------------df--------------"+loadurl);
		trustedHost = Uri.parse(loadurl).getHost();
		home_webView.loadUrl(loadurl);
		common_net_exception_layout.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/Html5", "onClick", "onClick(Landroid/view/View;)V");
		switch (view.getId()) {
			case R.id.common_net_exception_reLoad:
				loadUrl();
				break;
			case R.id.home_no_net_hint:
				Intent intent;
				// From API 11 on, the general settings screen opens. On older releases, the
				// settings app's application settings component is named directly.
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent(Settings.ACTION_SETTINGS);
				}else{
					intent = new Intent();
					ComponentName component = new ComponentName(
							"com.android.settings",
							"com.android.settings.ApplicationSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
				}
				// Opened as a new task that is kept out of the recents list.
				intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	@Override
	public void notifyChanged(String key, Object value) {
		// Only the network-change key registered in onCreateView is handled.
		if ("action_net_changed".equals(key)) {
			checkNetWork();
		}
	}
	private void checkNetWork() {
		boolean isNetWorkAvailable = AppUtil
				.isNetworkAvailable(getActivity());
		if (!isNetWorkAvailable) {
			noNetHintView.setVisibility(View.VISIBLE);
			// Raised above the WebView so it is seen and can be tapped to open settings.
			noNetHintView.bringToFront();
		} else {
			noNetHintView.setVisibility(View.GONE);
		}
	}




}

/*
 * Shows a web page whose address arrives as the "adurl" intent extra, with DOM storage, JavaScript
 * and an application cache turned on. If the network is unavailable, a network-error panel is
 * shown in place of the WebView. onCreate binds the views, configures the settings, clears session
 * cookies and installs both clients before its first call to loadUrl. The reload button calls
 * loadUrl again, the back view finishes the activity, and onResume and onPause bracket the page
 * for analytics.
 */
package com.meltaza._ui.category;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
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

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdActivity extends RootbaseFragmentActivity implements View.OnClickListener{
	
	@InjectView(R.id.ad_header_back) View headerBack;
	@InjectView(R.id.ad_webview) WebView webView;
	@InjectView(R.id.common_net_exception_layout) LinearLayout common_net_exception_layout;
	@InjectView(R.id.common_net_exception_reLoad) Button common_net_exception_reLoad;
	private String adUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_info);
		ButterKnife.inject(this);
		
		// This is null when the extra is absent, and it is passed to the WebView unchanged.
		adUrl=getIntent().getStringExtra("adurl");
		
		headerBack.setOnClickListener(this);
		common_net_exception_reLoad.setOnClickListener(this);
		
		WebSettings webseting =webView.getSettings();
		webseting.setDomStorageEnabled(true);
		// 0x1000000 is 16 × 1024 × 1024 = 16,777,216 bytes.
		webseting.setAppCacheMaxSize(0x1000000);  //16M

		// When no external storage is mounted, getSDPath returns "", so this path becomes
		// "/MMB_Cache".
		webseting.setAppCachePath(getDirectory());

		webseting.setAllowFileAccess(false);		

		webseting.setAppCacheEnabled(true);

		webseting.setCacheMode(WebSettings.LOAD_DEFAULT);

		webseting.setJavaScriptEnabled(true);
		
		// createInstance must run before getInstance, because CookieSyncManager.getInstance throws
		// if no instance was created yet.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies left over from an earlier page are dropped, so each visit starts without
		// them.
		CookieManager.getInstance().removeSessionCookie();

		webView.setWebChromeClient(m_chromeClient);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings().setAllowFileAccess(false);
		// This client is a monitoring subclass of WebViewClient; the overrides below call through
		// to it except when a link is clicked.
		webView.setWebViewClient(new CWWebViewClient(){

			//重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
			@Override  
	         public boolean shouldOverrideUrlLoading(WebView view,String url){   
	             //如果不需要其他对点击链接事件的处理返回true，否则返回false  
	             view.loadUrl(url);  
	             // Returning true tells the WebView the navigation has been handled, since it was
	             // loaded into this same view one line above.
	             return true;   
	         }   

			//在页面加载结束时调用。
			@Override  
	         public void onPageFinished(WebView view,String url){    
	         super .onPageFinished(view, url);
	        
	         }  

			//报告错误信息
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			
		});
		
		loadUrl();
	}
	
	private String getDirectory() {
		return getSDPath() + "/MMB_Cache";
	}
	
	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED, and an empty string
	 * otherwise.
	 */
	private String getSDPath() { 
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在 
		if (sdCardExist) { 
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录 
		} 
		if (sdDir != null) { 
			return sdDir.toString(); 
		} else { 
			return ""; 
		} 
	
	}
	
	/**
	 * Runs at startup and again on every reload tap, so an offline first attempt can be retried
	 * without reopening the screen.
	 */
	private void loadUrl(){
		boolean available=AppUtil.isNetworkAvailable(this);
		if(available){
			webView.loadUrl(adUrl);
			webView.setVisibility(View.VISIBLE);
			common_net_exception_layout.setVisibility(View.GONE);
		}else{
			webView.setVisibility(View.GONE);
			common_net_exception_layout.setVisibility(View.VISIBLE);
		}
	}


	/**
	* 重载WebChromeClient的方法，放宽应用缓存容量的限制：
	* 超出上限时将配额扩大为所需空间的两倍。
	 */
	private WebChromeClient m_chromeClient = new WebChromeClient() {
		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage,
				long quota, WebStorage.QuotaUpdater quotaUpdater) {
			// For example, if 6 MB is required, the quota becomes 12 MB.
			quotaUpdater.updateQuota(requiredStorage * 2);
		}
	};
	
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// The clicked view is reported to the monitoring dispatcher before the click itself is
		// handled.
		MobileDispatcher.monitorListener(list,"com/meltaza/_ui/category/AdActivity","onClick","onClick(Landroid/view/View;)V");
		switch(v.getId())
		{
		case R.id.ad_header_back:
			finish();
			break;
		case R.id.common_net_exception_reLoad:
			loadUrl();
			break;
		}
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // The page name given here matches the one ended in onPause, so analytics records a single
	    // visit between the two calls.
	    MobclickAgent.onPageStart("广告页面"); 
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("广告页面"); 
	    MobclickAgent.onPause(this);
	}
}

/*
 * Process-wide singleton that sets up shared services at startup: a Volley image queue with disk
 * and memory caches, a device identifier, the local databases, logging and, outside debug builds,
 * a crash handler that schedules a relaunch and kills the process. Other code reaches it through
 * getInstance. Through it, callers queue network requests with a common tag and retry policy, read
 * the screen size and version filled in by initSystemParams, and reset the session with
 * requestToken, returnToLogin and clearLoginInfo. Push binding waits until the member id and both
 * push ids are set, then sends them in one request.
 */
package com.meltaza.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.TabHost;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.meltaza._ui.p_center.Login;
import com.meltaza.base.SystemInfo;
import com.meltaza.db.DatabaseHelperForSearch;
import com.meltaza.db.IMUserDBHelper;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.Token;
import com.meltaza.jbean.p_center.AppVersionRelease;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.AppInfoUtil;
import com.meltaza.utils.DeviceUuidFactory;
import com.meltaza.utils.ExitUtils;
import com.meltaza.utils.MemoryCache;
import com.meltaza.utils.StringUtil;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMBApplication extends Application {

	/**
	 * Set in onCreate, and getInstance returns null until then, so code such as AsyncHttpPost_File
	 * that reads it must run after the application has been created.
	 */
	private static MMBApplication instance;

	/**
	 * Default tag for requests queued with an empty tag, so cancelPendingRequests(TAG) cancels all
	 * of them at once.
	 */
	public final String TAG = "MMBApplication";
	private String packgeName;
	/**
	 * Relaunch target built in cauchException and fired by the alarm that the crash handler sets.
	 */
	private PendingIntent restartIntent;
	private MyUncaughtExceptionHandler uncaughtExceptionHandler;

	/** 设备唯一标识 */
	public String imei;
	/** 消息推送使用参数 */
	public static final String NOTITY_TYPE = "notity_type";
	public static final String NOTITY_CALL_IM = "notity_call_im";
	public static final String NOTITY_PUSH = "notity_push";

	/**
	 * Pixel size and density of the default display, filled in only by initSystemParams; they stay
	 * zero before that call.
	 */
	public int screenWidth;
	public int screenHeight;
	public int contentHeight;
	public float density;
	public AlertDialog tipDialog;

	public static String headImage = "";

	public TabHost MenuTab;
	public AppVersionRelease appVersion;

	/** 百度推送信息 */
	// 当前请求的userid
	private String baidu_userId = "";
	// 当前请求的channelid
	private String baidu_channelId = "";

	/* Request Volley */
	private ImageLoader mImageLoader;

	private RequestQueue mVolleyImageQueue;

	private RequestQueue mRequestQueue;

	/** 版本 * */
	public String engine_version = "1.0";

	public boolean isFirstStartUp = true;

	public Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();

		packgeName = getPackageName();

		// Image responses are cached on disk in an MMB_v2.0 folder under the app cache directory;
		// this queue is separate from the lazily built general request queue.
		File cacheDir = new File(getCacheDir(), "MMB_v2.0");
		mVolleyImageQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(
				new HurlStack()), 3);

		MemoryCache mCache = new MemoryCache();
		mImageLoader = new ImageLoader(mVolleyImageQueue, mCache);
		// A queue built by hand does not start its dispatchers, unlike one from
		// Volley.newRequestQueue, so images would never load without this call.
		mVolleyImageQueue.start();

		// Stored before instance is set; request headers read this value through getInstance.
		imei = DeviceUuidFactory.getUUID(getApplicationContext());
		System.out.println("IMEI = " + imei);
		instance = this;

		// Opening a writable database and then closing the helper makes the database exist from
		// startup rather than on first use.
		IMUserDBHelper imdb = new IMUserDBHelper(this);
		imdb.getWritableDatabase();
		imdb.close();
		// Must follow the packgeName assignment, because the crash handler installed here builds
		// its restart intent from it.
		init();

		//语音合成应用Id
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");

	}

	private void init() {
		// 根据设置的信息，初始化logger配置
		if ("yes".equals(AppInfoUtil.isDebug())) {
			// 初始化loger 配置

			Logger.init("MMB2.0_And").hideThreadInfo().setMethodCount(2).setLogLevel(LogLevel.FULL);
		} else {
			// 初始化loger 配置
			Logger.init("MMB2.0_And").hideThreadInfo().setMethodCount(0).setLogLevel(LogLevel.NONE);

			cauchException();
		}
	}

	/**
	 * 初始化Logger
	 */
	private void initLogger() {

		// 初始化loger 配置
		Logger.init("MMB2.0_And").hideThreadInfo().setMethodCount(2).setLogLevel(LogLevel.FULL);
	}

	public static MMBApplication getInstance() {
		return instance;
	}

	/**
	 * Display metrics and package info are read from the given Activity; the handler, if not null,
	 * gets message 0 two seconds later.
	 */
	public void init(Activity act, Handler handler) {
		initSystemParams(act);
		initPhotoSystem(act);
		// 创建数据库
		DatabaseHelperForSearch dbHelper = new DatabaseHelperForSearch(this, "mmb_db");
		// The database is opened only so that it gets created now, and it is closed straight away.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.close();
		dbHelper.close();

		if (handler != null) {
			handler.sendEmptyMessageDelayed(0, 2000);
		}

	}

	public void initSystemParams(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;

		// If the package lookup fails, engine_version keeps its previous value, which is 1.0 on
		// the first call.
		try {
			String packName = act.getPackageName();
			PackageInfo info = act.getPackageManager().getPackageInfo(packName, 0);
			engine_version = info.versionName; // 版本号

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initPhotoSystem(Context context) {

	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		Logger.e("#############");
	}

	/** 获取 Volley ImageLoader */
	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * 未捕获异常处理
	 */
	private void cauchException() {
		Intent intent = new Intent();
		// 参数1：包名，参数2：程序入口的activity
		intent.setClassName(packgeName, packgeName + "._ui.WelcomeActivity");
		restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

		uncaughtExceptionHandler = new MyUncaughtExceptionHandler();
		// Replaces the default handler for every thread, so an uncaught exception on any thread
		// ends in a relaunch.
		Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

	}

	private class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// The alarm is held by the system, so it still fires after this process is killed
			// below and reopens the entry activity about 500 ms later.
			AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// 0.5秒后重启应用
			mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, restartIntent);
			// 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
			finishAllActivity();
			finishProgram();
		}

	}

	/**
	 * 退出所有页面
	 */
	public void finishAllActivity() {
		ExitUtils.getInstance().finishAllActivity();;
	}

	/**
	 * 退出程序
	 */
	public void finishProgram() {

		// Kills the process at once; code after a call to this does not run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 获取token
	 */
	public void requestToken() {
		// Every tracked activity is closed before the request is even sent; the token is saved
		// whenever the response arrives.
		finishAllActivity();
		Logger.e("开始获取token");
		JsonBeanRequest<Token> userRequest = new JsonBeanRequest<Token>(InterfaceURL.getToken,
				null, Token.class, new Response.Listener<Token>() {
					@Override
					public void onResponse(Token response) {
						// A failure while saving the token is only printed.
						try {
							SystemInfo.getInstance(getApplicationContext()).setToken(
									response.getToken());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Logger.e("获取token失败：" + error);
					}
				});

		addToRequestQueue(userRequest, "");

	}

	/**
	 * 退出所有页面回到登录界面
	 */
	public void returnToLogin() {
		finishAllActivity();

		SystemInfo.getInstance(getApplicationContext()).setMemberid("");
		clearLoginInfo();

		// 回到登录界面
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Login.class);
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; the
		// login screen is also kept out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);

	}

	/**
	 * 清除SystemInfo存储的登录信息
	 */
	public void clearLoginInfo() {
		SystemInfo.getInstance(this).removeToken();
		SystemInfo.getInstance(this).removeMemberid();
		SystemInfo.getInstance(this).removePhone();
		SystemInfo.getInstance(this).removePassword();
		SystemInfo.getInstance(this).removeAccount();
		SystemInfo.getInstance(this).removeEmail();
		SystemInfo.getInstance(this).removeUserPic();
		SystemInfo.getInstance(this).setAdminMemberid("");
	}

	/**
	 * 绑定百度推送
	 */
	public void bindBaiduPush() {

		// Binding is skipped silently unless the member id and both push ids are non-empty, so it
		// has to be called again after whichever of them is set last.
		if (StringUtil.isEmpty(SystemInfo.getInstance(this).getMemberid())
				|| StringUtil.isEmpty(baidu_userId) || StringUtil.isEmpty(baidu_channelId))
			return;

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", baidu_userId);
		params.put("channelId", baidu_channelId);
		params.put("deviceType", "3");

		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(
				InterfaceURL.bindBaiduPush, params, BaseBean.class,
				new Response.Listener<BaseBean>() {
					@Override
					public void onResponse(BaseBean response) {
						Logger.e(response.getMsg());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Logger.e("TAG", error.getMessage());
					}
				});

		addToRequestQueue(userRequest, "");

	}

	public String getBaidu_userId() {
		return baidu_userId;
	}

	public void setBaidu_userId(String baidu_userId) {
		this.baidu_userId = baidu_userId;
	}

	public String getBaidu_channelId() {
		return baidu_channelId;
	}

	public void setBaidu_channelId(String baidu_channelId) {
		this.baidu_channelId = baidu_channelId;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// getApplicationContext() is key, it keeps you from leaking the
			// Activity or BroadcastReceiver if someone passes one in.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(StringUtil.isEmpty(tag) ? TAG : tag);

		// Sets a 15 s timeout, zero retries and backoff multiplier 1, so each request is tried
		// once: with no response after 15000 ms it fails with no second attempt.
		req.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 1));
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// If nothing was ever queued, the queue does not exist yet and this does nothing.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

}

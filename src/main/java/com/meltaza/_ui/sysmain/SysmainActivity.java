/*
 * The app's main screen, hosting five tab fragments (home, category, supplier, cart, personal
 * center) that Sysmain_FragmentTabAdapter swaps in from the footer bar. onCreate starts XXService
 * and push registration, sends a user who is not logged in to Login, and registers broadcast
 * receivers for returning to the home tab, refreshing the cart badge, being logged in on another
 * device, and network checks. It also requests the latest app version and passes the reply to
 * mHandler, which may show an update dialog. Notification extras are stored at creation and acted
 * on at the first window focus. Back pressed twice within two seconds exits. Photo-pick results
 * are forwarded to P_Center_Main.
 */
package com.meltaza._ui.sysmain;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.meltaza.R;
import com.meltaza._ui.cart.CartFragment;
import com.meltaza._ui.category.CategoryContent;
import com.meltaza._ui.home.Home;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.im.IMActivity;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.P_Center_Main;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Order_Detail;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderDetail;
import com.meltaza._ui.p_center.settings.More_UpgradeApp;
import com.meltaza._ui.scan.PickPhotoHelper;
import com.meltaza._ui.supplier.SupplierContent;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootbaseFragmentActivity_Sysmain;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.cart.CartCountResultBean;
import com.meltaza.jbean.p_center.AppVersionReturnBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.services.XXService;
import com.meltaza.utils.AppInfoUtil;
import com.meltaza.utils.AppUtil;
import com.meltaza.utils.ExitUtils;
import com.meltaza.utils.ExitUtils_Sysmain;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.SharedPrenfenceUtil;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页
 */
public class SysmainActivity extends RootbaseFragmentActivity_Sysmain {

    /**
     * Swaps fragments into R.id.tab_content from footer clicks; its extra listener, set in
     * onCreate, restyles the footer icons.
     */
    Sysmain_FragmentTabAdapter tabAdapter;
    /**
     * Kept in a field because onActivityResult forwards photo results to it directly.
     */
    private P_Center_Main p_Center_Main;
    private List<Fragment> fragments;
    /**
     * Tag of the visible tab, starting as "home". onKeyDown consults home.pop() only while this
     * equals "home".
     */
    private String mTagFlag = "home";
    /**
     * Time of the last back press that showed the hint. Starting at 0 makes the first press always
     * show the hint, because the current time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;
    private mChangeBottomBarToHome mChangeBottomBarToHome;
    private mUpdateCartCount mUpdateCartCount;
    private Home home;
    private FrameLayout footer_home;
    /**
     * Read from the launch intent in onCreate. onWindowFocusChanged consumes it once and then sets
     * it to null.
     */
    private String notityType;
    /**
     * These four push extras are filled only when notityType is "notity_push"; otherwise they stay
     * null.
     */
    private String pushType;
    private mOutline moutline;
    private String orderNum;
    private String memberid;
    private String prtId;

    //购物车总数
    private int cartCount;

    public static  boolean mIsFromNotificationCallIm = false;

    /********************udpate*****************/
    private Handler mHandler = new Handler() {
        // Receives the version-check reply posted from onCreate. A null reply, or one without an
        // app version, does nothing.
        public void handleMessage(android.os.Message msg) {
            AppVersionReturnBean r = (AppVersionReturnBean) msg.obj;
            if (r != null && r.getAppVersion() != null) {
                // Both values are parsed as integers. For example, a server value of "12" against
                // an installed code of 11 shows the dialog, while equal or lower values show
                // nothing.
                if (Integer.valueOf(r.getAppVersion().getAppVersionNum()) > Integer.valueOf(AppInfoUtil
                        .getAppVersionCode(getApplicationContext()))) {
                    Logger.e("有新版本");
                    // Stores the newer version on the application instance before the dialog is
                    // built.
                    MMBApplication.getInstance().appVersion = r.getAppVersion();
                    // 发布新版本
                    final String forceUpdate = r.getAppVersion().getManUpdate();
                    // Only the exact string "1" forces the update. Any other value, null included,
                    // gives an optional update whose cancel button reads "忽略" instead of "退出".
                    final boolean isForceUpdate = "1".equals(forceUpdate);
                    Dialog dialog = new SweetAlertDialog(SysmainActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("版本更新")
                            .setContentText("检测到新版本需要更新")
                            .setConfirmText("查看")
                            .setCancelText(isForceUpdate ? "退出" : "忽略")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Confirm opens the upgrade screen whether or not the update
                                    // is forced.
                                    SysmainActivity.this.startActivity(new Intent(SysmainActivity.this, More_UpgradeApp.class));
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // In the forced case, declining closes the app through
                                    // ExitUtils instead of just closing the dialog.
                                    if (isForceUpdate) {   //强制更新 直接退出界面
                                        ExitUtils.getInstance().exit();
                                    }
                                }
                            });
                    // A forced dialog ignores the back key and touches outside it, so only its two
                    // buttons can close it.
                    if (isForceUpdate) {
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    dialog.show();
                }

            }
        }
    };

    /**
     * Handles only what == 108, sent by getCartCount on success. The 109 message sent on failure
     * matches no case here, so the badge keeps its previous state.
     */
    Handler mCartCountHandler=new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                //请求成功
                case 108:
                    CartCountResultBean resultBean = (CartCountResultBean) msg.obj;
                    cartCount = resultBean.getCartCount();
                    // Badge rule: 1 to 99 shows the number, above 99 shows "99+", and 0 or less
                    // hides the badge. For example, 150 shows "99+" and 0 hides it. INVISIBLE
                    // keeps the badge's layout space.
                    if(cartCount > 0){
                        footer_cart_msgcount_txt.setVisibility(View.VISIBLE);
                    if(cartCount>99)
                        footer_cart_msgcount_txt.setText("99+");
                    else
                        footer_cart_msgcount_txt.setText(cartCount+"");
                    }else{
                        footer_cart_msgcount_txt.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
        }
    };

    private TextView footer_cart_msgcount_txt;

    /**
     * Holds the one network-error dialog; showNetWorkError dismisses any showing instance before
     * replacing it.
     */
    private SweetAlertDialog netWorkErrorDialog;

    /**
     * Handles "INTENT_USER_OUT_LINE". The dialog is built once and then reused, and it is shown
     * only when not already showing, so repeated broadcasts do not stack dialogs.
     */
    class mOutline extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(sweetAlertDialog == null){
                sweetAlertDialog = new SweetAlertDialog(SysmainActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("该账号在其它设备上登录,是否重新登录")
                        .setConfirmText("是")
                        .setCancelText("否")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Confirm finishes every activity tracked by ExitUtils, blanks the
                                // member id, clears the stored login data, and opens Login in a
                                // new task excluded from recents.
                                sDialog.dismiss();
                                ExitUtils.getInstance().finishAllActivity();
                                SystemInfo.getInstance(SysmainActivity.this.getApplicationContext()).setMemberid("");
                                clearLoginInfo();
                                Intent intent = new Intent();
                                intent.setClass(SysmainActivity.this.getApplicationContext(), Login.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                SysmainActivity.this.startActivity(intent);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Cancel does the same clearing but opens no Login screen, so the
                                // app is left with no tracked activities.
                                sDialog.dismiss();
                                ExitUtils.getInstance().finishAllActivity();
                                SystemInfo.getInstance(SysmainActivity.this.getApplicationContext()).setMemberid("");
                                clearLoginInfo();
                            }
                        });
            }
            if(sweetAlertDialog!=null && !sweetAlertDialog.isShowing()){
                sweetAlertDialog.show();
            }
        }
    }

    /**
     * Created lazily by mOutline and reused on every later broadcast.
     */
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Callback from the base activity; it only logs.
     */
    @Override
    public void onServiceConnected() {
        Logger.e("IM服务连接成功");
    }

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public void messageRefresh() {

    }


    /**
     * Triggers a click on the home footer item, so the tab adapter's normal click path switches
     * the tab and restyles the icons.
     */
    class mChangeBottomBarToHome extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            footer_home.performClick();
        }
    }

    /**
     * Any "sysmain_bottom_bar_cart_count" broadcast refetches the cart count from the server.
     */
    class mUpdateCartCount extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            getCartCount();
        }
    }

    /**
     * Static, so it is readable without an instance through isCreated(). It is true from onCreate
     * until onDestroy.
     */
    private static boolean mIsCreated = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysmain_content_frame);

        // Registered before the other receivers; onDestroy unregisters it inside a try block.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("checkNetWorkState");
        registerReceiver(checkNetWorkStateReceiver,intentFilter);


        // Turns off the analytics library's automatic activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);

        // XXService is stopped again in onDestroy, and on a confirmed double-back exit.
        Intent service = new Intent(this, XXService.class);
        startService(service);

        //百度推送
        try {
            // The push API key comes from the application's manifest meta-data. If the package
            // lookup fails, the error is only logged and push registration is skipped.
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, metaData.getString("api_key"));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getMessage());
        }

        // Runs after setContentView so view binding has a layout to bind against.
        ButterKnife.inject(this);

        mIsCreated = true;

        //读取首次打开标记
        SharedPrenfenceUtil.getInstance()
                .getStringValue("acewill_isFirstOpen", "0");


        // finish() does not end onCreate, so the remaining setup still runs. onDestroy then
        // unregisters the receivers registered below.
        if (!SystemInfo.getInstance(this).isLogin()) {
            startActivity(new Intent(this, Login.class));
            this.finish();
        }

        //BottomBar
        footer_home = (FrameLayout) findViewById(R.id.footer_home);
        footer_cart_msgcount_txt=(TextView) findViewById(R.id.footer_cart_msgcount_txt);
        // home and p_Center_Main are also kept in fields, because onKeyDown and onActivityResult
        // call them directly.
        fragments = new ArrayList<Fragment>();

        home = new Home();
        p_Center_Main = new P_Center_Main();

        fragments.add(home);
        fragments.add(new CategoryContent());
        fragments.add(new SupplierContent());
        fragments.add(new CartFragment(1));
        fragments.add(p_Center_Main);

        final LinearLayout tabLinear = (LinearLayout) findViewById(R.id.global_footer_layout);

        // The adapter gets the fragment list, the container id and the footer layout whose
        // children act as tabs.
        tabAdapter = new Sysmain_FragmentTabAdapter(this, fragments,
                R.id.tab_content, tabLinear);

        tabAdapter.setOnRgsExtraCheckedChangedListener(new Sysmain_FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(String tag) {
                // Every footer child must be a FrameLayout with a non-null tag, an ImageView at
                // index 0 and a TextView at index 1. The tag names the drawable: for tag "home",
                // the selected child gets sysmain_home_h plus the pressed color, and the others
                // get sysmain_<tag> plus the unpressed color.
                mTagFlag = tag;
                for (int i = 0; i < tabLinear.getChildCount(); i++) {
                    FrameLayout v = (FrameLayout) tabLinear.getChildAt(i);
                    if (v.getTag().toString().equals(tag)) {
                        ((ImageView) v.getChildAt(0))
                                .setImageResource(getResources().getIdentifier(
                                        getPackageName() + ":drawable/sysmain_"
                                                + v.getTag().toString() + "_h",
                                        null, null));
                        ((TextView) v.getChildAt(1)).setTextColor(getResources()
                                .getColor(R.color.sysmain_bottom_tool_press));
                    } else {
                        ((ImageView) v.getChildAt(0))
                                .setImageResource(getResources().getIdentifier(
                                        getPackageName() + ":drawable/sysmain_"
                                                + v.getTag().toString(), null, null));
                        ((TextView) v.getChildAt(1)).setTextColor(getResources()
                                .getColor(R.color.sysmain_bottom_tool_unpress));
                    }
                }

            }
        });

        // These three receivers listen for app-defined action strings and are unregistered in
        // onDestroy.
        IntentFilter mFilter = new IntentFilter("sysmain_bottom_bar_to_home");
        mChangeBottomBarToHome = new mChangeBottomBarToHome();
        registerReceiver(mChangeBottomBarToHome,mFilter);

        IntentFilter mCartFilter = new IntentFilter("sysmain_bottom_bar_cart_count");
        mUpdateCartCount = new mUpdateCartCount();
        registerReceiver(mUpdateCartCount,mCartFilter);

        IntentFilter mOFilter = new IntentFilter("INTENT_USER_OUT_LINE");
       moutline = new mOutline();
        registerReceiver(moutline,mOFilter);


        /**********************************update***********************/
        Map<String, String> paramsMap = new HashMap<>();
        // The version check sends a fixed systemType and app name. The reply is wrapped in a
        // Message with what = 1 and handled by mHandler.
        paramsMap.put("systemType", "0");
        paramsMap.put("appname", "云图配送");
        JsonBeanRequest<AppVersionReturnBean> userRequest = new JsonBeanRequest<>(InterfaceURL.appVersion, paramsMap, AppVersionReturnBean.class,
                new Response.Listener<AppVersionReturnBean>() {
                    @Override
                    public void onResponse(com.meltaza.jbean.p_center.AppVersionReturnBean response) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = response;
                        mHandler.sendMessage(msg);

                    }
                },
                new Response.ErrorListener() {
                    // A failed version check is ignored and no dialog appears.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        addToRequestQueue(userRequest);

        // Push data from a notification tap arrives as intent extras; only "notity_push" reads the
        // extra fields.
        notityType = getIntent().getStringExtra("notity_type");

        if (notityType != null && notityType.equals("notity_push")) {
            pushType = getIntent().getStringExtra("pushType");
            orderNum = getIntent().getStringExtra("orderNum");
            memberid = getIntent().getStringExtra("memberId");
            prtId = getIntent().getStringExtra("prtId");
        }

    }

    /**
     * Opens the IM screen with request code 101 and a slide-in-from-bottom animation. The flag
     * tells it whether the launch came from a notification.
     */
    private void startIMActivity(boolean isFromNotification){
        Intent imIntent = new Intent(this, IMActivity.class);
        imIntent.putExtra("isFromNotification", isFromNotification);
        startActivityForResult(imIntent, 101);
        overridePendingTransition(R.anim.slide_bottom_in,android.R.anim.fade_out);
    }

    /**
     * The body is empty and super is not called, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // Cleared first, so isCreated() reports false while teardown proceeds.
        mIsCreated = false;

        stopService(new Intent(this, XXService.class));


        // Each receiver field is assigned in onCreate; the null checks skip any receiver that was
        // never created.
        if(mChangeBottomBarToHome!=null){
            unregisterReceiver(mChangeBottomBarToHome);
        }
        if(mUpdateCartCount!=null){
            unregisterReceiver(mUpdateCartCount);
        }
        if(moutline!=null){
            unregisterReceiver(moutline);
        }
        // Any exception from this unregister is swallowed, so super.onDestroy still runs.
        try{
            //注销广播接收器
            if(checkNetWorkStateReceiver!=null){
                unregisterReceiver(checkNetWorkStateReceiver);
            }
        }catch (Exception e){

        }

        super.onDestroy();
    }

    public static boolean isCreated() {
        return mIsCreated;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Acts only on the first focus gain after launch. Setting notityType to null stops later
        // focus gains from reopening the IM or push target.
        if(hasFocus && notityType != null){
            if(notityType.equals("notity_call_im")){
                startIMActivity(true);
            }
            if(notityType.equals("notity_push")){
                //百度推送消息点击
                startBaiDuPush();
            }
            notityType = null;
        }
    }

    /**
     * Routes by push type: "4" opens the B2C order detail and "3" the B2B one, both given orderNum
     * and memberId. "5" opens ProductDetails with prtId wrapped in a SerializableMap under
     * "paramsMap". Any other type sets no class, so no activity starts.
     */
    private void startBaiDuPush() {
        if(pushType!=null){
            Intent intent =new Intent();
            if (pushType.equals("3") || pushType.equals("4")) {
                intent.putExtra("orderNum",orderNum);
                intent.putExtra("memberId", memberid);
                //跳转到订单详情
                if(pushType.equals("4")){
                    intent.setClass(SysmainActivity.this, P_Center_B2C_OrderDetail.class);
                }else if(pushType.equals("3")){
                    intent.setClass(SysmainActivity.this, P_Center_B2B_Order_Detail.class);
                }

            } else if (pushType.equals("5")) {
               //商品详情

                Map<String, String> params = new HashMap<>();
                params.put("prtId", prtId);
                if(params.size()>0){
                    SerializableMap myMap=new SerializableMap();
                    myMap.setMap(params);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("paramsMap", myMap);
                    intent.putExtras(bundle);
                }
                intent.setClass(SysmainActivity.this, ProductDetails.class);
            }
            // 其它类型的推送没有要打开的页面
            if (intent.getComponent() != null) {
                SysmainActivity.this.startActivity(intent);
            }
        }
    }

    //获取购物车总数
    private void getCartCount(){
        // Posts with empty params. A result of "1" sends what = 108 with the bean. Any other
        // result sends 109 with the server message. Network errors send nothing, so the badge
        // keeps its last state.
        String url= InterfaceURL.cartCount;
        Map<String, String> params = new HashMap<String, String>();

        JsonBeanRequest<CartCountResultBean> userRequest = new JsonBeanRequest<CartCountResultBean>(url, params, CartCountResultBean.class,
                new Response.Listener<CartCountResultBean>() {

                    @Override
                    public void onResponse(CartCountResultBean response) {
                        if(response.getResult().equals("1")){
                            //请求成功
                            Message msg = new Message();
                            msg.what = 108;
                            msg.obj = response;
                            mCartCountHandler.sendMessage(msg);
                        }else {
                            //失败则发送消息
                            Message message = new Message();
                            message.what = 109;
                            message.obj = response.getMsg();
                            mCartCountHandler.sendMessage(message);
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
    protected void onResume() {
        // Refetched on every resume, so the badge reflects cart changes made on other screens.
        super.onResume();
        //获取购物车总数
        getCartCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the analytics library that this activity paused.
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down returns true, so the default finish never runs. On the home tab, a
        // false from home.pop() consumes the press. Otherwise a second press within 2000 ms exits:
        // a press at t=10000 sets exitTime, a press at 11500 (1500 ms later) exits, and one at
        // 12500 would only show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean pop = true;

            if(mTagFlag.equals("home")){
                pop =home.pop();
            }

            if(pop){
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                TT.showShort(getApplicationContext(), getResources().getString(R.string.again_back));
                exitTime = System.currentTimeMillis();
            } else {
                //关闭服务
                if(AppUtil.isServiceRunning(this,"XXService")){
                    AppUtil.stopRunningService(this, "XXService");
                }
                MobclickAgent.onKillProcess(this);
                ExitUtils.getInstance().exit();
                ExitUtils_Sysmain.getInstance().exit();
            }}
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fires on the "checkNetWorkState" broadcast registered in onCreate.
     */
    private BroadcastReceiver checkNetWorkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetWorkState();
        }
    };

    /**
     * No network shows a toast. A working network asks the application to request a token.
     */
    private void checkNetWorkState(){
        boolean isNetWorkAvailable = AppUtil.isNetworkAvailable(this);
        if(!isNetWorkAvailable){
            TT.showShort(this, "检测到网络异常");
        }else {
            MMBApplication.getInstance().requestToken();
        }
    }

    private void showNetWorkError(){
        // Dismisses any showing instance before replacing it, so only one network dialog is on
        // screen.
        if(netWorkErrorDialog!=null && netWorkErrorDialog.isShowing()){
            netWorkErrorDialog.dismiss();
        }
        netWorkErrorDialog = new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE)
                .setTitleText("无网络")
                .setContentText("检测到您的手机未连接到网络")
                .setCancelText("　　取消　　").setConfirmText("打开系统设置")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Opens settings in a new task. On SDK levels above 10 this is the general
                        // settings screen; on older levels it is an explicit component in the
                        // system settings package.
                        sweetAlertDialog.dismiss();
                        // 跳转到系统设置
                        Intent intent = null;
                        // 判断手机系统的版本（3.0或以上版本）
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(
                                    Settings.ACTION_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.ApplicationSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);

                    }
                });
        netWorkErrorDialog.show();
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent intent){
        // Any result other than RESULT_OK is ignored. With no personal-center fragment there is
        // nowhere to send the photo, so the method returns as well.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (p_Center_Main == null) {
            return;
        }

        // Handled before the intent null check, because a camera result may arrive without data.
        // The photo is read from the file path held by the helper and sent on to cropping.
        if (requestCode == PickPhotoHelper.CAMERA_REQUEST_CODE ) {
            File temp = new File(p_Center_Main.pickPhotoHelper.getImageFilePath());
            p_Center_Main.pickPhotoHelper.startPhotoZoom(Uri.fromFile(temp));
        }

        // The remaining request codes need the returned intent, so a null intent ends the method
        // here.
        if (intent == null) {
            return;
        }
        // A gallery pick sends the chosen Uri to cropping. A crop result goes to
        // P_Center_Main.getImageToView.
        switch (requestCode) {
            case PickPhotoHelper.IMAGE_REQUEST_CODE:
                p_Center_Main.pickPhotoHelper.startPhotoZoom(intent.getData());
                break;
            case PickPhotoHelper.RESULT_REQUEST_CODE:
                p_Center_Main.getImageToView(intent);
                break;
        }

    }


    /**
     * Removes the token, member id, phone, password, account, email and user picture from
     * SystemInfo. mOutline calls this after blanking the member id.
     */
    public void clearLoginInfo(){
        SystemInfo.getInstance(this).removeToken();
        SystemInfo.getInstance(this).removeMemberid();
        SystemInfo.getInstance(this).removePhone();
        SystemInfo.getInstance(this).removePassword();
        SystemInfo.getInstance(this).removeAccount();
        SystemInfo.getInstance(this).removeEmail();
        SystemInfo.getInstance(this).removeUserPic();
    }

}

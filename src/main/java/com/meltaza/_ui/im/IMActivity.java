/*
 * Hosts the instant-messaging screen. It reads a link and a workgroup id from the launching intent
 * and adds one IM fragment built from them. It then waits for package-scoped broadcasts from its
 * fragments before it closes. The workgroup-select and queue-wait back broadcasts finish with
 * IM_RESULT_CODE_NOMAL_BACK, and the go-b2b broadcast finishes with IM_RESULT_CODE_GO_B2B, each
 * with an empty result intent. The three receivers are registered in onCreate and unregistered in
 * finish(), with a second attempt in onDestroy. A back key-down is passed to the fragment before
 * the default handling runs.
 */
package com.meltaza._ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.orhanobut.logger.Logger;

/**
 * 即时通讯的主页
 */
public class IMActivity extends FragmentActivity {
    /**
     * 进入客服界面的请求
     */
    public static final int IM_ACTIVITY_REQ = 101;
    /**
     * 普通返回的返回结果
     */
    public static final int IM_RESULT_CODE_NOMAL_BACK = 102;
    /**
     * 返回b2b的返回结果
     */
    public static final int IM_RESULT_CODE_GO_B2B = 103;

    /**
     * Intent extra keys read in onCreate. Their values go straight into the IM constructor, and
     * either may be null.
     */
    public static final String IM_FROM_LINK = "im_from_link";
    public static final String IM_WORKGROUP_JID = "im_workgroup_jid";

    private String mInLink;//商品链接
    private String mWorkgroupJid;//客服的业务组
    private IM mImFragment;
    private final String mImFragmentTag = "mImFragmentTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MobileDispatcher calls bracket the lifecycle method: enter at the start, then insert
        // with the method name at the end.
        MobileDispatcher.enterActivityLifeCycleMethod(this);
        // No fragment is restored after a configuration change: IM keeps its link and workgroup
        // outside arguments, so a restored one would lose them and overlap the one added below.
        super.onCreate(null);
        setContentView(R.layout.im_activity_layout);
        // Receivers are registered before the fragment is added, so a back broadcast from any
        // fragment is caught from the start.
        registerAllReceiver();
        Intent _intent = getIntent();
        mInLink = _intent.getStringExtra(IM_FROM_LINK);
        mWorkgroupJid = _intent.getStringExtra(IM_WORKGROUP_JID);

        // An empty workgroup is only logged, and the fragment is still created with it.
        if(TextUtils.isEmpty(mWorkgroupJid)){
            Logger.e("workgroup is nullllllllllllllllllllllllllllllllllll");
        }

        mImFragment = new IM(mInLink,mWorkgroupJid);
        FragmentManager _fm = getSupportFragmentManager();
        FragmentTransaction _ft  = _fm.beginTransaction();
        _ft.add(R.id.im_replace_content, mImFragment, mImFragmentTag);
        // commitAllowingStateLoss lets the add go through instead of throwing if the state was
        // already saved.
        _ft.commitAllowingStateLoss();
        MobileDispatcher.insertActivityLifeCycleMethod(this,false, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // finish() normally unregisters first. Unregistering again raises
            // IllegalArgumentException, which is ignored.
            unregisterAllReceiver();
        }catch (IllegalArgumentException e){
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering right away stops a late broadcast from running setResult and finish a
        // second time.
        unregisterAllReceiver();
//        退出动画
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_bottom_out);
    }

    /**
     * 正常返回
     */
    private void finishNormalBack(){
        Intent intent = new Intent();
        // Result code 102 with an empty intent. finishGoB2BBack differs only in using 103.
        this.setResult(IM_RESULT_CODE_NOMAL_BACK, intent);
        this.finish();
    }

    /**
     * 去b2b的请求
     */
    private void finishGoB2BBack(){
        Intent intent = new Intent();
        this.setResult(IM_RESULT_CODE_GO_B2B, intent);
        this.finish();
    }

    private BroadcastReceiver mIMWorkgroupSelectFragmentBackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishNormalBack();
        }
    };
    private BroadcastReceiver mIMJoinquueueWaitFragmentBackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishNormalBack();
        }
    };
    /**
     * Fired by the confirm button of the no-service dialogs in JoinQueueWaitingFragment.
     */
    private BroadcastReceiver mIMBackGoB2bReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishGoB2BBack();
        }
    };

    private void registerAllReceiver(){
        registerIMBackGoB2bReceicer();
        registerIMWorkgroupSelectBackReceicer();
        registerIMJoinqueueWaitBackReceicer();
    }

    private void unregisterAllReceiver(){
        try {
            unregisterReceiver(mIMBackGoB2bReceiver);
            unregisterReceiver(mIMWorkgroupSelectFragmentBackReceiver);
            unregisterReceiver(mIMJoinquueueWaitFragmentBackReceiver);
        }catch (IllegalArgumentException e){

        }
    }

    private void registerIMWorkgroupSelectBackReceicer(){
        IntentFilter _if = new IntentFilter("im_workgroup_ui_back");
        registerReceiver(mIMWorkgroupSelectFragmentBackReceiver,_if);
    }

    private void registerIMJoinqueueWaitBackReceicer(){
        IntentFilter _if = new IntentFilter(JoinQueueWaitingFragment.IM_JOIN_QUEUE_WAITING_INT);
        registerReceiver(mIMJoinquueueWaitFragmentBackReceiver,_if);
    }

    private void registerIMBackGoB2bReceicer(){
        IntentFilter _if = new IntentFilter("im_ui_back_go_b2b");
        registerReceiver(mIMBackGoB2bReceiver,_if);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            // The fragment's return value is ignored and super always runs, so the default back
            // handling still follows.
            mImFragment.onKeyDown(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        MobileDispatcher.enterActivityLifeCycleMethod(this);
        super.onStart();
        /**
         * 监控方法结束
         */
        MobileDispatcher.insertActivityLifeCycleMethod(this,false, "onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this);
        super.onStop();
        /**
         * 监控方法结束
         */
        MobileDispatcher.insertActivityLifeCycleMethod(this,false, "onStop");
    }

}

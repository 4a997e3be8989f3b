/*
 * Shows the waiting-in-queue screen for a customer-service workgroup and drives the queue exchange
 * through broadcasts. On creation it registers its receivers. When the network state is not 0, it
 * also broadcasts a join request carrying the workgroup name. Incoming broadcasts then update the
 * queue position, toggle a network or login-conflict tip, or stop the spinner and show a
 * no-service dialog. A Timer started in onStart advances a circular progress bar until onStop, a
 * back action or one of those broadcasts cancels it. The header button sends a back broadcast,
 * which IMActivity turns into a normal finish, and a depart-queue broadcast; the back key sends
 * only the depart-queue broadcast. Confirming a dialog sends the go-b2b broadcast.
 */
package com.meltaza._ui.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.NumberCircleProgressBar;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.NetUtil;
import com.meltaza.utils.TT;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JoinQueueWaitingFragment extends RootBaseFragment {
    private TextView mTitleTextView;
    private ImageButton mHeaderLeftButton;
    private ImageButton mHeaderRightButton;

    /**
     * IMActivity listens for this action and finishes with its normal-back result. It is sent when
     * the header back button is pressed.
     */
    public static final String IM_JOIN_QUEUE_WAITING_INT = "im_join_queue_waiting_int";
    /**
     * Broadcast when a chat invitation arrives, after the spinner stops.
     */
    public static final String IM_GROUP_CHAT_INVITATION_COME = "im_group_chat_invitation_come";

    private String mWorkgroupName;
    /**
     * Created anew in each onStart by setTheNumberProgressBar and cancelled through
     * stopProgressBarTimer.
     */
    private Timer timer;

    public JoinQueueWaitingFragment(){
    }

    /**
     * Only this constructor sets the workgroup name sent with the join request; the no-argument
     * one leaves it null.
     */
    @SuppressLint("ValidFragment")
    public JoinQueueWaitingFragment(String name) {
        mWorkgroupName = name;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered first, so replies to the join request below cannot arrive
        // before anything listens. A network state of 0 means no connection, as in
        // setNetworkState, and then no join request is sent.
        registerAllReceiver();
        if(NetUtil.getNetworkState(getActivity()) != 0){
            sendJoinQueueBrocast(mWorkgroupName);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInsBundle) {
        return inflater.inflate(R.layout.im_joinqueuewaiting,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are looked up and the timer is started on every start, which pairs with the cancel
        // in onStop.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopProgressBarTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerAllReceiver in onCreate. The login-conflict receiver lives in
        // LocalBroadcastManager, so it must be unregistered there and not on the activity.
        unregisterAllReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void registerAllReceiver(){
        registerJoinedQueueReceiver();
        registerChatInvitationReceiver();
        registerQueuePositionChangedReceiver();
        registerQueueWaitTimeUpdateReceiver();
        netStateChangeReceiver();
        registerThereIsNoServiceOnlineReceiver();
        reigsterUserLoginConflictReceiver();
    }

    private void unregisterAllReceiver(){
        getActivity().unregisterReceiver(mChatInvitationReceiver);
        getActivity().unregisterReceiver(mJoinedQueueReceiver);
        getActivity().unregisterReceiver(mQueuePositionChanged);
        getActivity().unregisterReceiver(mQueueWaitTimeUpdateReceiver);
        getActivity().unregisterReceiver(mNetStateChangeReceiver);
        getActivity().unregisterReceiver(mThereIsNoServiceOnlineReceiver);
        LocalBroadcastManager ldm = LocalBroadcastManager.getInstance(getActivity());
        ldm.unregisterReceiver(mLoginConflictReceiver);
    }

    private void initView(){

        setHeaderFunBar();
        setTheNumberProgressBar();
        setNetworkState();
    }

    private void setHeaderFunBar() {
        // The header views belong to the activity layout, so they are found through getActivity()
        // and not through this fragment's view.
        mTitleTextView = (TextView)getActivity().findViewById(R.id.ivTitleName);
        mTitleTextView.setText("等候咨询");
        mTitleTextView.setVisibility(View.VISIBLE);

        mHeaderLeftButton = (ImageButton)getActivity().findViewById(R.id.show_left_fragment_btn);
        mHeaderLeftButton.setVisibility(View.VISIBLE);

        mHeaderLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/im/JoinQueueWaitingFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                uibackSetting();
            }
        });
    }

    /**
     * The timer stops first, then IMActivity is told to finish, and then the queue is left.
     */
    private void uibackSetting(){
        stopProgressBarTimer();
        sendIMJoinQueueWaitFragmentBackBroadcast();
        sendIMDepartQueueBroadcast();
    }

    public void setTheNumberProgressBar(){
        final NumberCircleProgressBar bnp = (NumberCircleProgressBar) getActivity().findViewById(R.id.numbercircleprogress_bar);
        timer = new Timer();
        // The first tick comes after 100 ms, then one every 50 ms. Each tick adds 1 on the UI
        // thread and wraps to 0 once the bar reports finished, so the bar loops until the timer is
        // cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bnp.incrementProgressBy(1);
                            if (bnp.isFinished()) {
                                bnp.setProgress(0);
                            }
                        }
                    });
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }, 100, 50);
    }

    private void sendJoinQueueBrocast(String workgroupName){
        Intent _i = new Intent();
        _i.setAction("im_join_queue");
        _i.setPackage(getActivity().getPackageName());
        // The handler of the join request must read the extra under this exact key.
        _i.putExtra("wrokgroupName", workgroupName);
        getActivity().sendBroadcast(_i);
    }

    private void sendImGroupchatInvitationCome(){
        Intent _i = new Intent();
        _i.setAction(IM_GROUP_CHAT_INVITATION_COME);
        _i.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(_i);
    }
    private BroadcastReceiver mJoinedQueueReceiver = new BroadcastReceiver()  {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private void registerJoinedQueueReceiver(){
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_joinedQueue");
        getActivity().registerReceiver(mJoinedQueueReceiver, _iFilter);
    }

    private BroadcastReceiver mChatInvitationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopProgressBarTimer();
            sendImGroupchatInvitationCome();
        }
    };

    private void registerChatInvitationReceiver(){
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_invitation_received");
        getActivity().registerReceiver(mChatInvitationReceiver, _iFilter);
    }

    private BroadcastReceiver mQueuePositionChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra shows position 0. The 80 sp size and the tip text are applied on the
            // first update and stay afterwards.
            int _pos = intent.getIntExtra("queuePosition", 0);
            TextView _tv = (TextView)getActivity().findViewById(R.id.im_joinqueue_position_tv);
            _tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,80);
            _tv.setText(String.valueOf(_pos));
            TextView _tiptv = (TextView)getActivity().findViewById(R.id.im_tipofpositionin_queue_tv);
            _tiptv.setVisibility(View.VISIBLE);
        }
    };

    private void registerQueuePositionChangedReceiver(){
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_queue_position_update");
        getActivity().registerReceiver(mQueuePositionChanged, _iFilter);
    }

    private BroadcastReceiver mQueueWaitTimeUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private void registerQueueWaitTimeUpdateReceiver(){
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_queueWaitTimeUpdated");
        getActivity().registerReceiver(mQueueWaitTimeUpdateReceiver, _iFilter);
    }

    private BroadcastReceiver mThereIsNoServiceOnlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog is chosen by the hour check below: within working hours the no-service
            // dialog shows, otherwise the working-hours dialog does.
            stopProgressBarTimer();
            if(!isBetweenWorkingTime()){
                callDialogOverWorkingTime();
            }else{
                callDialogNoServiceOnline();
            }
        }
    };

    private void registerThereIsNoServiceOnlineReceiver(){
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_no_service_online");

        getActivity().registerReceiver(mThereIsNoServiceOnlineReceiver, _iFilter);
    }

    private void sendIMJoinQueueWaitFragmentBackBroadcast(){
        Intent _i = new Intent();
        _i.setAction(IM_JOIN_QUEUE_WAITING_INT);
        _i.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(_i);
    }

    private void sendIMDepartQueueBroadcast() {
        Intent _i = new Intent();
        _i.setAction("im_depart_queue");
        _i.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(_i);
    }

    private void setNetworkState(){
        if(NetUtil.getNetworkState(getActivity()) == 0){
            // Only the offline case is handled here: a toast, plus the tip bar with the
            // disconnected text. When online, the tip is left as the layout defines it.
            TT.show(getActivity(), "网络连接不可用,请稍后重试", Toast.LENGTH_LONG);
            LinearLayout _tip_ly = (LinearLayout)getActivity().findViewById(R.id.im_tip_llayout);
            _tip_ly.setVisibility(View.VISIBLE);
            TextView _tView = (TextView)_tip_ly.findViewById(R.id.im_tip_txt);
            _tView.setText(getResources().getString(R.string.net_disconnected));
        }
    }

    private BroadcastReceiver mNetStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only visibility changes here. The tip text stays whatever setNetworkState or
            // setLoginAnotherPalce last set.
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                if(NetUtil.getNetworkState(getActivity()) != 0){
                    LinearLayout _tip_ly = (LinearLayout)getActivity().findViewById(R.id.im_tip_llayout);
                    _tip_ly.setVisibility(View.GONE);
                }else {
                    LinearLayout _tip_ly = (LinearLayout) getActivity().findViewById(R.id.im_tip_llayout);
                    _tip_ly.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void netStateChangeReceiver(){
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetStateChangeReceiver, _iFilter);
    }

    /**
     * Back stops the spinner, leaves the queue and returns true to mark the key handled; every
     * other key returns false. No back broadcast is sent here, so IMActivity is not finished from
     * this path.
     */
    public boolean onKeyDown(int keycode,KeyEvent event){
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                stopProgressBarTimer();
                sendIMDepartQueueBroadcast();
                return true;

        }
        return false;
    }

    private void stopProgressBarTimer(){
        // Needs the timer created in onStart. Timer.cancel may be called repeatedly; later calls
        // do nothing.
        timer.cancel();
    }
    //判断当前时间点是否在工作时间内
    private boolean isBetweenWorkingTime(){
        long milli_secs = DateUtil.millis();
        Time cuTime = new Time();
        cuTime.set(milli_secs);
        int workStartTimeHour = 8 ;
        int workEndTimeHour = 21 ;
        // Both bounds are strict, so only hours 9 through 20 count. For example, 8:59 gives false,
        // 20:59 gives true and 21:00 gives false.
        return workStartTimeHour  < cuTime.hour &&
                cuTime.hour < workEndTimeHour;
    }
    public  void callDialogNoServiceOnline(){
        showAlertDialog("买卖宝提示","尊敬的客户,现在暂时没有客服在线,请直接提交快速询价需求," +
                "我们将在收到需求的第一时间回复您.",ok,cancel,"确定", true);
    }
    public void callDialogOverWorkingTime(){
        showAlertDialog("买卖宝提示","尊敬的客户,在线客服工作时间为9:00~21:00,请直接提交快速询价需求," +
                "我们将在上班后第一时间回复您.",ok,cancel,"确定", true);
    }
    /**
     * Confirm dismisses the dialog and broadcasts the go-b2b action, which IMActivity answers by
     * finishing with IM_RESULT_CODE_GO_B2B.
     */
    View.OnClickListener ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            MobileDispatcher.monitorListener(list, "com/meltaza/_ui/im/JoinQueueWaitingFragment$9", "onClick",
                    "onClick(Landroid/view/View;)V");
            dismissAlertDialog();
            Intent _i = new Intent();
            _i.setAction("im_ui_back_go_b2b");
            _i.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(_i);
        }
    };

    /**
     * Cancel only dismisses the dialog. The spinner stays stopped and the screen stays open.
     */
    View.OnClickListener cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            MobileDispatcher.monitorListener(list, "com/meltaza/_ui/im/JoinQueueWaitingFragment$10", "onClick",
                    "onClick(Landroid/view/View;)V");
            dismissAlertDialog();
        }
    };

    private void reigsterUserLoginConflictReceiver(){
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_login_conflit");
        LocalBroadcastManager ldm = LocalBroadcastManager.getInstance(getActivity());
        // Unlike the other receivers, this one uses LocalBroadcastManager, so only in-process
        // local broadcasts reach it.
        ldm.registerReceiver(mLoginConflictReceiver, _iFilter);
    }

    private BroadcastReceiver mLoginConflictReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setLoginAnotherPalce();
        }
    };

    //设置在别处登录布局
    private void setLoginAnotherPalce(){
        LinearLayout  _tip_ly = (LinearLayout)getActivity().findViewById(R.id.im_tip_llayout);
        _tip_ly.setVisibility(View.VISIBLE);
        TextView _tView = (TextView)_tip_ly.findViewById(R.id.im_tip_txt);
        _tView.setText(getResources().getString(R.string.login_another_place));
        LinearLayout _qulueWaitLayout = (LinearLayout)getActivity().findViewById(R.id.im_joinqueuewait_ly);
        // INVISIBLE hides the queue layout but keeps its space in the layout.
        _qulueWaitLayout.setVisibility(View.INVISIBLE);
    }
}

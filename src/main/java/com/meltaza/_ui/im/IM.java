/*
 * Runs a customer-service chat screen as a fragment. On creation it binds to XXService, registers
 * its broadcast receivers and resolves the user's encrypted jabber id from the local user table.
 * When NetUtil reports a network, it also broadcasts a request to join the queue of the workgroup
 * in mWorkgroupJid. The message list reads ChatProvider rows that match that id and workgroup,
 * shows the newest 20 first, pages back 20 at a time on pull-to-refresh, and lets ChatObserver
 * widen the window as rows arrive. Typed text leaves through the local "sendMessage" broadcast,
 * and mState records queue or chat so that leaving sends the matching exit broadcast.
 */
package com.meltaza._ui.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.BaseColumns;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltaza.R;
import com.meltaza._ui._widget.im.MsgListView;
import com.meltaza._ui.im.adapter.ChatAdapter;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.base.SystemInfo;
import com.meltaza.db.ChatProvider;
import com.meltaza.db.IMUserDBHelper;
import com.meltaza.db.IMUserDao;
import com.meltaza.services.IConnectionStatusCallback;
import com.meltaza.services.XXService;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.NetUtil;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.way.ui.emoji.EmojiKeyboard;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IM extends RootBaseFragment implements MsgListView.IXListViewListener,
        IConnectionStatusCallback, android.view.View.OnClickListener {
    /**
     * Static so that the static MHandler can show it. Each initView overwrites it, so all
     * instances share the last keyboard found.
     */
    private static EmojiKeyboard mFaceRoot;
    private ProgressBar mTitleProgressBar;
    private Button mTitleRightImageButton;
    private TextView mTitleTextView;

    private EditText mChatEditText;

    private InputMethodManager mInputMethodManager;
    private ImageButton mFaceSwitchBtn;
    /**
     * Window attributes read once in initView. The back-key handler compares their softInputMode.
     */
    private android.view.WindowManager.LayoutParams mWindowNanagerParams;
    private Button mSendMsgBtn;
    private MsgListView mMsgListView;
    private ChatAdapter mChatAdapter;
    /**
     * Replaced by a fresh or loaded entity on each initData run. Its user name, DES-encrypted,
     * becomes mAppJabberID.
     */
    private IMUserDBHelper.IMUserTableEntity mIMUserTableEntity = null;

    /**
     * Total matching row count last seen. It is set when the list loads and when ChatObserver sees
     * growth, and updateChatUi derives the window offset from it.
     */
    private int mPreMsgCount;

    /**
     * True while the emoji keyboard is meant to be showing. Every handler that shows or hides that
     * keyboard updates it together with the switch-button icon.
     */
    private boolean mIsFaceShow = false;

    /**
     * Columns queried for the list and handed to ChatAdapter in this order.
     */
    private static final String[] PROJECTION_FROM = new String[] {
            "_id", "date", "from_me", "jid", "message", "read" };
    private String mWorkgroupJid;
    /**
     * Encrypted user id used as the mjid filter. It stays null until initData finds a user, and it
     * keeps its last value when a later lookup finds none.
     */
    private String mAppJabberID = null;
    private ContentObserver mChatObserver = new ChatObserver();
    private ContentResolver mContentResolver;
    /**
     * Static, so the flag is shared by every instance and can be read through isInIMUi without
     * one. It is true from onResume to onPause.
     */
    private static boolean mIsInIMUi = false;
    /**
     * Page size for the first load and for each pull-to-refresh step.
     */
    private static final int ONE_PAGE_MSG_ROWS = 20;
    /**
     * Size of the row window the adapter shows, ending at the newest row. It grows with paging and
     * with new messages.
     */
    private int mCurrentMsgShowRowCount;
    /**
     * 0 until the queue join, then IN_QUEUE, then IN_CHAT once an invitation names a sender.
     */
    private int mState = 0;
    /**
     * Values of mState. checkStateAndSendBrocast picks the exit broadcast from them.
     */
    private final int IN_QUEUE = 1;
    private final int IN_CHAT = 2;
    private final int ERROR = -1;
    /**
     * Cleared in onDestroyView so that the next onResume wires the newly created views.
     */
    private boolean mIsAlreadyInit;
    private ImageView mTitleStatusImageView;
    private ImageButton mTitleLeftImageButton;

    private XXService mXxService;
    private boolean mHasWithJid;

    /**
     * Set by the im_service_come receiver. While it is false, setSendMsgBtEnabled forces the send
     * button off.
     */
    private boolean mServicing;

    /**
     * Stores the bound service and registers this fragment for its connection callbacks, which is
     * how im_login_success arrives.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {

            mXxService = ((XXService.XXBinder) binder).getService();
            mXxService.registerConnectionStatusCallback(IM.this);
        }

        public void onServiceDisconnected(ComponentName className) {

            mXxService.unRegisterConnectionStatusCallback();
            mXxService = null;

        }

    };
    /**
     * Pending text sent once, ahead of the next typed message, and then cleared.
     */
    private String mLink;

    /**
     * Built in onCreate by initHandler. The emoji-switch timer posts to it, so the keyboard is
     * shown on the thread that created the handler and not on the timer thread.
     */
    Handler mHandler;

    /**
     * Keeps the link only in a field and not in fragment arguments. An instance that the framework
     * rebuilds through the no-argument constructor therefore starts with no link and no workgroup.
     */
    @SuppressLint("ValidFragment")
    public IM(String link) {

        super();
        setInLink(link);

    }
    /**
     * Sets both the pending link and the workgroup. As in the other constructor, nothing goes into
     * the arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public IM(String link,String workGroupJid){
    	super();
    	mLink = link;
    	mWorkgroupJid = workGroupJid;
    }

    /**
     * Binds through the application context. The two flags are distinct bits, so adding them gives
     * the same value as or-ing them.
     */
    private void bindXMPPService() {

        Logger.e("WorkgroupSelectFragment", "[SERVICE] bind");
        Intent mServiceIntent = new Intent(getActivity().getApplicationContext(), XXService.class);
        getActivity().getApplicationContext().bindService(mServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
    }

    /**
     * Unregisters the callback before unbinding. unbindService throws IllegalArgumentException
     * when this connection is not bound, and that exception is caught and logged.
     */
    private void unbindXMPPService() {

        try {
            if (mXxService != null) {
                mXxService.unRegisterConnectionStatusCallback();
            }
            getActivity().getApplicationContext().unbindService(mServiceConnection);
            Logger.e("WorkgroupSelectFragment", "[SERVICE] Unbind");
        } catch (IllegalArgumentException e) {
            Logger.e("WorkgroupSelectFragment", "Service wasn't bound!");
        }

    }

    public void connectionStatusChanged(int connectedState, String reason) {

    }

    @Override
    public void im_with_jid(String withJid) {

    }

    /**
     * Called by the service once the IM login completes. It reloads the user id and the list, then
     * broadcasts im_withjid_req.
     */
    @Override
    public void im_login_success(String recAppJabberID, String recWithJabberID) {

        Logger.e("IM Login Successful!");

        setDataAndListUi();
        sendWithJIDReqToService();

    }

    @Override
    public void im_work_group_jid_list(List<String> workgroupJids) {

    }

    public IM() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.e("^on Attach");
        super.onAttach(activity);
        Logger.e("$on Attach");
    }

    /**
     * Binding, receivers, user data and the handler are set up before any view exists. The
     * join-queue broadcast and the IN_QUEUE state happen only when a network is reported, so an
     * offline start leaves mState at 0 and leaving later sends no exit broadcast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindXMPPService();
        Logger.e("^on oncreate ");
        registerAllReceiver();

        initData();
        initHandler();

        if (NetUtil.getNetworkState(getActivity()) != 0) {
            setIMState(IN_QUEUE);
            sendJoinQueueBrocast(mWorkgroupJid);
        }

        Logger.e("$on oncreate ");
    }

    /**
     * The layout is only inflated here. Its views are looked up and wired in onResume.
     */
    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            Bundle savedInstanceState) {
        Logger.e("^on Create view");

        Logger.e("$on Create view");
        return inflater.inflate(R.layout.im, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.e("^on Activity Create");
        super.onActivityCreated(savedInstanceState);
        // Resolver kept for registering and unregistering ChatObserver in onResume and onPause.
        mContentResolver = getActivity().getContentResolver();

        Logger.e("$on Activity Create");

    }

    @Override
    public void onStart() {
        Logger.e("^on start");
        super.onStart();
        Logger.e("$on start");
    }

    @Override
    public void onResume() {
        Logger.e("^on resume");
        super.onResume();
        // Registered on every resume and unregistered on every pause.
        mContentResolver.registerContentObserver(ChatProvider.CONTENT_URI, true, mChatObserver);
        if (NetUtil.getNetworkState(getActivity()) != 0) {

        }
        // Views exist only after onCreateView, so wiring happens on the first resume after each
        // view creation. The flag
        // keeps later resumes from adding listeners again.
        if (!mIsAlreadyInit) {
            mIsAlreadyInit = true;
            initView();
            setTitleBar();
            setDataAndListUi();

        }
        // Rows stored while paused, when the observer was off, are shown now.
        mChatObserver.onChange(false);
        mIsInIMUi = true;
        MobclickAgent.onPageStart("IM聊天界面");
        Logger.e("$on resume");
    }

    @Override
    public void onPause() {
        Logger.e("^on pause");
        super.onPause();
        mIsInIMUi = false;
        mContentResolver.unregisterContentObserver(mChatObserver);
        if (!TextUtils.isEmpty(mAppJabberID)) {
            // mark all received messages as read
            ContentResolver _contentResolver = getActivity().getContentResolver();
            ContentValues _values = new ContentValues();
            _values.put("read", Integer.valueOf(1));
            String _where = "from_me=? and read=?";
            String[] _args = new String[] { String.valueOf(0), String.valueOf(0) };
            _contentResolver.update(ChatProvider.CONTENT_URI, _values, _where, _args);

        }
        MobclickAgent.onPageEnd("IM聊天界面");
        Logger.e("$on pause");
    }

    @Override
    public void onStop() {
        Logger.e("^on Stop");
        super.onStop();
        Logger.e("$on Stop");
    }

    @Override
    public void onDestroyView() {
        Logger.e("^on destroyView ");
        super.onDestroyView();
        mIsAlreadyInit = false;
        Logger.e("$on destroyView ");
    }

    /**
     * Receivers are removed before super.onDestroy, while getActivity is still set. The service
     * notification is cleared only when the service is bound, and unbinding comes last.
     */
    @Override
    public void onDestroy() {
        Logger.e("^on destroy ");
        unregisterAllReceiver();
        if (mXxService != null) {
            mXxService.cleanNotification();
        }
        Logger.e("$on destroy ");
        super.onDestroy();
        unbindXMPPService();
    }

    @Override
    public void onDetach() {
          super.onDetach();
    }

    /**
     * Five receivers go to the activity context and the login-conflict receiver goes to
     * LocalBroadcastManager. unregisterAllReceiver must undo each one on the same target.
     */
    private void registerAllReceiver() {
        netStateChangeReceiver();
        appLoginReceiver();
        serviceChatClosedReceiver();
        reigsterUserLoginConflictReceiver();
        registerChatInvitationReceiver();
        registerServerComeReceiver();
    }

    /**
     * Mirrors registerAllReceiver and also unregisters ChatObserver, which onPause has already
     * removed by the time onDestroy runs.
     */
    private void unregisterAllReceiver() {
        getActivity().unregisterReceiver(mAppLoginReceiver);
        getActivity().unregisterReceiver(mNetStateChangeReceiver);
        mContentResolver.unregisterContentObserver(mChatObserver);
        getActivity().unregisterReceiver(mIMServiceChatClosedReceiver);
        getActivity().unregisterReceiver(mChatInvitationReceiver);
        getActivity().unregisterReceiver(mServerComeReceiver);
        LocalBroadcastManager ldm = LocalBroadcastManager.getInstance(getActivity());
        ldm.unregisterReceiver(mLoginConflictReceiver);

    }

    /**
     * Needs mInputMethodManager and the emoji views from initView, so it runs after it. The title
     * starts as the workgroup name, or blank when offline, and the progress bar shows until an
     * invitation result hides it.
     */
    private void setTitleBar() {

            mTitleTextView = (TextView) getView().findViewById(R.id.ivTitleName);
            setTitleText(getWorkGroupName());

            mTitleProgressBar = (ProgressBar) getView().findViewById(R.id.ivTitleProgress);
            mTitleStatusImageView = (ImageView) getView().findViewById(R.id.ivTitleStatus);
            mTitleLeftImageButton = (ImageButton) getView().findViewById(R.id.show_left_fragment_btn);
            mTitleRightImageButton = (Button) getView().findViewById(R.id.show_right_fragment_btn);
            mTitleRightImageButton.setText("结束会话");
            if (NetUtil.getNetworkState(getActivity()) == 0) {
                setTitleText("");

            }
            mTitleProgressBar.setVisibility(View.VISIBLE);
            mTitleStatusImageView.setVisibility(View.INVISIBLE);
            mTitleLeftImageButton.setVisibility(View.VISIBLE);
            mTitleRightImageButton.setVisibility(View.VISIBLE);

            // Back arrow: hides the soft input and the emoji keyboard, sends the exit broadcast
            // for the current state, then performs the activity's back action.
            mTitleLeftImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        mInputMethodManager
                                .hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    if (mIsFaceShow) {
                        mFaceRoot.setVisibility(android.view.View.GONE);
                        mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
                        mIsFaceShow = false;
                    }
                    checkStateAndSendBrocast();
                    getActivity().onBackPressed();
                }
            });
            // This call wins over the VISIBLE set above, so the end-session button starts hidden
            // even though its listener is attached.
            mTitleRightImageButton.setVisibility(android.view.View.INVISIBLE);
            mTitleRightImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mIsFaceShow) {
                        mFaceRoot.setVisibility(android.view.View.GONE);
                        mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
                        mIsFaceShow = false;
                    }
                    checkStateAndSendBrocast();

                }
            });

    }

    /**
     * Returns without an adapter when there is no workgroup. Example: 46 matching rows give the
     * order "_id asc limit 20 offset 26", which loads rows 27 to 46 with 20 shown and 46 kept as
     * the last count. With 12 rows, all 12 load in id order.
     */
    private void setChatWindowAdapter() {
        if (mWorkgroupJid == null) {
            return;
        }

        String selection = "mjid=? and workgroup_jid = ? ";

        String[] _selArg = { mAppJabberID,mWorkgroupJid };

        int _countMsg = getMsgCount();

        // only the last page of messages is loaded initially
        String _orderBy = null;
        if (_countMsg > ONE_PAGE_MSG_ROWS) {
            _orderBy = String.format("%s asc limit %s offset %s", BaseColumns._ID, ONE_PAGE_MSG_ROWS,
                    _countMsg - ONE_PAGE_MSG_ROWS);
            mCurrentMsgShowRowCount = ONE_PAGE_MSG_ROWS;
        } else {
            _orderBy = BaseColumns._ID + " asc";
            mCurrentMsgShowRowCount = _countMsg;
        }
        mPreMsgCount = _countMsg;
        Logger.e("msgcount = " + _countMsg);

        // The query runs off the main thread. On completion the adapter is replaced and the list
        // jumps to its last row.
        AsyncQueryHandler queryHandler = new AsyncQueryHandler(getActivity().getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

                mChatAdapter = new ChatAdapter(getActivity(), cursor, PROJECTION_FROM,mAppJabberID, mWorkgroupJid);
                Logger.e("onQueryComplete:"+mAppJabberID+"||"+mWorkgroupJid);

                mMsgListView.setAdapter(mChatAdapter);
                mMsgListView.setSelection(mChatAdapter.getCount()-1);
            }

        };

        queryHandler.startQuery(0, null, ChatProvider.CONTENT_URI, PROJECTION_FROM, selection, _selArg, _orderBy);

    }

    /**
     * Some views are found through the activity and others through getView, so all of them must be
     * in the activity's hierarchy by the first onResume.
     */
    private void initView() {

        getActivity().findViewById(R.id.im_root).setOnTouchListener(onTouchListener);
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mWindowNanagerParams = getActivity().getWindow().getAttributes();

        mMsgListView = (MsgListView) getView().findViewById(R.id.msg_listView);
        mMsgListView.setOnTouchListener(onTouchListener);
        mMsgListView.setPullLoadEnable(false);
        mMsgListView.setPullRefreshEnable(true);
        mMsgListView.setXListViewListener(this);

        mSendMsgBtn = (Button) getActivity().findViewById(R.id.send);
        mSendMsgBtn.setEnabled(false);
        mFaceSwitchBtn = (ImageButton) getActivity().findViewById(R.id.face_switch_btn);
        mChatEditText = (EditText) getActivity().findViewById(R.id.input);
        mFaceRoot = (EmojiKeyboard) getActivity().findViewById(R.id.face_ll);

        mFaceRoot.setEventListener(new EmojiKeyboard.EventListener() {

            @Override
            public void onEmojiSelected(String pEmojiCode) {
                // 这里是接口回调，调用EmojiKeyboard静态方法即可
                EmojiKeyboard.input(mChatEditText, pEmojiCode);
            }

            @Override
            public void onBackspace() {
                // 这里是接口回调，调用EmojiKeyboard静态方法即可
                EmojiKeyboard.backspace(mChatEditText);
            }
        });

        mChatEditText.setOnTouchListener(onTouchListener);
        // Back is consumed only when the window's softInputMode equals SOFT_INPUT_STATE_VISIBLE
        // exactly, or when the emoji keyboard is shown. Otherwise the key passes on.
        mChatEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean _isKeyDownProcess = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                            || mIsFaceShow) {
                        if (mIsFaceShow) {
                            mFaceRoot.setVisibility(android.view.View.GONE);
                            mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
                        }
                        mIsFaceShow = false;
                        _isKeyDownProcess = true;
                    }
                }
                return _isKeyDownProcess;
            }
        });

        mChatEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Enables send for any non-empty text, without checking mServicing.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSendMsgBtn.setEnabled(true);
                } else {
                    mSendMsgBtn.setEnabled(false);
                }
            }
        });

        mFaceSwitchBtn.setOnClickListener(this);
        mSendMsgBtn.setOnClickListener(this);
        // The offline tip is set once here. The connectivity receiver toggles it afterwards.
        LinearLayout _tip_ly = (LinearLayout) getView().findViewById(R.id.im_tip_llayout);
        if (NetUtil.getNetworkState(getActivity()) == 0) {
            TT.show(getActivity(), "网络连接不可用,请稍后重试", Toast.LENGTH_LONG);
            _tip_ly.setVisibility(View.VISIBLE);
        } else {
            _tip_ly.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-in users are looked up by their DES-encrypted account name, and others through the
     * temporary-user row. If encryption throws, the plain name is used for the lookup. An empty
     * name returns early with an empty entity and leaves mAppJabberID as it was.
     */
    private void initData() {

        IMUserDao _imUserDao = new IMUserDao(getActivity());
        mIMUserTableEntity = new IMUserDBHelper.IMUserTableEntity();
        if (isLoginApp()) {
            String _appUser = getAppUserName();
            try {
                _appUser = DESUtil.encrypt(_appUser);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (TextUtils.isEmpty(_appUser)) {
                return;
            }
            try {
                mIMUserTableEntity = _imUserDao.getSimpleData(_appUser);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();

            }
        } else {
            try {
                mIMUserTableEntity = _imUserDao.getTmpUserSimpleData();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();

            }
        }

        if (!mIMUserTableEntity.isEmpty()) {
            try {
                mAppJabberID = DESUtil.encrypt(mIMUserTableEntity.getUser());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Pulling down brings up to 20 older rows into view. Example: with 46 rows and 20 shown, 26
     * remain, so 40 are shown at offset 6 with selection 21. The next pull finds 6 left, shows all
     * 46 at offset 0 with selection 7, and marks the end. The selection is always one more than
     * the rows just added.
     */
    @Override
    public void onRefresh() {
        int _msgCount = getMsgCount();
        if (_msgCount > mCurrentMsgShowRowCount) {
            int _selectionIndex = 0;
            if (_msgCount - mCurrentMsgShowRowCount > ONE_PAGE_MSG_ROWS) {
                _selectionIndex = ONE_PAGE_MSG_ROWS + 1;
                mCurrentMsgShowRowCount += ONE_PAGE_MSG_ROWS;
                mMsgListView.setIsAtEndMsg(false);
            } else {
                _selectionIndex = _msgCount - mCurrentMsgShowRowCount + 1;
                mCurrentMsgShowRowCount = _msgCount;
                mMsgListView.setIsAtEndMsg(true);
            }

            int _offset = _msgCount - mCurrentMsgShowRowCount;
            mMsgListView.stopRefresh();
            // Requeries with the widened window, starting at the offset of the oldest row to show.
            mChatAdapter.requery(mCurrentMsgShowRowCount, _offset);
            // keep the position while older messages are inserted, then restore auto-scrolling
            mMsgListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            mMsgListView.setSelection(_selectionIndex);
            // The timer runs on its own daemon thread and restores always-scroll 100 ms after the
            // requery and selection.
            Timer timer = new Timer(true);
            TimerTask task = new TimerTask() {

                @Override
                public void run() {

                    mMsgListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

                }
            };
            timer.schedule(task, 100);

        } else {
            mMsgListView.setIsAtEndMsg(true);
            mMsgListView.stopRefresh();
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.face_switch_btn:
            // Opening emoji hides the soft input first, and 50 ms later a message with what 1 to
            // mHandler makes the keyboard visible. Closing hides the keyboard and shows the soft
            // input again.
            if (!mIsFaceShow) {
                mInputMethodManager.hideSoftInputFromWindow(mChatEditText.getWindowToken(), 0);
                mIsFaceShow = true;
                mMsgListView.setSelection(mMsgListView.getCount() - 1);

                mFaceSwitchBtn.setImageResource(R.drawable.aio_keyboard);
                // show the emoji keyboard shortly after the soft input is hidden
                Timer timer = new Timer(true);
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                };
                timer.schedule(task, 50);

            } else {
                mFaceRoot.setVisibility(android.view.View.GONE);
                mInputMethodManager.showSoftInput(mChatEditText, 0);
                mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
                mIsFaceShow = false;
            }
            break;
        case R.id.send:
            sendMessageIfNotNull();
            break;
        default:
            break;

        }

    }

    /**
     * Shows a toast and returns when offline, and does nothing when the input is empty.
     */
    private void sendMessageIfNotNull() {
        if (NetUtil.getNetworkState(getActivity()) == 0) {
            TT.show(getActivity(), "网络连接不可用,请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        if (mChatEditText.getText().length() > 0) {
            // Both messages go out as the "sendMessage" broadcast inside this app (LocalBroadcastManager).
            // The receiver reads "content", "saveData" and "groupid".
            Intent intent = new Intent("sendMessage");
            intent.setPackage(getActivity().getPackageName());
            String _message = null;
            // A pending link is sent once, before the typed text, with saveData false, and is then
            // cleared. The typed text goes in a copy of the Intent, so the link's broadcast keeps
            // its values.
            if (!TextUtils.isEmpty(mLink)) {

                try {
                    // UTF-8 is a standard charset on every Java platform, so this catch is not
                    // expected to run. If it did, _message would stay null.
                    _message = new String(mLink.getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("content", _message);
                intent.putExtra("saveData", false);
                intent.putExtra("groupid", mWorkgroupJid);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                mLink = null;
                intent = new Intent(intent);
            }

            String oldString = mChatEditText.getText().toString();
            try {
                _message = new String(oldString.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("content", _message);
            intent.putExtra("saveData", true);
            intent.putExtra("groupid", mWorkgroupJid);
            Logger.e("IM:","group:"+mWorkgroupJid+" id:"+mAppJabberID);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            // Clearing the text also fires afterTextChanged with empty text, which disables send
            // as well.
            mChatEditText.setText("");
            mSendMsgBtn.setEnabled(false);
        }
    }

    private boolean isLoginApp() {
        return SystemInfo.getInstance(getActivity()).isLogin();
    }

    private String getAppUserName() {
        return SystemInfo.getInstance(getActivity()).getAccount();
    }

    /**
     * Its Handler is created on the thread that builds the fragment, so onChange runs there.
     * onResume also calls onChange directly to catch up.
     */
    private class ChatObserver extends ContentObserver {
        public ChatObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            int _currentMsgCount = getMsgCount();
            if (_currentMsgCount > mPreMsgCount) {
                // This is the last count seen, taken when the list loads. Rows added since the
                // last change are all shown, however many one change brings.
                mCurrentMsgShowRowCount += _currentMsgCount - mPreMsgCount - 1;
                mPreMsgCount = _currentMsgCount;
                updateChatUi();
            }

        }
    }

    /**
     * The shown count grows by one more row (ChatObserver adds any others) and the offset keeps
     * the window at the newest rows. Example: 46 messages with 20 shown gives 21 shown and an
     * offset of 25.
     */
    public void updateChatUi() {
        if (mChatAdapter != null) {
            mCurrentMsgShowRowCount = mCurrentMsgShowRowCount + 1;
            int offset = mPreMsgCount - mCurrentMsgShowRowCount;
            mChatAdapter.requery(mCurrentMsgShowRowCount, offset);
            mMsgListView.smoothScrollToPosition(mChatAdapter.getCount() - 1);
        }
    }

    /**
     * setPackage limits the broadcast to receivers in this app's package.
     */
    private void sendIMBackBroadcast(String action) {
        Intent _i = new Intent();
        _i.setAction(action);
        _i.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(_i);
    }

    private void sendWithJIDReqToService() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("im_withjid_req");
        broadcastIntent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(broadcastIntent);
    }

    private void netStateChangeReceiver() {
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetStateChangeReceiver, _iFilter);
    }
    /**
     * Online hides the tip. Offline shows it and forces the send button off. It reaches getView
     * and mSendMsgBtn, so it expects the views from initView to exist.
     */
    private BroadcastReceiver mNetStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetUtil.getNetworkState(getActivity()) != 0) {

                    LinearLayout _tip_ly = (LinearLayout) getView().findViewById(
                            R.id.im_tip_llayout);
                    _tip_ly.setVisibility(View.GONE);

                } else {
                    LinearLayout _tip_ly = (LinearLayout) getView().findViewById(R.id.im_tip_llayout);
                    _tip_ly.setVisibility(View.VISIBLE);
                    setSendMsgBtEnabled(false);
                    hideInputbar();
                }

            }

        }
    };

    public static boolean isInIMUi() {
        return mIsInIMUi;
    }

    private void appLoginReceiver() {
        IntentFilter _i = new IntentFilter();
        _i.addAction("app_login_sig");
        getActivity().registerReceiver(mAppLoginReceiver, _i);
    }

    /**
     * A new app login reloads the user id and rebuilds the list for that account.
     */
    private BroadcastReceiver mAppLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
            setDataAndListUi();

        }
    };

    private void serviceChatClosedReceiver() {
        IntentFilter _i = new IntentFilter();
        _i.addAction("im_service_chat_close");
        getActivity().registerReceiver(mIMServiceChatClosedReceiver, _i);
    }

    /**
     * The service closed the chat: shows the closed tip and disables sending.
     */
    private BroadcastReceiver mIMServiceChatClosedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setChatCloseTip();
            setSendMsgBtEnabled(false);
            hideInputbar();

        }
    };

    private void hideInputbar() {

    }

    /**
     * An enable request is ignored until mServicing is set. A disable request always goes through.
     */
    private void setSendMsgBtEnabled(boolean enable) {
        if (!mServicing) {
            mSendMsgBtn.setEnabled(false);
            return;
        }
        mSendMsgBtn.setEnabled(enable);
    }

    /**
     * Also resets the title to the bare workgroup name and swaps the status icon.
     */
    private void setChatCloseTip() {
        LinearLayout _tip_ly = (LinearLayout) getView().findViewById(R.id.im_tip_llayout);
        _tip_ly.setVisibility(View.VISIBLE);
        TextView _tip_text = (TextView) _tip_ly.findViewById(R.id.im_tip_txt);
        _tip_text.setText("本次咨询已经结束,客服已经离开.");
        Logger.e("-------------setChatClos getWorkGroupName ----"+getWorkGroupName());
        setTitleText(getWorkGroupName());
        mTitleStatusImageView.setImageResource(R.drawable.status_shield);

    }

    private void setLoginAnotherPalce() {
        LinearLayout _tip_ly = (LinearLayout) getView().findViewById(R.id.im_tip_llayout);
        _tip_ly.setVisibility(View.VISIBLE);
        TextView _tip_text = (TextView) _tip_ly.findViewById(R.id.im_tip_txt);
        _tip_text.setText("账号已在其它设备登录,请重登录");

    }

    /**
     * Returns false, so each view still gets its normal touch handling after these side effects.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {

            case R.id.msg_listView:
                // Scrolls the list by minus the keyboard's height over 100 ms, then hides the
                // keyboard and resets the icon.
                if (mIsFaceShow) {
                    mMsgListView.smoothScrollBy(mFaceRoot.getHeight() * -1, 100);
                    mIsFaceShow = false;
                    mFaceRoot.setVisibility(android.view.View.GONE);
                    mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mChatEditText.getWindowToken(), 0);
                }
                break;
            // Touching the input shows the soft input and closes the emoji keyboard.
            case R.id.input:
                mMsgListView.smoothScrollToPosition(mMsgListView.getBottom());
                mInputMethodManager.showSoftInput(mChatEditText, 0);
                mFaceSwitchBtn.setImageResource(R.drawable.qzone_edit_face_drawable);
                mFaceRoot.setVisibility(android.view.View.GONE);
                mIsFaceShow = false;
                break;
            default:
                break;
            }
            return false;
        }
    };

    private void initHandler() {
        this.mHandler = new MHandler();
    }

    // message 1 shows the emoji keyboard
    private static class MHandler extends Handler {
        public MHandler() {
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {

            case 1:
                mFaceRoot.setVisibility(android.view.View.VISIBLE);
                break;
            default:
                break;
            }
            super.handleMessage(msg);

        }
    }

    /**
     * Counts matching rows with a COUNT projection. It returns the shown count when getActivity is
     * null (the NullPointerException path) and 0 when either id is missing. The method is
     * synchronized on this fragment, as setDataAndListUi is.
     */
    private synchronized int getMsgCount() {
        int _count = 0;
        ContentResolver _contentResolver = null;
        try {
            _contentResolver = getActivity().getContentResolver();
        } catch (NullPointerException e) {
            return mCurrentMsgShowRowCount;
        }

        final String count = String.format("COUNT(%s) as %s", BaseColumns._ID, "count");
        final String[] projection = new String[] { BaseColumns._ID, count };
        final String[] selectionArgs = { mAppJabberID ,mWorkgroupJid};
        if (mAppJabberID == null || mWorkgroupJid == null) {
            return 0;
        }
        Cursor cursor = _contentResolver.query(ChatProvider.CONTENT_URI, projection,
                "mjid = ? and workgroup_jid = ? ", selectionArgs,
                null);
        // The COUNT aggregate yields one row, so the first row holds the total.
        cursor.moveToFirst();
        _count = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.close();
        return _count;
    }

    private boolean hasWithJID() {

        return mHasWithJid;
    }

    /**
     * Fallback title when there is no user id: a network notice when offline, a busy notice
     * otherwise.
     */
    private void setNoAppJidTap() {
        if (NetUtil.getNetworkState(getActivity()) == 0) {
            setTitleText("网络连接不可用");
        } else {
            setTitleText("服务器忙,请稍后重试");
        }

    }

    /**
     * Re-reads the ids first, so the list reflects the current login. Without an id, the title
     * shows a notice instead of a list.
     */
    private synchronized void setDataAndListUi() {
        initData();
        if (!TextUtils.isEmpty(mAppJabberID)) {
            setChatWindowAdapter();
        } else {
            setNoAppJidTap();
        }

    }

    /**
     * ok dismisses the dialog and broadcasts IM_UI_BACK_GO_B2B. cancel only dismisses it.
     */
    public void callDialogNoServiceOnline() {
        showAlertDialog("买卖宝提示", "尊敬的客户,现在暂时没有客服在线,请直接提交快速询价需求,我们将在收到需求的第一时间回复您.", ok, cancel, "确定",
                true);

    }

    public void callDialogOverWorkingTime() {
        showAlertDialog("买卖宝提示", "尊敬的客户,在线客服工作时间为8:00~21:00,请直接提交快速询价需求,我们将在上班后第一时间回复您.", ok, cancel,
                "确定", true);

    }

    /**
     * Both bounds are exclusive on the hour. 9:59 gives hour 9 and false, 10:00 through 20:59 give
     * true, and 21:00 gives false. The hour comes from DateUtil.millis in the device's default
     * time zone.
     */
    private boolean isBetweenWorkingTime() {
        long millis = DateUtil.millis();
        Time time = new Time();
        time.set(millis);
        int workStartTimeHour = 9;
        int workEndTimeHour = 21;
        if (workStartTimeHour < time.hour && time.hour < workEndTimeHour) {
            return true;
        }
        return false;

    }

    View.OnClickListener ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissAlertDialog();
            sendIMBackBroadcast(IM_UI_BACK_GO_B2B);

        }
    };

    View.OnClickListener cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            dismissAlertDialog();

        }
    };

    public static final String INTENT_EXTRA_USERNAME = IM.class.getName() + ".username";
    public static final String IM_UI_BACK_GO_B2B = "im_ui_back_go_b2b";

    public void setInLink(String link) {

        mLink = link;
    }
    /**
     * Same effect as setWorkGroupName: both set mWorkgroupJid.
     */
    public void setmWorkgroupName(String name){
    	mWorkgroupJid = name;
    }

    /**
     * Fragments receive no key events of their own, so this runs only when a caller forwards one.
     * Back sends the exit broadcast for the current state.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkStateAndSendBrocast();
        }
    }

    /**
     * IN_CHAT sends im_chat_finish, IN_QUEUE sends im_depart_queue, and any other state sends
     * nothing. mState is not changed here, so a second call repeats the broadcast.
     */
    private void checkStateAndSendBrocast() {
        if (mState == IN_CHAT) {
            sendIMBackBroadcast("im_chat_finish");
        } else if (mState == IN_QUEUE) {
            sendIMBackBroadcast("im_depart_queue");
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach it.
     */
    private void reigsterUserLoginConflictReceiver() {
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_login_conflit");
        LocalBroadcastManager ldm = LocalBroadcastManager.getInstance(getActivity());
        ldm.registerReceiver(mLoginConflictReceiver, _iFilter);
    }

    /**
     * Another device logged in with this account: shows that tip and disables sending.
     */
    private BroadcastReceiver mLoginConflictReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setLoginAnotherPalce();
            setSendMsgBtEnabled(false);
            hideInputbar();

        }
    };

    /**
     * The extra key "wrokgroupName" must match, character for character, the key the receiver
     * reads.
     */
    private void sendJoinQueueBrocast(String workgroupName) {
        Intent _i = new Intent();
        _i.setAction("im_join_queue");
        _i.setPackage(getActivity().getPackageName());
        _i.putExtra("wrokgroupName", workgroupName);
        getActivity().sendBroadcast(_i);
    }

    private void registerChatInvitationReceiver() {
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_invitation_received");
        getActivity().registerReceiver(mChatInvitationReceiver, _iFilter);
    }

    /**
     * The sender extra carries either a sentinel or a name. Each of the two sentinels appends a
     * notice to the title and stops the progress bar. Any other value, null included, enters
     * IN_CHAT and shows the status icon.
     */
    private BroadcastReceiver mChatInvitationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("invite come");
            String senderName = intent.getStringExtra("sender");
            if ("NO_Reponse".equals(senderName)) {
                String sTitle = mTitleTextView.getText().toString();
                mTitleTextView.setText(sTitle + ":服务器没响应");
                mTitleProgressBar.setVisibility(View.GONE);
            } else if ("NO_CSR".equals(senderName)) {
                String sTitle = mTitleTextView.getText().toString();
                mTitleTextView.setText(sTitle + ":没有客服在线");
                mTitleProgressBar.setVisibility(View.GONE);
            } else {
                mTitleProgressBar.setVisibility(View.GONE);
                mTitleStatusImageView.setVisibility(View.VISIBLE);
                setIMState(IN_CHAT);
                Logger.e(senderName);
            }

        }
    };

    private void registerServerComeReceiver() {
        IntentFilter _iFilter = new IntentFilter();
        _iFilter.addAction("im_service_come");
        getActivity().registerReceiver(mServerComeReceiver, _iFilter);

    }

    /**
     * Any arrival sets mServicing, even when the name is the user's own. Only another name changes
     * the title to "workgroup:name" and enables sending.
     */
    private BroadcastReceiver mServerComeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("server come");
            mServicing = true;
            String serverName = intent.getStringExtra("im_servername");
            if (!isSelf(serverName)) {
                setTitleText(getWorkGroupName() + ":" + serverName);
                setSendMsgBtEnabled(true);
            }

        }
    };

    /**
     * Returns the text before the first '@': "abc@xyz" gives "abc". A value with no '@' comes back
     * whole, and a null workgroup gives null.
     */
    private String getWorkGroupName() {
    	Logger.e("mWorkgroupJid >>>>>>>>>>>>>>>>>>"+mWorkgroupJid);
    	String name = null;
    	try{
    		name=mWorkgroupJid.split("@")[0];
    	}catch(NullPointerException e){
    		return name;
    	}
        return name;
    }

    /**
     * Compares the name with the decrypted own id. Any exception, including one from a null server
     * name, yields false.
     */
    private boolean isSelf(String servername) {
        try {
            return servername.equals(DESUtil.decrypt(mAppJabberID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void setWorkGroupName(String wJid) {
        mWorkgroupJid = wJid;
    }

    /**
     * Needs mTitleTextView from setTitleBar. It makes the title visible before setting the text.
     */
    private void setTitleText(String title) {

        Logger.e(">>>>>>>>>>>>>> title :"+title);
        if (mTitleTextView.getVisibility() != View.VISIBLE) {
            mTitleTextView.setVisibility(View.VISIBLE);

        }
        mTitleTextView.setText(title);

    }

    private void setIMState(int state) {

        mState = state;
    }

}

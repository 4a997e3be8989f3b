/*
 * Keeps a sticky Android service that owns one XMPP connection through SmackImpl, and uses it to
 * log an IM user in, find customer-service workgroups, join or leave a workgroup queue and relay
 * chat messages. onStartCommand chooses whether to log in, based on whether a stored IM user
 * exists. InitIM then runs one background connecting thread at a time under mSyncObject, and that
 * thread reports connecting, success or failure back to the main handler. Those reports update
 * mConnectedState and the single registered IConnectionStatusCallback, and failures schedule a
 * reconnect alarm with a doubling delay. The broadcast receivers registered in onCreate and
 * removed in onDestroy drive the queue, the session and the chat partner JID, all of which share
 * the static mSmackable and mSessionClosed.
 */
package com.meltaza.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.meltaza._ui.im.IM;
import com.meltaza.app.XXBroadcastReceiver;
import com.meltaza.base.BaseActivity;
import com.meltaza.base.IMServiceInfo;
import com.meltaza.base.SystemInfo;
import com.meltaza.db.IMUserDBHelper;
import com.meltaza.db.IMUserDao;
import com.meltaza.exception.XXException;
import com.meltaza.smack.SmackImpl;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.NetUtil;
import com.meltaza.utils.PreferenceUtils;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class XXService extends BaseService implements XXBroadcastReceiver.EventHandler,
		BaseActivity.BackPressHandler {
	/**
	 * Values for mConnectedState, which are also passed to connectionStatusChanged on the
	 * callback.
	 */
	public static final int DISCONNECTED = -1;
	public static final int CONNECTED = 0;
	public static final int CONNECTING = 1;

	/**
	 * Reason strings for connectionFailed; it handles "logout" on its own, handles any reason
	 * containing "conflict" on its own, and sends every other reason to the callback and the
	 * reconnect logic.
	 */
	public static final String PONG_TIMEOUT = "pong timeout";
	public static final String DISCONNECTED_WITHOUT_WARNING = "disconnected without warning";
	public static final String NETWORK_ERROR = "network error";
	public static final String LOGIN_FAILED = "login failed";
	public static final String LOGOUT = "logout";

	private static final String RECONNECT_ALARM = "com.way.xx.RECONNECT_ALARM";
	/**
	 * Static so that the static isAuthenticated can read it; it is created in onCreate and created
	 * again by the connecting thread if it is null.
	 */
	private static SmackImpl mSmackable;
	private IMUserDBHelper.IMUserTableEntity mIMUserTableEntity = new IMUserDBHelper.IMUserTableEntity();
	private IMUserDao _imUserDao = new IMUserDao(this);
	/**
	 * Static, and false only while a workgroup session opened by the join-queue thread is live;
	 * departQueueAndCloseSession departs only while it is false, so repeated departures do
	 * nothing.
	 */
	private static boolean mSessionClosed = true;

	/**
	 * Codes for postConnectionScuessed: LOGIN_IM_SUC reports the credentials to the callback, and
	 * REG_IM_SUC starts a login attempt.
	 */
	private static final int LOGIN_IM_SUC = 2;

	private static final int REG_IM_SUC = 1;

	/**
	 * Workgroup of the current queue; the join-queue and send-message receivers set it, the depart
	 * and chat-finish receivers clear it, and sendMessage passes it along with each message.
	 */
	private String mCurrentWorkGroupJid;

	private static boolean mIsRunning = false; // service is running!

	/**
	 * Filled by an anonymous workgroup lookup on the first connect, or again by the im_comming
	 * receiver when mImServiceInfo is empty.
	 */
	private List<String> _serviceWorkGroupsList = null;

	private IMServiceInfo mImServiceInfo;

	private IBinder mBinder = new XXBinder();

	private Handler mMainHandler = new Handler();

	/**
	 * Non-null while a connect attempt runs, so InitIM returns at once instead of starting a
	 * second attempt; the thread itself or logout clears it.
	 */
	private Thread mConnectingThread;

	private int mConnectedState = DISCONNECTED;

	private IConnectionStatusCallback mConnectionStatusCallback;

	/**
	 * In seconds; connectionFailed doubles it after each scheduled alarm, giving delays of 5, 10,
	 * 20, 40, 80, 160, 320 and then 600, because 640 is capped to RECONNECT_MAXIMUM.
	 */
	private static final int RECONNECT_AFTER = 5;
	private static final int RECONNECT_MAXIMUM = 10 * 60;

	private int mReconnectTimeout = RECONNECT_AFTER;

	private ActivityManager mActivityManager;
	private PendingIntent mPAlarmIntent;
	private Intent mAlarmIntent = new Intent(RECONNECT_ALARM);

	/**
	 * Holds the chat partners named in bind intents; it is a set, so binding twice with the same
	 * partner stores one entry, and onUnbind removes it.
	 */
	private HashSet<String> mIsBoundTo = new HashSet<String>();
	private WithJidReqReceiver mWithJidReqReceiver;

	private String mAppJabberID = null;

	private String mWithJabberID = null;

	/**
	 * While this is true and a callback is registered, connectionFailed stops after notifying the
	 * callback and schedules no reconnect.
	 */
	private boolean mIsFirstLoginAction;

	/**
	 * Lock held by the connecting thread and by the workgroup rediscovery thread, so the two never
	 * use mSmackable at the same time.
	 */
	private Object mSyncObject;

	private boolean mIsUsedAppUserLoginIM = false;

	/**
	 * Removes its own pending copies, then drops the foreground notification when this app's task
	 * is on top; onStartCommand and activityOnPause post it after one second, activityOnResume
	 * posts it at once.
	 */
	Runnable monitorStatus = new Runnable() {

		@Override
		public void run() {
			try {
				mMainHandler.removeCallbacks(monitorStatus);
				if (isAppOnForeground()) {
					XXService.this.stopForeground(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// The intent's data string names the chat partner; a bind without data adds nothing.
		String chatPartner = intent.getDataString();
		if (chatPartner != null) {
			mIsBoundTo.add(chatPartner);
		}
		mIsFirstLoginAction = false;
		return mBinder;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		String chatPartner = intent.getDataString();
		if (chatPartner != null) {
			mIsBoundTo.add(chatPartner);
		}
		intent.getAction();
		mIsFirstLoginAction = false;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		String chatPartner = intent.getDataString();
		if (chatPartner != null) {
			mIsBoundTo.remove(chatPartner);
		}
		// Returning true makes the system call onRebind, rather than onBind, for later binds.
		return true;
	}

	public class XXBinder extends Binder {
		public XXService getService() {
			return XXService.this;
		}
	}

	@Override
	public void onCreate() {
		// mSyncObject and mSmackable must exist before the receivers are registered, because those
		// receivers use them. registerAllReceiver also sets up mActivityManager and mPAlarmIntent,
		// which monitorStatus and connectionFailed need.
		super.onCreate();
		mImServiceInfo = new IMServiceInfo();
		mSyncObject = new Object();
		mSmackable = new SmackImpl(this);
		initData();
		XXBroadcastReceiver.mListeners.add(this);
		BaseActivity.mListeners.add(this);
		registerAllReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing the check before posting it again keeps only one pending check, however many
		// start commands arrive.
		mMainHandler.removeCallbacks(monitorStatus);
		mMainHandler.postDelayed(monitorStatus, 1000);

		mIsRunning = true;
		// A network state of 0 is treated as no network throughout; without a network no connect
		// is started. If no IM user is stored, InitIM runs with isLogin false, which only fetches
		// workgroups.
		if (NetUtil.getNetworkState(getBaseContext()) != 0) {
			if (!isImUserExist()) { // first regist
				InitIM(mIMUserTableEntity.getUser(),
						mIMUserTableEntity.getPassword(), false);
			} else {
				InitIM(mIMUserTableEntity.getUser(),
						mIMUserTableEntity.getPassword(), true);
			}
		}

		// Sticky, so the system restarts the service after killing it.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Receivers go first so no broadcast arrives during teardown; the queue is left before
		// logout while the connection is still open, and the shared connection is closed last.
		unRegisterAllReceiver();
		XXBroadcastReceiver.mListeners.remove(this);
		BaseActivity.mListeners.remove(this);
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(mPAlarmIntent);
		departQueueAndCloseSession();
		logout();
		SmackImpl.closeConnection();
		mIsRunning = false;
	}

	@Override
	public void onNetChange() {
		// Losing the network reports NETWORK_ERROR, so connectionFailed cancels any pending
		// reconnect alarm.
		if (NetUtil.getNetworkState(XXService.this) == 0)
			connectionFailed(NETWORK_ERROR);
		else if (!isAuthenticated()) {
			String account = PreferenceUtils.getPrefString(XXService.this,
					"account", "");
			String password = PreferenceUtils.getPrefString(XXService.this,
					"password", "");
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
				return;
			if (PreferenceUtils.getPrefBoolean(XXService.this,
					"reconnect", true)) {
			} else
				return;
		}
	}

	@Override
	public void activityOnResume() {
		mMainHandler.post(monitorStatus);
	}

	@Override
	public void activityOnPause() {
		mMainHandler.postDelayed(monitorStatus, 1000);
	}

	private void initData() {
		// The DAO is keyed by the DES-encrypted account; if encryption throws, the plain account
		// is used as the key. When no row exists, getSimpleData throws
		// Resources.NotFoundException, and a new entity is built from the plain account instead.
		if (isLoginApp()) {
			mAppJabberID = getAppUser();
			String _appUser = getAppUser();
			try {
				_appUser = DESUtil.encrypt(_appUser);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				mIMUserTableEntity = _imUserDao.getSimpleData(_appUser);
				mIMUserTableEntity.setType(IMUserDao.TYPE_APP_USER);
			} catch (Resources.NotFoundException e) {
				mIMUserTableEntity = new IMUserDBHelper.IMUserTableEntity(getAppUser(),
						"REGISTER_PASSWORD_PLACEHOLDER",
						IMUserDao.TYPE_APP_USER);
				e.printStackTrace();
			}
			mIsUsedAppUserLoginIM = true;
			// SmackImpl gets the encrypted form of the account, not the plain one.
			SmackImpl.mImUser = _appUser;
		} else {
			mIsUsedAppUserLoginIM = false;
		}
	}

	public void InitIM(final String account, final String password,
			final boolean isLogin) {
		if (NetUtil.getNetworkState(XXService.this) == 0) {
			connectionFailed(NETWORK_ERROR);
			return;
		}
		if (mConnectingThread != null) {
			Logger.i("a connection is still goign on!");
			return;
		}
		// Set before the thread starts, so sendMessage uses this account as the sender even if the
		// login later fails.
		mAppJabberID = account;
		mConnectingThread = new Thread() {
			@Override
			public void run() {
				// postConnecting only queues the CONNECTING report on the main thread; that report
				// can arrive after this thread has moved on.
				synchronized (mSyncObject) {
					postConnecting();
					if (mSmackable == null)
						mSmackable = new SmackImpl(XXService.this);

					// The workgroup lookup runs even when isLogin is false, so a first start with
					// no stored user still fills the workgroup list.
					if (_serviceWorkGroupsList == null
							|| _serviceWorkGroupsList.isEmpty()) {
						_serviceWorkGroupsList = mSmackable
								.getWorkGroupListByLoginAnobymously();
						mImServiceInfo.setServieGroupJids(_serviceWorkGroupsList);
					}
					if (isLogin) {
						try {
							// Tries the same credentials up to three times; the first call that
							// returns true posts success.
							if (mSmackable.login(account, password)) {
								postConnectionScuessed(LOGIN_IM_SUC, account,
										password);
							} else if (mSmackable.login(account, password)) {
								postConnectionScuessed(LOGIN_IM_SUC, account,
										password);
							} else if (mSmackable.login(account, password)) {
								postConnectionScuessed(LOGIN_IM_SUC, account,
										password);
							} else {
								// After three false results it reports LOGIN_FAILED and retries
								// the whole sequence five seconds later, with no limit on the
								// number of rounds.
								postConnectionFailed(LOGIN_FAILED);
								timerTriggerLoginAgain(account, password);
							}
						} catch (XXException e) {
							String message = e.getLocalizedMessage();
							if (e.getCause() != null) {
								message += "\n" + e.getCause()
										.getLocalizedMessage();
							}
							postConnectionFailed(LOGIN_FAILED);
							e.printStackTrace();
						} finally {
							if (mConnectingThread != null) {
								// Here this is the connecting Thread object, which is the same
								// monitor that logout locks before interrupting it.
								synchronized (this) {
									mConnectingThread = null;
								}
							}
						}
					} else {
						synchronized (this) {
							mConnectingThread = null;
						}
					}
				}
			}
		};
		mConnectingThread.start();
	}

	/**
	 * Whether a stored IM user exists for the current app user or the temporary user.
	 */
	private boolean isImUserExist() {
		boolean _is_exsit = false;
		// A user counts as existing when the DAO lookup does not throw
		// Resources.NotFoundException; the returned row is not used. An empty account or a failed
		// encryption gives false.
		if (isLoginApp()) {
			String _appUser = getAppUser();
			if (StringUtil.isEmpty(_appUser)) {
				return _is_exsit;
			}
			try {
				_appUser = DESUtil.encrypt(_appUser);
			} catch (Exception e1) {
				e1.printStackTrace();
				return _is_exsit;
			}
			try {
				_imUserDao.getSimpleData(_appUser);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				return _is_exsit;
			}
		} else {
			try {
				_imUserDao.getTmpUserSimpleData();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				return _is_exsit;
			}
		}
		return true;
	}

	public void registerConnectionStatusCallback(
			IConnectionStatusCallback callBack) {
		// Only one callback is kept, so registering a new one replaces the previous one.
		mConnectionStatusCallback = callBack;
	}

	public void unRegisterConnectionStatusCallback() {
		mConnectionStatusCallback = null;
	}

	private void registerAllReceiver() {
		// Only the send-message receiver uses LocalBroadcastManager; each of the others is
		// registered through Context, and unRegisterAllReceiver must remove each one the same way.
		registerSendMsgReceiver();
		registerReconnectAlarm();
		registerWithJidReq();
		netStateChangeReceiver();
		withJidChangeReceiver();
		appLoginReceiver();
		imCommingReceiver();
		joniQueueReceiver();
		departQueueReceiver();
		imChatFinishReceiver();
		serviceChatClosedReceiver();
		withJidComeReceiver();
	}

	private void unRegisterAllReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mSendMessageReceiver);
		unregisterReceiver(mAlarmReceiver);
		unregisterReceiver(mWithJidReqReceiver);
		unregisterReceiver(mNetStateChangeReceiver);
		unregisterReceiver(mWithJidChangeReceiver);
		unregisterReceiver(mAppLoginReceiver);
		unregisterReceiver(mIMCommintReceiver);
		unregisterReceiver(mJoinQueueReceiver);
		unregisterReceiver(mDepartQueueReceiver);
		unregisterReceiver(mChatFinishReceiver);
		unregisterReceiver(mIMServiceChatClosedReceiver);
		unregisterReceiver(mWithJidComeReceiver);
	}

	public boolean isLoginApp() {
		return SystemInfo.getInstance(this.getBaseContext()).isLogin();
	}

	private String getAppUser() {
		return SystemInfo.getInstance(this.getBaseContext()).getAccount();
	}

	public boolean logout() {
		// Interrupts a running connect attempt, waits at most 50 ms for it and clears the slot. It
		// then logs out of Smack and reports LOGOUT, which cancels the reconnect alarm instead of
		// setting one. It returns false when there is no Smack instance.
		boolean isLogout = false;
		Thread _connectingThread = mConnectingThread;
		if (_connectingThread != null) {
			synchronized (_connectingThread) {
				try {
					_connectingThread.interrupt();
					_connectingThread.join(50);
				} catch (InterruptedException e) {
					Logger.e("doDisconnect: failed catching connecting thread");
				} finally {
					mConnectingThread = null;
				}
			}
		}
		if (mSmackable != null) {
			isLogout = mSmackable.logout();

		}
		connectionFailed(LOGOUT);
		return isLogout;
	}

	public void sendMessage(String user, String message, boolean saveData) {
		// The sender is mAppJabberID, and the current workgroup goes with the message; with no
		// Smack instance the message is stored offline through the content resolver instead.
		if (mSmackable != null) {
			Logger.e("send msg mapp jid = " + mAppJabberID);
			mSmackable.sendMessage(mAppJabberID, user, message, saveData,
					mCurrentWorkGroupJid);
		} else {
			Logger.e("Save Offline msg mapp jid = " + mAppJabberID);
			SmackImpl.saveAsOfflineMessage(getContentResolver(), user, message);
		}
	}

	public static boolean isAuthenticated() {
		return (mSmackable != null) ? mSmackable.isAuthenticated() : false;
	}

	public void clearNotifications(String Jid) {
		clearNotification(Jid);
	}

	public void postConnectionFailed(final String reason) {
		// The connecting thread calls this so that connectionFailed, and the callback it notifies,
		// run on the main thread.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				connectionFailed(reason);
			}
		});
	}

	public void setStatusFromConfig() {
		mSmackable.setStatusFromConfig();
	}

	/**
	 * The roster methods pass straight to mSmackable; some of them catch XXException and show its
	 * message, and the others do not catch it.
	 */
	public void addRosterItem(String user, String alias, String group) {
		try {
			mSmackable.addRosterItem(user, alias, group);
		} catch (XXException e) {
			TT.showShort(this, e.getMessage());
			Logger.e("exception in addRosterItem(): " + e.getMessage());
		}

	}

	public void addRosterGroup(String group) {
		mSmackable.addRosterGroup(group);
	}

	public void removeRosterItem(String user) {
		try {
			mSmackable.removeRosterItem(user);
		} catch (XXException e) {
			TT.showShort(this, e.getMessage());
		}

	}

	public void moveRosterItemToGroup(String user, String group) {
		try {
			mSmackable.moveRosterItemToGroup(user, group);
		} catch (XXException e) {
			TT.showShort(this, e.getMessage());
		}

	}

	public void renameRosterItem(String user, String newName) {
		try {
			mSmackable.renameRosterItem(user, newName);
		} catch (XXException e) {
			TT.showShort(this, e.getMessage());
		}

	}

	public void renameRosterGroup(String group, String newGroup) {
		mSmackable.renameRosterGroup(group, newGroup);
	}

	public void requestAuthorizationForRosterItem(String user) {
		mSmackable.requestAuthorizationForRosterItem(user);
	}

	private void connectionFailed(String reason) {
		// The cases are: "logout" only cancels the alarm; a conflict sends a local
		// im_login_conflit broadcast and marks the session closed; any other reason notifies the
		// callback and may schedule a reconnect. Example: with a timeout of 5, the alarm fires
		// 5000 ms from now and the next timeout becomes 10.
		mConnectedState = DISCONNECTED;
		if (TextUtils.equals(reason, "logout")) {
			((AlarmManager) getSystemService(ALARM_SERVICE))
					.cancel(mPAlarmIntent);
		} else if (reason.contains("conflict")) { // 登录重复
			sendUserLoginAnotherPlace();
			mSessionClosed = true;
		} else {
			if (mConnectionStatusCallback != null) {
				mConnectionStatusCallback.connectionStatusChanged(
						mConnectedState, reason);
				if (mIsFirstLoginAction) {
					return;
				}
			}

			// With no network the alarm is cancelled; with a network it needs a saved account and
			// password, and the reconnect preference (true by default) decides between setting the
			// alarm and cancelling it.
			if (NetUtil.getNetworkState(this) == 0) {
				((AlarmManager) getSystemService(ALARM_SERVICE))
						.cancel(mPAlarmIntent);
			} else {
				String account = PreferenceUtils.getPrefString(this,
						"account", "");
				String password = PreferenceUtils.getPrefString(this,
						"password", "");
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
					return;
				if (PreferenceUtils.getPrefBoolean(this,
						"reconnect", true)) {
					((AlarmManager) getSystemService(ALARM_SERVICE))
							.set(AlarmManager.RTC_WAKEUP, System
									.currentTimeMillis()
									+ mReconnectTimeout * 1000, mPAlarmIntent);
					mReconnectTimeout = mReconnectTimeout * 2;
					if (mReconnectTimeout > RECONNECT_MAXIMUM)
						mReconnectTimeout = RECONNECT_MAXIMUM;
				} else {
					((AlarmManager) getSystemService(ALARM_SERVICE))
							.cancel(mPAlarmIntent);
				}
			}
		}
	}

	private void postConnectionScuessed(final int arg, final String account,
			final String password) {
		// Runs on the main thread. REG_IM_SUC starts a background login through InitIM with
		// isLogin true, and every code, known or not, ends in connectionScuessed.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (arg) {
				case REG_IM_SUC: {
					Thread _registThread = new Thread(new Runnable() {

						@Override
						public void run() {
							InitIM(account, password, true);
						}
					});
					_registThread.start();
					break;
				}
				case LOGIN_IM_SUC: {
					if (mConnectionStatusCallback != null) {
						mConnectionStatusCallback.im_login_success(account,
								password);
					}
					break;
				}
				default:
					break;
				}

				connectionScuessed();
			}
		});
	}

	private void connectionScuessed() {
		mConnectedState = CONNECTED;
		// Resets the backoff, so the next failure after a success waits only five seconds again.
		mReconnectTimeout = RECONNECT_AFTER;
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(mConnectedState,
					"");
		}
	}

	private void postConnecting() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				connecting();
			}
		});
	}

	private void connecting() {
		mConnectedState = CONNECTING;
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(mConnectedState,
					"");
		}
	}

	public void newMessage(final String from, final String message) {
		// Shows a notification, through notifyClient, only while IM.isInIMUi() returns false.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!IM.isInIMUi()) {
				}
				if (!IM.isInIMUi()) {
					notifyClient("示例商城", "示例商城客服", message, true);
				}
			}
		});
	}

	public void rosterChanged() {
		// A Smack instance that is not authenticated when the roster changes is taken as a silent
		// disconnect.
		if (mSmackable != null && mSmackable != null
				&& !mSmackable.isAuthenticated()) {
			Logger.i("rosterChanged(): disconnected without warning");
			connectionFailed(DISCONNECTED_WITHOUT_WARNING);
		}
	}

	public boolean isAppOnForeground() {
		// Compares only the top activity of the most recent task with this package;
		// mActivityManager is set during registerReconnectAlarm, so this needs onCreate to have
		// run.
		List<ActivityManager.RunningTaskInfo> taskInfos = mActivityManager.getRunningTasks(1);
		return taskInfos.size() > 0
				&& TextUtils.equals(getPackageName(),
						taskInfos.get(0).topActivity.getPackageName());
	}

	private BroadcastReceiver mNetStateChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent i) {
			String action = i.getAction();
			// Ignores every action except a connectivity change, and ignores changes that leave no
			// network.
			if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
				return;
			// 获取联网状态
			int netType = NetUtil.getNetworkState(getBaseContext());
			// 判断是否联网
			if (netType == 0)
				return;
			if (!isImUserExist()) { // not regist app user.
				synchronized (mSyncObject) {
				}
			}
		}
	};

	private BroadcastReceiver mWithJidChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent i) {
			// Acts only while IM.isInIMUi() is true. It uses the cached partner if there is one,
			// and otherwise asks mSmackable, caches a non-empty answer and sends only its account
			// part to the callback.
			if (IM.isInIMUi()) {
				if (TextUtils.isEmpty(mWithJabberID)) {
					String _withJid = mSmackable.getWithJID();
					if (_withJid != null && !_withJid.isEmpty()) {
						setWithJid(_withJid);
						sendWithJIDToActivity(SmackImpl
								.getUserAccount(_withJid));
					}
				} else {
					sendWithJIDToActivity(SmackImpl
							.getUserAccount(mWithJabberID));
				}
			}

		}
	};
	/**
	 * receive app login operate.
	 */
	private BroadcastReceiver mAppLoginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The previous user's queue is left first, so the session does not carry over to the
			// newly logged-in user.
			departQueueAndCloseSession();
			if (isImUserExist()) {
				initData();
			} else {
				synchronized (mSyncObject) {
				}
				closeSession();
			}

		}
	};

	private BroadcastReceiver mSendMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras "content", "saveData" and "groupid" are read; the message always goes to
			// the current partner mWithJabberID, and the group id replaces mCurrentWorkGroupJid
			// first.
			String content = intent.getExtras().getString("content");
			boolean saveData = intent.getExtras().getBoolean("saveData");
			mCurrentWorkGroupJid = intent.getExtras().getString("groupid");
			sendMessage(mWithJabberID, content, saveData);
		}

	};

	private BroadcastReceiver mAlarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent i) {
			if (!PreferenceUtils.getPrefBoolean(XXService.this,
					"reconnect", true))
				return;
			if (mConnectedState == DISCONNECTED) {
				String account = PreferenceUtils.getPrefString(XXService.this,
						"account", "");
				String password = PreferenceUtils.getPrefString(
						XXService.this, "password", "");
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
					return;
			}
		}
	};

	/*
	 * join queue broadcast receiver.
	 */
	private BroadcastReceiver mJoinQueueReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String _workgroupJid = intent.getStringExtra("wrokgroupName");
			mCurrentWorkGroupJid = _workgroupJid;
			// The network work runs off the main thread. It logs in again with the stored user and
			// then starts the session, and mSessionClosed becomes false only if both calls return
			// without an exception.
			Thread _joinQueueThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						mSmackable.login(mIMUserTableEntity.getUser(),
								mIMUserTableEntity.getPassword());
						mSmackable.startSession(_workgroupJid,
								mIMUserTableEntity.getUser(),
								mIMUserTableEntity.getPassword(),
								getBaseContext());
						mSessionClosed = false;

					} catch (XMPPException e) {
						Logger.e(e.getMessage());
						e.printStackTrace();
						// When startSession or login throws XMPPException, an im_no_service_online
						// broadcast tells listeners that the queue could not be joined.
						Intent _i = new Intent();
						_i.setAction("im_no_service_online");
						XXService.this.sendBroadcast(_i);
					} catch (XXException e) {
						e.printStackTrace();
					}
				}
			});
			_joinQueueThread.start();
		}
	};

	private BroadcastReceiver mDepartQueueReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The workgroup is cleared at once, while the queue departure runs on a background
			// thread.
			mCurrentWorkGroupJid = null;
			Thread _departQueueThread = new Thread(new Runnable() {

				@Override
				public void run() {
					departQueueAndCloseSession();
				}
			});
			_departQueueThread.start();
		}
	};

	private BroadcastReceiver mChatFinishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes the session without departing the queue; closeSession sets mSessionClosed, so
			// a later departQueueAndCloseSession skips departQueue.
			mCurrentWorkGroupJid = null;
			Thread _departQueueThread = new Thread(new Runnable() {

				@Override
				public void run() {
					closeSession();

				}
			});
			_departQueueThread.start();
		}
	};

	/**
	 * service has save data broadcast receiver.
	 */
	private BroadcastReceiver mIMCommintReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A cached, non-empty workgroup list goes straight to the callback; otherwise it is
			// rediscovered on a background thread.
			if (!mImServiceInfo.isEmpty()) {
				mConnectionStatusCallback
						.im_work_group_jid_list(_serviceWorkGroupsList);
			} else {
				Thread _IMThread = new Thread(new Runnable() {

					@Override
					public void run() {
						if (NetUtil.getNetworkState(getBaseContext()) != 0) {
							int _tryTiems = 3;
							synchronized (mSyncObject) {
								// only failures with an exception are retried
								while (_tryTiems > 0) {
									try {
										// The finally block counts down even on break. Example:
										// the first try throws and leaves 2 tries, the second
										// succeeds and breaks, and the count ends at 1. If the
										// user is not authenticated, the loop breaks without
										// reporting anything.
										if (mSmackable.isAuthenticated()) {
											_serviceWorkGroupsList = mSmackable
													.discoverServiceWrokGroupJIDS();
											mImServiceInfo
													.setServieGroupJids(_serviceWorkGroupsList);
											mConnectionStatusCallback
													.im_work_group_jid_list(_serviceWorkGroupsList);
										}
										break;
									} catch (SmackException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (XMPPException e) {
										e.printStackTrace();
									} catch (XXException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										_tryTiems--;
									}
								}
							}
						}
					}
				});
				_IMThread.start();

			}
		}
	};

	/*
	 * service chat closed .
	 */
	private BroadcastReceiver mIMServiceChatClosedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			closeSession();
		}
	};

	/**
	 * service comming receiver.
	 */
	private BroadcastReceiver mWithJidComeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String serverName = intent.getStringExtra("im_servername");
			// A server name equal to our own JID is ignored, so the chat partner is never set to
			// ourselves.
			if (serverName.equals(mAppJabberID))
				return;
			setWithJid(serverName);
		}
	};

	public void cleanNotification() {
		NotificationManager _nm = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, not only the chat notifications.
		_nm.cancelAll();
	}

	private void closeSession() {
		mSmackable.sessionGroupChatClose();
		mSessionClosed = true;
	}

	private void departQueueAndCloseSession() {
		// Departs only while a session is open, and marks it closed so that a second call does
		// nothing.
		if (!mSessionClosed) {
			mSmackable.departQueue();
			mSessionClosed = true;
		}
	}

	public String getmCurrentWorkGroupJid() {
		return mCurrentWorkGroupJid;
	}

	public void setWithJid(String jid) {
		this.mWithJabberID = jid;
	}

	public String getWithJid() {
		return mWithJabberID;
	}

	public String getAppJid() {
		return mAppJabberID;
	}

	private void timerTriggerLoginAgain(final String account,
			final String password) {
		// A daemon timer, which cancels itself before retrying so that each timer thread runs
		// once; the InitIM it calls then starts its own connecting thread.
		final Timer timer = new Timer(true);
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				InitIM(account, password, true);
			}
		};
		timer.schedule(task, 5000);
	}

	private void sendWithJIDToActivity(String jid) {
		// Does nothing when no callback is registered.
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.im_with_jid(jid);
		}
	}

	public void sendChatReceiced(String chatJid) {
		// A system-wide broadcast whose im_withjid extra carries the JID of the chat that was
		// received.
		Intent broadcastIntent = new Intent();
		broadcastIntent.putExtra("im_withjid", chatJid);
		broadcastIntent.setAction("im_chat_received");
		getBaseContext().sendBroadcast(broadcastIntent);
	}

	private void sendUserLoginAnotherPlace() {
		// Sent through LocalBroadcastManager, so only receivers in this process see the conflict.
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("im_login_conflit");
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(getBaseContext());
		lbm.sendBroadcast(broadcastIntent);
	}

	private void netStateChangeReceiver() {
		// Each helper below registers one receiver for a single action through
		// Context.registerReceiver.
		IntentFilter _i = new IntentFilter();
		_i.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mNetStateChangeReceiver, _i);
	}

	private void withJidChangeReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("im_withjid_change");
		registerReceiver(mWithJidChangeReceiver, _i);
	}

	private void appLoginReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("app_login_sig");
		registerReceiver(mAppLoginReceiver, _i);
	}

	private void registerSendMsgReceiver() {
		IntentFilter sendFilter = new IntentFilter("sendMessage");
		LocalBroadcastManager.getInstance(this).registerReceiver(mSendMessageReceiver, sendFilter);
	}

	private void registerReconnectAlarm() {
		// Also sets up mActivityManager and the alarm PendingIntent; because the request code is
		// fixed at 0 and FLAG_UPDATE_CURRENT is used, every set and cancel in connectionFailed and
		// onDestroy addresses the same alarm.
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		mPAlarmIntent = PendingIntent.getBroadcast(this, 0, mAlarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		registerReceiver(mAlarmReceiver, new IntentFilter(RECONNECT_ALARM));
	}

	private void registerWithJidReq() {
		IntentFilter intentFilter = new IntentFilter("im_withjid_req");
		// Kept in a field so that unRegisterAllReceiver can remove the same instance.
		mWithJidReqReceiver = new WithJidReqReceiver();
		registerReceiver(mWithJidReqReceiver, intentFilter);
	}

	private void joniQueueReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("im_join_queue");
		registerReceiver(mJoinQueueReceiver, _i);
	}

	private void departQueueReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("im_depart_queue");
		registerReceiver(mDepartQueueReceiver, _i);
	}

	private void imChatFinishReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("im_chat_finish");
		registerReceiver(mChatFinishReceiver, _i);
	}

	private void imCommingReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("im_comming");
		registerReceiver(mIMCommintReceiver, _i);
	}

	private void serviceChatClosedReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("im_service_chat_close");
		registerReceiver(mIMServiceChatClosedReceiver, _i);
	}

	private void withJidComeReceiver() {
		IntentFilter _i = new IntentFilter();
		_i.addAction("im_service_come");
		registerReceiver(mWithJidComeReceiver, _i);
	}

	private class WithJidReqReceiver extends BroadcastReceiver {
		/**
		 * Always replies to an im_withjid_req request. It sends the cached partner's account, or
		 * else fetches the partner from mSmackable and caches it, or else sends null when no
		 * partner is known.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!TextUtils.isEmpty(mWithJabberID)) {
				sendWithJIDToActivity(SmackImpl.getUserAccount(mWithJabberID));
			} else {
				String _withJid = mSmackable.getWithJID();
				if (_withJid != null && !_withJid.isEmpty()) {
					setWithJid(_withJid);
					sendWithJIDToActivity(SmackImpl.getUserAccount(_withJid));
				} else {
					sendWithJIDToActivity(null);
				}
			}
		}
	}
}

/*
 * Keeps one static XMPP TCP connection for an Android chat service: it opens or reuses that
 * connection, logs in, registers stanza parsers and wires listeners that write chat rows through
 * the ChatProvider content URI. Incoming Message packets are filtered, unwrapped from carbons when
 * needed, and stored as ChatBean rows whose mjid, jid and message columns pass through
 * DESUtil.encrypt. Outgoing chat goes through ChatUtils under the chat ID created by startSession.
 * For rows the user sent, the "read" column tracks delivery: 0 waits for resend, 1 is set when the
 * packet leaves the client, 2 when a receipt arrives. A repeating alarm sends server pings, and a
 * one-shot alarm reports failure and logs out if no pong comes back, so login has to run before
 * sending, sessions or pings.
 */
package com.meltaza.smack;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meltaza.R;
import com.meltaza.db.ChatBean;
import com.meltaza.db.ChatProvider;
import com.meltaza.exception.XXException;
import com.meltaza.services.XXService;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.IDGenarator;
import com.meltaza.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Random;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.carbons.provider.CarbonManagerProvider;
import org.jivesoftware.smackx.delay.packet.DelayInfo;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.delay.provider.DelayInfoProvider;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.disco.packet.DiscoverItems;
import org.jivesoftware.smackx.disco.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.disco.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.forward.provider.ForwardedProvider;
import org.jivesoftware.smackx.muc.packet.GroupChatInvitation;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jivesoftware.smackx.workgroup.packet.AgentWorkgroups;
import org.jivesoftware.smackx.workgroup.packet.MetaDataProvider;
import org.jivesoftware.smackx.workgroup.packet.OfferRequestProvider;
import org.jivesoftware.smackx.workgroup.packet.OfferRevokeProvider;
import org.jivesoftware.smackx.workgroup.packet.QueueDetails;
import org.jivesoftware.smackx.workgroup.packet.QueueOverview;
import org.jivesoftware.smackx.workgroup.packet.QueueUpdate;
import org.jivesoftware.smackx.workgroup.packet.RoomInvitation;
import org.jivesoftware.smackx.workgroup.packet.SessionID;
import org.jivesoftware.smackx.workgroup.packet.TranscriptProvider;
import org.jivesoftware.smackx.workgroup.packet.TranscriptsProvider;
import org.jivesoftware.smackx.workgroup.packet.WorkgroupInformation;
import org.jivesoftware.webchat.ChatManager;
import org.jivesoftware.webchat.ChatSession;
import org.jivesoftware.webchat.ChatUtils;
import org.jivesoftware.webchat.settings.ConnectionSettings;

/**
 * Every instance shares the static connection and mImUser, so a second instance sees and replaces
 * the same session; listener fields, alarms and the peer list belong to each instance.
 */
public class SmackImpl implements Smack {
	public static final String XMPP_IDENTITY_NAME = "Android_mmb";
	public static final String XMPP_IDENTITY_TYPE = "mobile_phone";

	/**
	 * Account passed to the last login call. Stored rows use it as their mjid, and the message
	 * listener compares it with the sender's resource to drop its own echoes.
	 */
	public static String mImUser = null;

	private static final String SERVER_NAME = "imserver.example";

	/**
	 * Host and port are read once, when the class loads. SERVER_NAME is passed separately as the
	 * XMPP service name of the main connection.
	 */
	private static final String CUSTOM_SERVER_IP = new ConnectionSettings().getServerDomain();

	private static final String CUSTOM_SERVER_DOMAIN = "";

	private static final int SERVER_PORT = new ConnectionSettings().getPort();
	/**
	 * Milliseconds. sendServerPing sets the pong-timeout alarm to this plus 3000, so a ping with
	 * no reply is treated as a dead link after 33000 ms.
	 */
	private static final int PACKET_TIMEOUT = 30000;
	/**
	 * Together with the selection below, picks rows the user wrote that are still at read = 0,
	 * which sendOfflineMessages resends.
	 */
	private static final String[] SEND_OFFLINE_PROJECTION = { "_id", "jid", "message", "date", "pid" };
	private static final String SEND_OFFLINE_SELECTION = "from_me = 1 AND read = 0";
	/**
	 * Broadcast actions for the two alarms; registerPongListener registers receivers with
	 * IntentFilters on exactly these strings.
	 */
	private static final String PING_ALARM = "com.mmb.PING_ALARM";
	private static final String PONG_TIMEOUT_ALARM = "com.mmb.PONG_TIMEOUT_ALARM";

	public static final String IM_WITHJID = "im_withjid";
	public static final String IM_WITHJID_CHANGE = "im_withjid_change";

	public static final String IM_WITHJID_REQ = "im_withjid_req";
	public static final String IM_DEPART_QUEUE = "im_depart_queue";
	public static final String IM_REGISTER_SUC = "im_register_suc";
	public static final String IM_LOGIN_SUC = "im_login_suc";

	public static final String IM_COMMING = "im_comming";

	public static final String IM_CHAT_RECEIVED = "im_chat_received";

	public static final String IM_CHAT_FINISH = "im_chat_finish";

	public static final String IM_LOGIN_CONFLIT = "im_login_conflit";

	public static final String IM_NO_SERVICE_ONLINE = "im_no_service_online";

	public static final String IM_SERVICE_COME = "im_service_come";

	public static final String IM_SERVICE_CHAT_CLOSE = "im_service_chat_close";

	private static final String TAG = "SmackImpl";
	public static final String IM_SERVERNAME = "im_servername";
	private static final String OPSERVERNAME = "share_group";
	public static final String IM_JOINED_QUEUE = "im_joinedQueue";
	public static final String IM_JOIN_QUEUE = "im_join_queue";
	public static final String IM_QUEUE_WAIT_TIME_UPDATE = "im_queueWaitTimeUpdated";
	public static final String IM_QUEUE_POSITION_UPDATE = "im_queue_position_update";
	public static final String IM_INVITATION_RECEIVED = "im_invitation_received";
	/**
	 * Packet IDs of the last ten messages sent by sendMessage, oldest first. The message listener
	 * skips any packet whose ID is in this queue, so a message echoed back by the server is not
	 * stored twice.
	 */
	private Queue<String> mSendMessageIDs;
	/**
	 * Shared by all instances and by the static helpers; closeConnection sets it back to null so
	 * the next getConnection builds a fresh one.
	 */
	private static XMPPTCPConnection connection = null;

	private Roster mRoster;
	private RosterListener mRosterListener;
	private PacketListener mPongListener;
	private PacketListener mSendFailureListener;
	private PacketListener mMessagePacketListener;
	/**
	 * Ping state: mPingID is non-null only while a ping waits for its answer, and the two
	 * PendingIntents wrap the alarm intents built here.
	 */
	private Intent mPingAlarmIntent = new Intent(PING_ALARM);
	private PendingIntent mPingAlarmPendIntent;
	private long mPingTimestamp;
	private Intent mPongTimeoutAlarmIntent = new Intent(PONG_TIMEOUT_ALARM);
	private PendingIntent mPongTimeoutAlarmPendIntent;
	private String mPingID;
	private DeliveryReceiptManager mDeliveryReceiptManager;
	private String mChatID;

	private PongTimeoutAlarmReceiver mPongTimeoutAlarmReceiver = new PongTimeoutAlarmReceiver();
	private BroadcastReceiver mPingAlarmReceiver = new PingAlarmReceiver();
	private XXService mService;
	private final ContentResolver mContentResolver;

	/**
	 * Full JIDs of peers whose presence counts as present; add, remove and the random pick in
	 * getWithJID take mSyncObject4LidList.
	 */
	private List<String> mWithJidList;
	private Object mSyncObject4LidList;

	/**
	 * Needs a live service: its ContentResolver is cached for all database work and the service
	 * later supplies alarms, receivers and preferences.
	 */
	public SmackImpl(XXService service) {
		mService = service;
		mContentResolver = service.getContentResolver();

		mWithJidList = new LinkedList<String>();
		mSyncObject4LidList = new Object();

		mSendMessageIDs = new LinkedList<String>();
	}

	/**
	 * Reopens when there is no connection or it has dropped. openConnection logs connect errors
	 * instead of throwing, so callers still check isConnected or isAuthenticated on the result.
	 */
	public static XMPPConnection getConnection() {

		if (connection == null || !connection.isConnected()) {
			openConnection();
		}
		return connection;
	}

	/**
	 * Clearing the static field forces the next getConnection to build a new connection instead of
	 * reusing the closed one.
	 */
	public static void closeConnection() {

		try {
			if (connection != null && connection.isConnected()) {
				connection.disconnect();
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		connection = null;
	}

	/**
	 * A dropped connection is never authenticated, so a call from getConnection after a disconnect
	 * always builds a new XMPPTCPConnection. Reconnection is allowed, presence is sent on login,
	 * compression is off and TLS is enabled.
	 */
	private static void openConnection() {

		try {
			if (connection == null || !connection.isAuthenticated()) {
				ConnectionConfiguration config = new ConnectionConfiguration(CUSTOM_SERVER_IP, SERVER_PORT, SERVER_NAME);
				config.setReconnectionAllowed(true);
				config.setSendPresence(true);
				config.setCompressionEnabled(false);
				config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
				connection = new XMPPTCPConnection(config);

				try {
					connection.connect();
				} catch (SmackException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 注册IM协议处理扩展
				registerSmackProviders();
			}

		} catch (XMPPException xe) {
			xe.printStackTrace();
		}
	}

	/**
	 * Maps each element name and namespace pair to a parser in the global ProviderManager, so
	 * incoming stanzas reach listeners as typed objects such as DelayInfo, CarbonExtension,
	 * DeliveryReceipt, Ping and the workgroup packets used by the chat session.
	 */
	private static void registerSmackProviders() {

		ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());

		// DiscoverItems
		ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());

		// Delayed Delivery
		ProviderManager.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
		// Both delay forms are parsed as DelayInfo; the message listener looks for the
		// "urn:xmpp:delay" element first and the "jabber:x:delay" one second.
		ProviderManager.addExtensionProvider("x", "jabber:x:delay", new DelayInfoProvider());

		// Forwarded messages and message carbons
		ProviderManager.addExtensionProvider("forwarded", "urn:xmpp:forward:0", new ForwardedProvider());
		// Carbon copies arrive wrapped in "sent" or "received" with a forwarded message inside;
		// the message listener unwraps both.
		ProviderManager.addExtensionProvider("sent", "urn:xmpp:carbons:2", new CarbonManagerProvider());
		ProviderManager.addExtensionProvider("received", "urn:xmpp:carbons:2", new CarbonManagerProvider());

		// XEP-0184 Message Delivery Receipts
		ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
		ProviderManager.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());

		// XEP-0199 XMPP Ping
		ProviderManager.addIQProvider("ping", "urn:xmpp:ping", new PingProvider());

		// Every connection advertises this identity, category "client", in service discovery.
		ServiceDiscoveryManager.setDefaultIdentity(new DiscoverInfo.Identity("client", XMPP_IDENTITY_NAME,
				XMPP_IDENTITY_TYPE));

		// Register QueueStatus provider
		ProviderManager.addExtensionProvider("queue-status", "http://jabber.org/protocol/workgroup",
				new QueueUpdate.Provider());

		ProviderManager.addExtensionProvider("queue-status", "http://jabber.org/protocol/workgroup",
				new QueueUpdate.Provider());

		// Register the workgroup packet extension provider
		ProviderManager.addExtensionProvider("workgroup", "http://jabber.org/protocol/workgroup",
				new WorkgroupInformation.Provider());

		ProviderManager.addIQProvider("workgroups", "http://jabber.org/protocol/workgroup",
				new AgentWorkgroups.Provider());

		// Queue Details
		ProviderManager.addExtensionProvider("notify-queue-details", "http://jabber.org/protocol/workgroup",
				new QueueDetails.Provider());
		// Queue Overview
		ProviderManager.addExtensionProvider(QueueOverview.ELEMENT_NAME, QueueOverview.NAMESPACE,
				new QueueOverview.Provider());

		// Register invitation group chat packet extension provider.
		ProviderManager.addExtensionProvider(GroupChatInvitation.ELEMENT_NAME, GroupChatInvitation.NAMESPACE,
				new GroupChatInvitation.Provider());

		// Register sessionID packet extension provider.
		ProviderManager.addExtensionProvider("session", "http://jivesoftware.com/protocol/workgroup",
				new SessionID.Provider());
		// Register workgroup metadata provider
		ProviderManager.addExtensionProvider("metadata", "http://jivesoftware.com/protocol/workgroup",
				new MetaDataProvider());
		// Register RoomInvitation provider that provides inivitations to group
		// chat room between agents
		// and users.
		ProviderManager.addExtensionProvider("invite", "http://jabber.org/protocol/workgroup",
				new RoomInvitation.Provider());
		ProviderManager.addIQProvider("offer", "http://jabber.org/protocol/workgroup", new OfferRequestProvider());

		// OfferProvider
		ProviderManager.addIQProvider("offer-revoke", "http://jabber.org/protocol/workgroup",
				new OfferRevokeProvider());

		// TranscriptProvider
		ProviderManager.addIQProvider("transcript", "http://jivesoftware.com/protocol/workgroup",
				new TranscriptProvider());
		ProviderManager.addIQProvider("transcripts", "http://jivesoftware.com/protocol/workgroup",
				new TranscriptsProvider());

		ProviderManager.addIQProvider("workgroups", "http://jabber.org/protocol/workgroup",
				new AgentWorkgroups.Provider());
	}

	/**
	 * Returns whether the shared connection ends up authenticated; every failure is rethrown as
	 * XXException.
	 */
	@Override
	public boolean login(String account, String password) throws XXException {

		// Set before connecting so the listeners read the current account even when login fails
		// partway.
		mImUser = account;

		try {
			getConnection();
			// 已用别的账号登录时（换了会员），断开后用此账号重新登录
			if (connection.isAuthenticated() && !account.equalsIgnoreCase(StringUtils.parseName(connection.getUser()))) {
				closeConnection();
				getConnection();
			}
			// With the same account already logged in, this returns at once and skips listener
			// registration below.
			if (connection.isAuthenticated()) {
				Logger.e("SmackImpl: Alreay logged in ...");
				return connection.isAuthenticated();
			} else {
				// Only an error close does anything: its message goes to the service. A new
				// listener is added on each fresh login.
				connection.addConnectionListener(new ConnectionListener() {

					@Override
					public void reconnectionSuccessful() {
					}

					@Override
					public void reconnectionFailed(Exception e) {
					}

					@Override
					public void reconnectingIn(int seconds) {
					}

					@Override
					public void connectionClosedOnError(Exception e) {
						mService.postConnectionFailed(e.getMessage());
					}

					@Override
					public void connectionClosed() {
					}

					@Override
					public void authenticated(XMPPConnection connection) {

					}

					@Override
					public void connected(XMPPConnection connection) {
					}
				});

				// Runs before login, so disco features, the ping interval and the receipt
				// listeners are in place when the session begins.
				initServiceDiscovery();

				// The resource comes from preferences and falls back to XMPP_IDENTITY_NAME.
				String resource = PreferenceUtils.getPrefString(mService, "account_resource",
						XMPP_IDENTITY_NAME);
				Logger.e("SmackImpl: Login ... account:" + account + " resource:" + resource);
				connection.login(account, password, resource);
				Logger.e("SmackImpl: Login over ...");
				// Presence, with carbons when enabled, is sent right after authentication; the
				// roster is read only once the connection is logged in.
				setStatusFromConfig();
				registerRosterListener();
			}
			// 必须放在connection.login之后
			registerAllListener();
			// registerAllListener does nothing unless isAuthenticated holds, so it has to follow
			// connection.login.
			return connection.isAuthenticated();
		} catch (XMPPException e) {
			throw new XXException(e.getLocalizedMessage());
		} catch (IOException e) {

			throw new XXException(e.getLocalizedMessage());
		} catch (SmackException e) {
			e.printStackTrace();
			// SmackException and any other exception keep their cause in the XXException;
			// XMPPException and IOException pass on only their message.
			throw new XXException(e.getLocalizedMessage(), e.getCause());
		} catch (Exception e) {
			throw new XXException(e.getLocalizedMessage(), e.getCause());
		}
	}

	/**
	 * Fills mRoster and forwards roster events. Presence changes and newly added entries go to
	 * maintainJidList, while updates and deletions call the DB helpers and notify the service.
	 */
	private void registerRosterListener() {

		mRoster = connection.getRoster();
		mRosterListener = new RosterListener() {
			private boolean isFristRoter;

			@Override
			public void presenceChanged(Presence presence) {
				maintainJidList(presence);
			}

			@Override
			public void entriesUpdated(Collection<String> entries) {
				Logger.i("entriesUpdated(" + entries + ")");
				for (String entry : entries) {
					RosterEntry rosterEntry = mRoster.getEntry(entry);
					updateRosterEntryInDB(rosterEntry);
				}
				mService.rosterChanged();
			}

			@Override
			public void entriesDeleted(Collection<String> entries) {
				Logger.i("entriesDeleted(" + entries + ")");
				for (String entry : entries) {
					deleteRosterEntryFromDB(entry);
				}
				mService.rosterChanged();
			}

			@Override
			public void entriesAdded(Collection<String> entries) {
				ContentValues[] cvs = new ContentValues[entries.size()];
				for (String entry : entries) {
					RosterEntry rosterEntry = mRoster.getEntry(entry);
					Presence _presence = mRoster.getPresence(rosterEntry.getUser());
					Presence.Mode _mode = _presence.getMode();
					String _status = _presence.getStatus();
					int _priority = _presence.getPriority();
					// Skips entries whose current presence carries nothing: an empty status, no
					// mode and a priority of zero or less.
					if (TextUtils.isEmpty(_status) && _mode == null && _priority <= 0) {
						continue;
					}

					maintainJidList(_presence);

				}

			}
		};

		mRoster.addRosterListener(mRosterListener);
	}

	private void updateRosterEntryInDB(final RosterEntry entry) {
	}

	private void addRosterEntryToDB(final RosterEntry entry) {
	}

	private void deleteRosterEntryFromDB(final String jabberID) {
	}

	/**
	 * Adds the disco#info and receipts features, sets the PingManager interval, and turns on
	 * automatic receipts. A receipt for a packet ID sets the matching own row to read = 2 through
	 * changeMessageDeliveryStatus.
	 */
	private void initServiceDiscovery() {
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null) {
			sdm.addFeature("http://jabber.org/protocol/disco#info");
			sdm.addFeature("urn:xmpp:receipts");
			PingManager pm = PingManager.getInstanceFor(connection);
			pm.setPingInterval(10000);

			DeliveryReceiptManager dm = DeliveryReceiptManager.getInstanceFor(connection);
			dm.enableAutoReceipts();
			dm.setAutoReceiptsEnabled(true);
			dm.addReceiptReceivedListener(new ReceiptReceivedListener() {

				@Override
				public void onReceiptReceived(String from, String to, String receiptId) {
					changeMessageDeliveryStatus(receiptId, 2);
				}
			});

			mDeliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(connection);
			mDeliveryReceiptManager.setAutoReceiptsEnabled(true);
			mDeliveryReceiptManager.addReceiptReceivedListener(new ReceiptReceivedListener() {

				@Override
				public void onReceiptReceived(String fromid, String toid, String packetid) {
					changeMessageDeliveryStatus(packetid, 2);
				}
			});
		}

	}

	@Override
	public boolean isAuthenticated() {
		// Null-safe; true only when the connection exists, is connected and is logged in.
		if ((connection != null) && (connection.isConnected()) && (connection.isAuthenticated()))
			return true;
		return false;
	}

	/**
	 * The listeners go in before sendOfflineMessages, so the sending listener already sees the
	 * resent packets and moves their rows to read = 1. mService is null only after logout; then
	 * the connection is dropped instead of notifying a service.
	 */
	private void registerAllListener() {
		if (isAuthenticated()) {
			Logger.e("消息监听------------------------------");
			registerMessageListener();
			registerMessageSendingListener();
			registerPongListener();
			sendOfflineMessages();
			if (mService == null) {
				try {
					connection.disconnect();
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
				}
			} else {
				mService.rosterChanged();
			}
		}
	}

	/**
	 * Called from login and again from startSession. The previous listener is removed first, so
	 * each incoming message is handled once.
	 */
	private void registerMessageListener() {
		
			// do not register multiple packet listeners
			if (mMessagePacketListener != null)
				connection.removePacketListener(mMessagePacketListener);

			PacketTypeFilter filter = new PacketTypeFilter(Message.class);
			mMessagePacketListener = new PacketListener() {

				@Override
				public void processPacket(Packet packet) {
					// 忽略自己刚发出的消息
					if (!mSendMessageIDs.contains(packet.getPacketID())) {

						try {
							if (packet instanceof Message) {
								Message msg = (Message) packet;
								// Headline messages are ignored entirely, and normal ones are
								// returned from at once.
								if (msg.getType() != Message.Type.headline) {
									// 不接收正常消息
									if (msg.getType() == Message.Type.normal) {
										return;
									}
									String chatMessage = msg.getBody();

									// A received carbon is replaced by the message it forwards. A
									// sent carbon, a copy of the user's own message from another
									// client, is stored as from_me = 1 with read = 1 for the
									// current peer, and handling stops there.
									CarbonExtension cc = CarbonManager.getCarbon(msg);
									if (cc != null && cc.getDirection() == CarbonExtension.Direction.received) {
										msg = (Message) cc.getForwarded().getForwardedPacket();
										chatMessage = msg.getBody();
									} else if (cc != null && cc.getDirection() == CarbonExtension.Direction.sent) {
										// 接收自己发送的消息
										msg = (Message) cc.getForwarded().getForwardedPacket();
										String chatMessage1 = msg.getBody();
										if (chatMessage1 != null) {
											ChatBean bean = new ChatBean();
											bean.setFrom_me(1);
											bean.setMjid(mImUser);
											bean.setJid(mService.getWithJid());
											bean.setMessage(chatMessage1);
											bean.setRead(1);
											bean.setDate(System.currentTimeMillis());
											bean.setPid(msg.getPacketID());
											bean.setMsgType(msg.getType().toString());
											if (mService.getmCurrentWorkGroupJid() != null) {
												bean.setWorkgroup_jid(mService.getmCurrentWorkGroupJid());
											} else {
												bean.setWorkgroup_jid("");
											}
											addChatMessageToDB(bean);

										}
										return;
									}

									// Messages with no body, such as bare receipts, store nothing.
									if (chatMessage == null) {
										return;
									}

									String _fromJidString = msg.getFrom();

									String _resource = getJidResource(_fromJidString);
									// Only messages whose sender has a resource different from the
									// logged-in account are stored. For example, "room@conf/alice"
									// has resource "alice", which is dropped when mImUser is
									// "alice".
									if (!TextUtils.isEmpty(_resource)&&!_resource.equalsIgnoreCase(mImUser)) {

										if (msg.getType() == Message.Type.error) {
											chatMessage = "<Error> " + chatMessage;
										}

										// check if it's a timed (delayed) message
										long ts;
										// The server's delay stamp is used when present, so
										// offline messages keep their original time; otherwise the
										// local receive time is used.
										DelayInfo timestamp = (DelayInfo) msg.getExtension("delay",
												"urn:xmpp:delay");
										if (timestamp == null)
											timestamp = (DelayInfo) msg.getExtension("x", "jabber:x:delay");
										if (timestamp != null)
											ts = timestamp.getStamp().getTime();
										else
											ts = System.currentTimeMillis();

										String fromJID = getJabberID(msg.getFrom());

										ChatBean bean = new ChatBean();
										bean.setFrom_me(0);
										bean.setMessage(chatMessage);
										bean.setRead(0);

										bean.setDate(ts);
										bean.setPid(msg.getPacketID());
										bean.setMjid(mImUser);
										// Group chat rows are filed under the service's current
										// peer and workgroup, and the service is told the bare
										// sender JID.
										if (msg.getType() == Message.Type.groupchat) {
											bean.setWorkgroup_jid(mService.getmCurrentWorkGroupJid());
											bean.setJid(mService.getWithJid());

											bean.setMsgType(Message.Type.groupchat.toString());
											addChatMessageToDB(bean);

											mService.newMessage(fromJID, chatMessage);
										} else if (msg.getType() == Message.Type.chat) {
											// For one-to-one chat the row's jid is only the
											// lower-cased local part of the sender. Its workgroup
											// is copied from the newest earlier received row for
											// that peer, or left empty if there is none.
											String chatJid = msg.getFrom();
											chatJid = getJabberIdNormal(chatJid);
											bean.setJid(chatJid);

											Logger.e(msg.toString());

											String workgroupJid = getWorkgroupJidFromDb(chatJid);

											if (workgroupJid != null) {
												bean.setWorkgroup_jid(workgroupJid);
											} else {
												bean.setWorkgroup_jid("");
											}

											bean.setMsgType(Message.Type.chat.toString());
											addChatMessageToDB(bean);

											mService.sendChatReceiced(chatJid);
										}

									}
								}
							}

						} catch (Exception e) {
							/*
							 * SMACK silently discards exceptions dropped from processPacket :( We will
							 * log them and then dicard.
							 */
							Logger.e("failed to process packet:");
							e.printStackTrace();
						}
					}
				}
			};

			connection.addPacketListener(mMessagePacketListener, filter);
	}

	/**
	 * The mjid, jid and message columns are encrypted, so any query on jid must encrypt its
	 * argument the same way (see getWorkgroupJidFromDb). If encryption throws, the row is still
	 * inserted without the columns not yet put.
	 */
	private void addChatMessageToDB(ChatBean bean) {
		Logger.e("^addChatMessageToDB in SmackImpl");
		ContentValues values = new ContentValues();
		Logger.e("bean.getMjid = " + bean.getMjid());
		Logger.e("bean.getMjid = " + bean.getMjid());

		values.put("from_me", bean.getFrom_me());
		try {
			values.put("mjid", DESUtil.encrypt(bean.getMjid()));
			values.put("jid", DESUtil.encrypt(bean.getJid()));
			values.put("message", DESUtil.encrypt(bean.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		values.put("workgroup_jid", bean.getWorkgroup_jid());
		values.put("read", bean.getRead());
		values.put("date", bean.getDate());
		values.put("pid", bean.getPid());
		values.put("message_type", bean.getMsgType());

		mContentResolver.insert(ChatProvider.CONTENT_URI, values);

		Logger.e("$addChatMessageToDB in SmackImpl grp:" + bean.getWorkgroup_jid() + " id:" + bean.getJid()
				+ "||" + bean.getMjid());
	}

	/**
	 * 注册消息发送监听，更新消息发送状态
	 */
	private void registerMessageSendingListener() {

		// do not register multiple packet listeners
		if (mSendFailureListener != null)
			connection.removePacketSendingListener(mSendFailureListener);

		PacketTypeFilter filter = new PacketTypeFilter(Message.class);
		mSendFailureListener = new PacketListener() {

			@Override
			public void processPacket(Packet packet) {
				try {
					if (packet instanceof Message) {
						changeMessageDeliveryStatus(packet.getPacketID(), 1);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		connection.addPacketSendingListener(mSendFailureListener, filter);

	}

	/**
	 * Any IQ whose ID equals the pending ping ID counts as the pong: it clears the ID and cancels
	 * the timeout alarm. mPingID is reset first so a ping pending on an old connection does not
	 * block new pings.
	 */
	private void registerPongListener() {
		// reset ping expectation on new connection
		mPingID = null;

		if (mPongListener != null)
			connection.removePacketListener(mPongListener);

		mPongListener = new PacketListener() {

			@Override
			public void processPacket(Packet packet) {
				if (packet == null)
					return;

				if (packet.getPacketID().equals(mPingID)) {

					mPingID = null;

					((AlarmManager) mService.getSystemService(Context.ALARM_SERVICE))
							.cancel(mPongTimeoutAlarmPendIntent);

				}
			}
		};

		connection.addPacketListener(mPongListener, new PacketTypeFilter(IQ.class));

		// The two PendingIntents share request code 0 but carry different actions, so they stay
		// distinct; FLAG_UPDATE_CURRENT reuses an existing one for the same intent.
		mPingAlarmPendIntent = PendingIntent.getBroadcast(mService.getApplicationContext(), 0, mPingAlarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mPongTimeoutAlarmPendIntent = PendingIntent.getBroadcast(mService.getApplicationContext(), 0,
				mPongTimeoutAlarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The receivers are registered on every call; logout unregisters them.
		mService.registerReceiver(mPingAlarmReceiver, new IntentFilter(PING_ALARM));

		mService.registerReceiver(mPongTimeoutAlarmReceiver, new IntentFilter(PONG_TIMEOUT_ALARM));

		((AlarmManager) mService.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 15 * 60 * 1000, 15 * 60 * 1000, mPingAlarmPendIntent);

	}

	/**
	 * Reads carbons, mode, status text and priority from preferences. Carbons are enabled before
	 * the presence goes out.
	 */
	@Override
	public void setStatusFromConfig() {

		boolean messageCarbons = PreferenceUtils.getPrefBoolean(mService, "carbons", true);
		String statusMode = PreferenceUtils.getPrefString(mService, "status_mode",
				"available");
		String statusMessage = PreferenceUtils.getPrefString(mService, "status_message",
				mService.getString(R.string.status_online));
		int priority = PreferenceUtils.getPrefInt(mService, "account_prio", 0);
		// try to enable carbons
		if (messageCarbons) {
			try {
				CarbonManager.getInstanceFor(connection).sendCarbonsEnabled(true);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
		}

		Presence presence = new Presence(Presence.Type.available);
		// valueOf needs an exact enum name such as "available", "away", "chat", "dnd" or "xa"; any
		// other stored string throws IllegalArgumentException, which login wraps as XXException.
		Presence.Mode mode = Presence.Mode.valueOf(statusMode);
		presence.setMode(mode);
		presence.setStatus(statusMessage);
		presence.setPriority(priority);
		try {
			connection.sendPacket(presence);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addRosterItem(String user, String alias, String group) throws XXException {
	}

	@Override
	public void removeRosterItem(String user) throws XXException {

		Logger.d("removeRosterItem(" + user + ")");
		removeRosterEntry(user);

		mService.rosterChanged();
	}

	private void removeRosterEntry(final String user) throws XXException {
	}

	@Override
	public void renameRosterItem(String user, String newName) throws XXException {
	}

	@Override
	public void moveRosterItemToGroup(String user, String group) throws XXException {
		tryToMoveRosterEntryToGroup(user, group);

	}

	private void tryToMoveRosterEntryToGroup(String userName, String groupName) throws XXException {
	}

	@Override
	public void renameRosterGroup(String group, String newGroup) {
	}

	/**
	 * Sends a subscribe presence to the user, asking to see their presence; a failed send is only
	 * logged.
	 */
	@Override
	public void requestAuthorizationForRosterItem(String user) {
		Presence response = new Presence(Presence.Type.subscribe);

		response.setTo(user);
		try {
			connection.sendPacket(response);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes mRoster from the current connection before creating the group.
	 */
	@Override
	public void addRosterGroup(String group) {
		mRoster = connection.getRoster();
		mRoster.createGroup(group);

	}

	/**
	 * Sends through the workgroup chat session, so startSession must have set mChatID. The
	 * caller's from value is used only as the stored row's mjid.
	 */
	@Override
	public void sendMessage(String from, String toJID, String message, boolean saveDataFlag, String groupid) {

		Message newMessage = new Message(toJID, Message.Type.groupchat);

		// 记录最近发送的消息ID，用于过滤回传的消息
		mSendMessageIDs.offer(newMessage.getPacketID());
		if (mSendMessageIDs.size() > 10) {
			mSendMessageIDs.poll();
		}

		// Carriage returns become spaces and one trailing newline is cut. For example, "a\r\nb\n"
		// becomes "a \nb".
		String s = message.replaceAll("\r", " ");
		if (s.endsWith("\n"))
			s = s.substring(0, s.length() - 1);
		newMessage.setBody(s);

		// 保存消息到本地消息数据库
		if (saveDataFlag) {
			ChatBean bean = new ChatBean();
			bean.setMjid(from);
			bean.setFrom_me(1);
			bean.setJid(toJID);
			bean.setMessage(s);
			bean.setRead(1);
			bean.setDate(System.currentTimeMillis());
			bean.setPid(newMessage.getPacketID());
			bean.setMsgType(newMessage.getType().toString());
			bean.setWorkgroup_jid(mService.getmCurrentWorkGroupJid());
			addChatMessageToDB(bean);
		}

		ChatUtils.sendMessage(mChatID, newMessage);
	}

	/**
	 * Detaches every listener, cancels both alarms and unregisters the receivers. If any step
	 * throws, it returns false at once, leaving the connection and mService as they were.
	 */
	@Override
	public boolean logout() {
		try {
			connection.getRoster().removeRosterListener(mRosterListener);
			connection.removePacketListener(mMessagePacketListener);
			connection.removePacketSendingListener(mSendFailureListener);
			connection.removePacketListener(mPongListener);
			((AlarmManager) mService.getSystemService(Context.ALARM_SERVICE)).cancel(mPingAlarmPendIntent);
			((AlarmManager) mService.getSystemService(Context.ALARM_SERVICE))
					.cancel(mPongTimeoutAlarmPendIntent);
			mService.unregisterReceiver(mPingAlarmReceiver);
			mService.unregisterReceiver(mPongTimeoutAlarmReceiver);
		} catch (Exception e) {
			return false;
		}
		if (connection.isConnected()) {
			// work around SMACK's blocking disconnect()
			new Thread() {
				public void run() {
					try {
						connection.disconnect();
					} catch (SmackException.NotConnectedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}

		// Dropping the service reference marks the instance as logged out; registerAllListener
		// checks for this.
		mService = null;
		return true;
	}

	@Override
	public String getNameForJID(String jid) {
		// Returns the roster nickname when it is non-empty, otherwise the JID unchanged. mRoster
		// must already be set by login or addRosterGroup.
		if ((null != mRoster.getEntry(jid)) && (null != (mRoster.getEntry(jid).getName()))
				&& (mRoster.getEntry(jid).getName().length() > 0)) {
			return mRoster.getEntry(jid).getName();
		} else {
			return jid;
		}
	}

	/**
	 * Picks one present peer at random under the list lock and returns null when the list is
	 * empty; the generator is seeded with the current time on each call.
	 */
	public String getWithJID() {

		Random _random = new Random(System.currentTimeMillis());

		String _serviceJID = null;
		synchronized (mSyncObject4LidList) {
			if (mWithJidList.size() > 0) {
				int _index = _random.nextInt(mWithJidList.size());
				_serviceJID = mWithJidList.get(_index);
			}
		}

		if (TextUtils.isEmpty(_serviceJID)) {
		}

		return _serviceJID;
	}

	/**
	 * 维护对端Jid列表，该列表用于常规业务判断交谈双方用户均在场与否
	 */
	private synchronized void maintainJidList(Presence presence) {
		Logger.d("^maintainJidList");
		String _from = presence.getFrom();

		String _userAccount = getUserAccount(_from);

		if (_userAccount.equalsIgnoreCase(mService.getAppJid())) {
			return;
		}

		String status = presence.getStatus();
		boolean isAdd = false;
		if (status == null) {
			if (presence.isAvailable() || presence.isAway()) {
				isAdd = true;
			}
			else {
				isAdd = false;
			}
		} else {
			isAdd = true;
		}
		if (isAdd) {
			if (!mWithJidList.contains(_from)) {
				synchronized (mSyncObject4LidList) {
					mWithJidList.add(_from);
				}
			}
		}
		else {

			if (mWithJidList.contains(_from)) {
				synchronized (mSyncObject4LidList) {
					mWithJidList.remove(_from);
				}
			}

		}

		// After the list update, the roster entry for the bare JID goes to the DB helper and the
		// service is notified.
		Logger.i("presenceChanged(" + presence.getFrom() + "): " + presence);
		String jabberID = getJabberID(presence.getFrom());
		RosterEntry rosterEntry = mRoster.getEntry(jabberID);
		updateRosterEntryInDB(rosterEntry);
		mService.rosterChanged();
	}

	/**
	 * Lower-cased part before the first "@". For example, "Alice@host/r" gives "alice"; a string
	 * without "@" is simply lower-cased.
	 */
	public static String getUserAccount(String jid) {

		return jid.split("@")[0].toLowerCase(Locale.CHINA);
	}

	/**
	 * 开始会话
	 * 
	 * @throws XMPPException
	 * 
	 */
	public void startSession(String workgroup, String username, String password, Context context)
			throws XMPPException {
		mChatID = IDGenarator.getRandomID();
		Map<String, String> metaData = new HashMap<String, String>();
		Logger.e("username : " + username);

		metaData.put("username", username);

		metaData.put("name", "买卖宝Android用户");
		metaData.put("User Agent", "MMB_Android_Agent");
		metaData.put("Referer", "http://www.shop.example");
		metaData.put("IP Address", "127.0.0.1");
		metaData.put("Location", "unknown");
		metaData.put("question", "在线咨询");
		metaData.put("Product", "MMB");
		metaData.put("Time Entered Queue", DateUtil.currentDatetime());

		metaData.put("email", "android_app_user@shop.example");
		metaData.put("la_userid", "la_userid");

		ChatManager chatManager = ChatManager.getInstance();
		chatManager.setGlobalConnection(connection);

		ChatSession chatSession = chatManager.getChatSession(mChatID);

		if (chatSession != null) {
			chatSession.close();
			Log.e("Close Existing Session!", "Close Existing Session!");
		} else {
			try {
				ConnectionSettings settings = new ConnectionSettings();
				String host = settings.getServerDomain();
				boolean sslEnabled = settings.isSSLEnabled();
				int port = settings.getPort();
				if (sslEnabled) {
					port = settings.getSSLPort();
				}

				ChatSession chatSession1 =
					new ChatSession(host, port,
							sslEnabled, username,
							"my_nick_name", "user@mail.example", mChatID,
							context, connection);
				// The ChatManager's global connection is replaced by the session's own connection
				// before the session is registered.
				chatManager.setGlobalConnection(chatSession1.getConnection());
				chatManager.addChatSession(mChatID, chatSession1);
				chatSession1.joinQueue(workgroup, metaData);

			} catch (XMPPException e) {
				Log.e("Could not join queue - ", e.getMessage());
				throw e;
			}

			connection.addConnectionListener(new ConnectionListener() {

				@Override
				public void reconnectionSuccessful() {

				}

				@Override
				public void reconnectionFailed(Exception e) {

				}

				@Override
				public void reconnectingIn(int seconds) {

				}

				@Override
				public void connectionClosedOnError(Exception e) {
					mService.postConnectionFailed(e.getMessage());
				}

				@Override
				public void connectionClosed() {

				}

				@Override
				public void authenticated(XMPPConnection connection) {

				}

				@Override
				public void connected(XMPPConnection connection) {

				}
			});

			// Re-registers the message listener, replacing any earlier one, so session messages
			// reach the database.
			registerMessageListener();
		}
	}

	/**
	 * Lists the workgroup service's disco items over the shared connection. Each item name is
	 * joined to the workgroup domain with "@", so an item named "support" becomes "support@" plus
	 * that domain.
	 */
	public List<String> discoverServiceWrokGroupJIDS() throws XMPPException, Exception {
		List<String> workgroupNames = new ArrayList<String>();
		ServiceDiscoveryManager discoManager = ServiceDiscoveryManager.getInstanceFor(connection);

		String _workGroupDomain = "workgroup.imserver.example";
		DiscoverItems items;
		try {
			items = discoManager.discoverItems(_workGroupDomain);
		} catch (XMPPException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

		Iterator<DiscoverItems.Item> iter = items.getItems().iterator();
		while (iter.hasNext()) {
			DiscoverItems.Item item = iter.next();
			String workgroupName = item.getName();
			workgroupNames.add(workgroupName + "@" + _workGroupDomain);
		}

		return workgroupNames;
	}

	/**
	 * 获取jid的resource部分
	 * 
	 * @param jid
	 * @return 如果jid中没有resource部分，则返回null
	 */
	private String getJidResource(String jid) {
		// Text after the first "/" and before any second one. For example, "a@b/c" gives "c" and
		// "a@b" gives null.
		String _str[] = jid.split("/");

		return _str.length <= 1 ? null : _str[1];
	}

	/**
	 * Closes the session stored under mChatID; if no session is registered, the resulting
	 * NullPointerException is logged.
	 */
	public void departQueue() {
		ChatManager chatManager = ChatManager.getInstance();
		ChatSession chatSession = chatManager.getChatSession(mChatID);
		try {
			chatSession.close();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭会话
	 */
	public void sessionGroupChatClose() {
		ChatManager chatManager = ChatManager.getInstance();
		ChatSession chatSession = chatManager.getChatSession(mChatID);
		try {
			chatSession.close();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lower-cased local part before "@"; chat rows use it as their jid.
	 */
	private String getJabberIdNormal(String from) {
		return from.split("@")[0].toLowerCase(Locale.CHINA);
	}

	/**
	 * Uses a separate temporary connection that logs in anonymously, so workgroups can be listed
	 * without an account. Any failure returns null. The finally block disconnects only if the
	 * connection is still up after the normal disconnect or a failure.
	 */
	public List<String> getWorkGroupListByLoginAnobymously() {

		ConnectionConfiguration mXMPPConfig1 = new ConnectionConfiguration(CUSTOM_SERVER_IP, SERVER_PORT);
		mXMPPConfig1.setSendPresence(true);
		mXMPPConfig1.setCompressionEnabled(false);
		mXMPPConfig1.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);

		XMPPConnection conn = new XMPPTCPConnection(mXMPPConfig1);
		try {
			List<String> workgroupList = null;
			try {
				conn.connect();
				conn.loginAnonymously();
				workgroupList = discoverServiceWrokGroupJIDS(conn);
				conn.disconnect();

			} catch (SmackException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XMPPException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

			return workgroupList;
		} finally {
			if (conn.isConnected()) {
				try {
					conn.disconnect();
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same discovery as the method above, but against the given connection, so the anonymous
	 * connection can use it.
	 */
	public List<String> discoverServiceWrokGroupJIDS(XMPPConnection conn) throws XMPPException, Exception {
		List<String> workgroupNames = new ArrayList<String>();
		ServiceDiscoveryManager discoManager = ServiceDiscoveryManager.getInstanceFor(conn);

		String _workGroupDomain = "workgroup.imserver.example";
		DiscoverItems items;
		try {
			items = discoManager.discoverItems(_workGroupDomain);
		} catch (XMPPException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

		Iterator<DiscoverItems.Item> iter = items.getItems().iterator();
		while (iter.hasNext()) {
			DiscoverItems.Item item = iter.next();
			String workgroupName = item.getName();
			workgroupNames.add(workgroupName + "@" + _workGroupDomain);
		}

		return workgroupNames;
	}

	/**
	 * A pong did not arrive in time: the service is told, and logout tears down the listeners and
	 * the connection.
	 */
	private class PongTimeoutAlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent i) {
			mService.postConnectionFailed("pong timeout");
			logout();
		}

	}

	/**
	 * Pings only when logged in; otherwise the alarm is ignored until its next repeat.
	 */
	private class PingAlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent i) {
			if (connection.isAuthenticated()) {
				sendServerPing();
			} else
				Logger.d("Ping: alarm received, but not connected to server.");
		}
	}

	/**
	 * Does nothing while a ping is pending, so at most one ping is in flight. The IQ goes to the
	 * server host, and the timeout alarm is set for 30000 + 3000 = 33000 ms later even if the send
	 * failed, so a dead link still leads to logout.
	 */
	@Override
	public void sendServerPing() {
		if (mPingID == null) {
			Ping ping = new Ping();

			ping.setType(IQ.Type.GET);
			ping.setTo(CUSTOM_SERVER_IP);
			mPingID = ping.getPacketID();
			mPingTimestamp = System.currentTimeMillis();
			Logger.d("Ping: sending ping " + mPingID);
			try {
				connection.sendPacket(ping);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
			((AlarmManager) mService.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + PACKET_TIMEOUT + 3000,
					mPongTimeoutAlarmPendIntent);
		}
	}

	/**
	 * Resends every own row still at read = 0 as a chat message. Each message carries both delay
	 * forms stamped with the row's date, plus a receipt request, so the peer sees the original
	 * time and answers with a receipt.
	 */
	public void sendOfflineMessages() {
		Cursor cursor = mContentResolver.query(ChatProvider.CONTENT_URI, SEND_OFFLINE_PROJECTION,
				SEND_OFFLINE_SELECTION, null, null);
		int _ID_COL = cursor.getColumnIndexOrThrow("_id");
		int JID_COL = cursor.getColumnIndexOrThrow("jid");
		int MSG_COL = cursor.getColumnIndexOrThrow("message");
		int TS_COL = cursor.getColumnIndexOrThrow("date");
		int PACKETID_COL = cursor.getColumnIndexOrThrow("pid");
		ContentValues mark_sent = new ContentValues();

		mark_sent.put("read", 0);
		cursor.getCount();
		while (cursor.moveToNext()) {
			final int _id = cursor.getInt(_ID_COL);
			final String toJID = cursor.getString(JID_COL);
			final String message = cursor.getString(MSG_COL);
			final String packetID = cursor.getString(PACKETID_COL);
			final long ts = cursor.getLong(TS_COL);

			final Message newMessage = new Message(toJID, Message.Type.chat);
			newMessage.setBody(message);
			final DelayInformation delay = new DelayInformation(new Date(ts));
			newMessage.addExtension(delay);
			newMessage.addExtension(new DelayInfo(delay));
			newMessage.addExtension(new DeliveryReceiptRequest());

			// A stored pid is reused, so later status updates and receipts match the row.
			// Otherwise the new packet ID is written to the row. mark_sent is shared across rows,
			// so the stale "pid" value is removed when reusing one.
			if ((null != packetID) && (packetID.length() > 0)) {
				newMessage.setPacketID(packetID);
				mark_sent.remove("pid");
			} else {
				mark_sent.put("pid", newMessage.getPacketID());
			}

			Uri rowuri = Uri.parse("content://com.cablex.provider.Chats/chats/" + _id);
			// The row is updated before the send, so its pid is already stored when the sending
			// listener looks it up to set read = 1.
			mContentResolver.update(rowuri, mark_sent, null, null);

			try {
				connection.sendPacket(newMessage);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
		}

		cursor.close();
	}

	/**
	 * @param chatJid
	 * @return 返回null表示未从数据库中获取到对应记录
	 */
	private String getWorkgroupJidFromDb(String chatJid) {
		String _from[] = new String[] {
			"workgroup_jid"
		};
		// 收到的消息 && 匹配条件
		String _select = "from_me=0 AND jid = ? AND workgroup_jid IS NOT NULL";
		String desJid = chatJid;
		try {
			desJid = DESUtil.encrypt(chatJid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String args_select[] = new String[] {
			desJid
		};
		String _sort_order = "_id DESC LIMIT 1";
		Cursor cursor = mContentResolver.query(ChatProvider.CONTENT_URI, _from, _select,
				args_select,
				_sort_order);

		if (cursor.getCount() == 0) {
			Logger.e("msg count == 0");
			cursor.close();
			return null;
		} else {
			cursor.moveToFirst();
			String str = cursor.getString(0);
			cursor.close();
			return str;
		}
	}

	/**
	 * Sets read to the new status on every own row with this packet ID: 1 from the sending
	 * listener, 2 from delivery receipts. An unknown ID changes no rows.
	 */
	public void changeMessageDeliveryStatus(String packetID, int new_status) {
		Logger.e("^changeMessageDeliveryStatus");
		ContentValues cv = new ContentValues();
		cv.put("read", new_status);
		Uri rowuri = Uri.parse("content://com.cablex.provider.Chats/chats");
		mContentResolver.update(rowuri, cv,
				"pid = ? AND from_me = 1",
				new String[] {
					packetID
				});
		Logger.e("$changeMessageDeliveryStatus");
	}

	/**
	 * Stores an own row with read = 0 and no pid, so the next sendOfflineMessages picks it up and
	 * gives it a fresh packet ID.
	 */
	public static void saveAsOfflineMessage(ContentResolver cr, String toJID, String message) {
		ContentValues values = new ContentValues();
		values.put("from_me", 1);
		values.put("jid", toJID);
		values.put("message", message);
		values.put("read", 0);
		values.put("date", System.currentTimeMillis());

		cr.insert(ChatProvider.CONTENT_URI, values);
	}

	/**
	 * Strips the resource and lower-cases the rest. For example, "Bob@Host/phone" gives
	 * "bob@host".
	 */
	private String getJabberID(String from) {
		return from.split("/")[0].toLowerCase(Locale.CHINA);
	}

}

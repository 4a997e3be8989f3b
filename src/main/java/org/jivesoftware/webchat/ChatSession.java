package org.jivesoftware.webchat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.meltaza.smack.SmackImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.workgroup.WorkgroupInvitation;
import org.jivesoftware.smackx.workgroup.WorkgroupInvitationListener;
import org.jivesoftware.smackx.workgroup.user.QueueListener;
import org.jivesoftware.smackx.workgroup.user.Workgroup;

/**
 * One customer chat: waits in a workgroup queue, then talks with the agent in the group chat room
 * the workgroup invites the user into. Runs on the connection it is given (already logged in) and
 * reports to the app with broadcasts:
 * <ul>
 * <li>im_joinedQueue, im_queue_position_update ("queuePosition"), im_queueWaitTimeUpdated
 * ("queueWaitTime", seconds) while queued;</li>
 * <li>im_invitation_received ("sender"): the room sender once in the room, "NO_Reponse" when the
 * server does not answer, "NO_CSR" when the workgroup or room turns the user away;</li>
 * <li>im_service_come ("im_servername" = nickname of an occupant who came in, the user included);</li>
 * <li>im_service_chat_close when the last agent has left the room or the room is gone.</li>
 * </ul>
 */
public class ChatSession
{
	private static final String TAG = "ChatSession";

	public static final String EXTRA_SENDER = "sender";
	public static final String EXTRA_QUEUE_POSITION = "queuePosition";
	public static final String EXTRA_QUEUE_WAIT_TIME = "queueWaitTime";
	/** "sender" when the server did not answer */
	public static final String SENDER_NO_RESPONSE = "NO_Reponse";
	/** "sender" when no agent takes the chat */
	public static final String SENDER_NO_CSR = "NO_CSR";

	private final String userID;
	private final String nickname;
	private final String chatID;
	private final Context context;
	private final XMPPConnection connection;

	private Workgroup workgroup;
	private MultiUserChat groupChat;
	/** Occupants of the room other than the user */
	private final Set<String> agents = new HashSet<String>();
	private volatile boolean closed;

	private final QueueListener queueListener = new QueueListener()
	{
		public void joinedQueue()
		{
			send(new Intent(SmackImpl.IM_JOINED_QUEUE));
		}

		public void departedQueue()
		{
			Log.d(TAG, "departed queue " + chatID);
		}

		public void queuePositionUpdated(int currentPosition)
		{
			Intent intent = new Intent(SmackImpl.IM_QUEUE_POSITION_UPDATE);
			intent.putExtra(EXTRA_QUEUE_POSITION, currentPosition);
			send(intent);
		}

		public void queueWaitTimeUpdated(int secondsRemaining)
		{
			Intent intent = new Intent(SmackImpl.IM_QUEUE_WAIT_TIME_UPDATE);
			intent.putExtra(EXTRA_QUEUE_WAIT_TIME, secondsRemaining);
			send(intent);
		}
	};

	private final WorkgroupInvitationListener invitationListener = new WorkgroupInvitationListener()
	{
		public void invitationReceived(final WorkgroupInvitation invitation)
		{
			// Joining waits for the room's answer; do not hold up the connection's listener thread.
			new Thread("ChatSession-join")
			{
				public void run()
				{
					joinRoom(invitation);
				}
			}.start();
		}
	};

	private final PacketListener participantListener = new PacketListener()
	{
		public void processPacket(Packet packet)
		{
			if (closed || !(packet instanceof Presence))
			{
				return;
			}
			occupantPresence((Presence) packet);
		}
	};

	/**
	 * @param host, port, ssl, email as the webchat library took them; the session does not open a
	 *            connection of its own, the given one already goes to the chat server
	 * @param userid the user's account; also the nickname in the room
	 * @param nickname shown name, used in the room when userid is empty
	 * @param connection the logged-in connection the session runs on
	 */
	public ChatSession(String host, int port, boolean ssl, String userid, String nickname,
			String email, String chatID, Context context, XMPPConnection connection)
	{
		this.userID = userid;
		this.nickname = nickname;
		this.chatID = chatID;
		this.context = context;
		this.connection = connection;
	}

	public XMPPConnection getConnection()
	{
		return connection;
	}

	/**
	 * Joins the queue of the workgroup with the given meta data (shown to the agent).
	 *
	 * @throws XMPPException the workgroup refused or did not answer; the failure has been broadcast
	 *             as im_invitation_received with NO_CSR or NO_Reponse
	 */
	public void joinQueue(String workgroupJid, Map<String, String> metaData) throws XMPPException
	{
		Map<String, Object> answers = new HashMap<String, Object>();
		if (metaData != null)
		{
			answers.putAll(metaData);
		}
		try
		{
			workgroup = new Workgroup(workgroupJid, connection);
			workgroup.addQueueListener(queueListener);
			workgroup.addInvitationListener(invitationListener);
			workgroup.joinQueue(answers, userID);
		}
		catch (SmackException.NoResponseException e)
		{
			sendInvitationResult(SENDER_NO_RESPONSE);
			throw new XMPPException.XMPPErrorException("No answer from workgroup " + workgroupJid,
					new XMPPError(XMPPError.Condition.remote_server_timeout), e);
		}
		catch (XMPPException e)
		{
			sendInvitationResult(SENDER_NO_CSR);
			throw e;
		}
		catch (SmackException e)
		{
			sendInvitationResult(SENDER_NO_RESPONSE);
			throw new XMPPException.XMPPErrorException("Could not join " + workgroupJid,
					new XMPPError(XMPPError.Condition.service_unavailable), e);
		}
		catch (IllegalStateException e)
		{
			// not logged in, or already in the queue
			sendInvitationResult(SENDER_NO_RESPONSE);
			throw new XMPPException.XMPPErrorException(e.getMessage(),
					new XMPPError(XMPPError.Condition.not_authorized), e);
		}
	}

	/**
	 * Sends the message into the room, keeping its packet ID.
	 */
	public void sendMessage(Message message)
	{
		MultiUserChat chat = groupChat;
		if (chat == null || !chat.isJoined())
		{
			Log.e(TAG, "Not in a chat room yet, message not sent");
			return;
		}
		try
		{
			message.setTo(chat.getRoom());
			message.setType(Message.Type.groupchat);
			chat.sendMessage(message);
		}
		catch (XMPPException e)
		{
			Log.e(TAG, "Could not send message", e);
		}
		catch (SmackException.NotConnectedException e)
		{
			Log.e(TAG, "Could not send message", e);
		}
	}

	/**
	 * Leaves the queue while waiting, leaves the room while chatting.
	 */
	public void close()
	{
		closed = true;
		ChatManager.getInstance().removeChatSession(chatID);
		if (workgroup != null)
		{
			workgroup.removeQueueListener(queueListener);
			workgroup.removeQueueListener(invitationListener);
			if (workgroup.isInQueue())
			{
				try
				{
					workgroup.departQueue();
				}
				catch (Exception e)
				{
					Log.e(TAG, "Could not depart queue", e);
				}
			}
		}
		MultiUserChat chat = groupChat;
		if (chat != null)
		{
			chat.removeParticipantListener(participantListener);
			if (chat.isJoined())
			{
				try
				{
					chat.leave();
				}
				catch (SmackException.NotConnectedException e)
				{
					Log.e(TAG, "Could not leave room", e);
				}
			}
		}
		synchronized (agents)
		{
			agents.clear();
		}
	}

	private void joinRoom(WorkgroupInvitation invitation)
	{
		if (closed)
		{
			return;
		}
		String room = invitation.getGroupChatName();
		MultiUserChat chat = new MultiUserChat(connection, room);
		// listen before joining, so the occupants already there are seen
		chat.addParticipantListener(participantListener);
		groupChat = chat;
		try
		{
			chat.join(getRoomNickname());
		}
		catch (SmackException.NoResponseException e)
		{
			Log.e(TAG, "No answer from room " + room, e);
			sendInvitationResult(SENDER_NO_RESPONSE);
			return;
		}
		catch (XMPPException.XMPPErrorException e)
		{
			Log.e(TAG, "Room " + room + " refused", e);
			sendInvitationResult(SENDER_NO_CSR);
			return;
		}
		catch (SmackException.NotConnectedException e)
		{
			Log.e(TAG, "Not connected", e);
			sendInvitationResult(SENDER_NO_RESPONSE);
			return;
		}
		String sender = invitation.getInvitationSender();
		sendInvitationResult(TextUtils.isEmpty(sender) ? room : sender);
	}

	private void occupantPresence(Presence presence)
	{
		String nick = StringUtils.parseResource(presence.getFrom());
		if (TextUtils.isEmpty(nick))
		{
			return;
		}
		boolean self = nick.equalsIgnoreCase(getRoomNickname());
		if (presence.getType() == Presence.Type.available)
		{
			boolean isNew;
			synchronized (agents)
			{
				isNew = self || agents.add(nick);
			}
			if (isNew)
			{
				Intent intent = new Intent(SmackImpl.IM_SERVICE_COME);
				intent.putExtra(SmackImpl.IM_SERVERNAME, nick);
				send(intent);
			}
		}
		else if (presence.getType() == Presence.Type.unavailable)
		{
			boolean noAgentLeft;
			synchronized (agents)
			{
				if (self)
				{
					// the room is gone or the user was removed
					agents.clear();
					noAgentLeft = true;
				}
				else
				{
					noAgentLeft = agents.remove(nick) && agents.isEmpty();
				}
			}
			if (noAgentLeft)
			{
				send(new Intent(SmackImpl.IM_SERVICE_CHAT_CLOSE));
			}
		}
	}

	private String getRoomNickname()
	{
		// the app drops room echoes whose nickname is its own account
		return TextUtils.isEmpty(userID) ? nickname : userID;
	}

	private void sendInvitationResult(String sender)
	{
		Intent intent = new Intent(SmackImpl.IM_INVITATION_RECEIVED);
		intent.putExtra(EXTRA_SENDER, sender);
		send(intent);
	}

	private void send(Intent intent)
	{
		if (context == null)
		{
			return;
		}
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}

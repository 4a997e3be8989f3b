package org.jivesoftware.webchat;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Keeps the chat sessions by chat ID and the connection they share.
 */
public class ChatManager
{
	private static ChatManager singleton;

	private final Map<String, ChatSession> sessions = new HashMap<String, ChatSession>();
	private XMPPConnection globalConnection;

	private ChatManager()
	{
	}

	public static synchronized ChatManager getInstance()
	{
		if (singleton == null)
		{
			singleton = new ChatManager();
		}
		return singleton;
	}

	/**
	 * @return the session with this ID, or null if there is none.
	 */
	public synchronized ChatSession getChatSession(String chatID)
	{
		return sessions.get(chatID);
	}

	public synchronized void addChatSession(String chatID, ChatSession session)
	{
		sessions.put(chatID, session);
	}

	public synchronized void removeChatSession(String chatID)
	{
		sessions.remove(chatID);
	}

	public synchronized XMPPConnection getGlobalConnection()
	{
		return globalConnection;
	}

	public synchronized void setGlobalConnection(XMPPConnection connection)
	{
		globalConnection = connection;
	}
}

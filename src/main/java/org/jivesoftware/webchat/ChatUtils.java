package org.jivesoftware.webchat;

import android.util.Log;

import org.jivesoftware.smack.packet.Message;

/**
 * Helpers for the chat sessions.
 */
public class ChatUtils
{
	private static final String TAG = "ChatUtils";

	private ChatUtils()
	{
	}

	/**
	 * Sends the message into the group chat room of the session with this chat ID. The message
	 * keeps its packet ID; its recipient becomes the room and its type groupchat. Nothing is sent
	 * when there is no such session or it is not in a room yet.
	 */
	public static void sendMessage(String chatID, Message message)
	{
		ChatSession session = ChatManager.getInstance().getChatSession(chatID);
		if (session == null)
		{
			Log.e(TAG, "No chat session " + chatID + ", message not sent");
			return;
		}
		session.sendMessage(message);
	}
}

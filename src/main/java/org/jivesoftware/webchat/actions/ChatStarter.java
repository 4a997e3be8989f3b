/*
 * Starts a workgroup chat for a chat ID through the shared ChatManager singleton. If no session is
 * registered for that ID, it builds a ChatSession from the ConnectionSettings host, port and SSL
 * flag plus the caller's connection. Only when that session's connection is up does it become the
 * manager's global connection, get registered, and join the queue. An ID that already has a
 * session is just logged.
 */
package org.jivesoftware.webchat.actions;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.webchat.ChatManager;
import org.jivesoftware.webchat.ChatSession;
import org.jivesoftware.webchat.settings.ConnectionSettings;

public class ChatStarter 
{

	
	/**
	 * Creates a chat session for the given chat ID, unless one already exists,
	 * and joins the workgroup queue once its connection is up.
	 */
	public void startSession(String workgroupJid, String chatID,
			Map<String,String> userInfo, Context context, XMPPConnection connection ) throws XMPPException
	{
		ChatManager manager = ChatManager.getInstance();
		
		ChatSession chat = manager.getChatSession(chatID);
		
		if(chat != null)
		{
			Log.e("","111111111111111111111");
		}
		else
		{
			try 
			{
				ConnectionSettings settings = new ConnectionSettings();
				
				String host = settings.getServerDomain();
				boolean isSSLEnabled = settings.isSSLEnabled();
				int port = settings.getPort();
				
				if(isSSLEnabled)
				{
					// With SSL on, the SSL port replaces the plain port, and that port goes to the
					// session.
					port = settings.getSSLPort();
				}
				
				
				if(connection.isConnected())
				{
					Log.e("","ooooooooooooooooooooooooooo connected");
				}
				else
				{
					Log.e("","ooooooooooooooooooooooooooo dis connected");
				}
				
				// Map.get returns null when the map has no "username" key, so the session may get
				// a null user ID.
				String userid = userInfo.get("username");
				
				chat = new ChatSession(host,port,isSSLEnabled,userid,"my_nick_name","user@mail.example", chatID, context , connection );
				
				if(manager.getGlobalConnection().isConnected()) 
				{
					Log.e("","333333333333333333333 global connection connected");
				} 
				else 
				{
					Log.e("","4444444444444444444 global connection dis connected");
				}
				
				// A session whose connection is down is neither stored nor queued, so a later call
				// with the same ID builds a new one.
				if(!chat.getConnection().isConnected())
				{
					Log.e("","222222222222222222222222");
				}
				else
				{
					Log.e("","3333333333333333333333333");
					// The session is registered only after it becomes the global connection, and
					// the queue is joined last.
					manager.setGlobalConnection(chat.getConnection());
					// Store the chat in the chat manager
					manager.addChatSession(chatID, chat);
					chat.joinQueue(workgroupJid, userInfo);
				}
			}
			catch (XMPPException e) 
			{
				Log.e( "Could not join queue - ", e.getMessage());
				// The failure is logged, then rethrown to the caller unchanged.
				throw e;
			}
		}
	}
	
	
}

/*
 * Declares the operations done over one IM connection: login and logout, authentication state,
 * presence, editing the roster (contact list) and its groups, sending chat messages, looking up
 * display names and pinging the server.
 */
package com.meltaza.smack;

import com.meltaza.exception.XXException;

/**
 * IM 连接的操作接口，SmackImpl 基于 Smack 实现。
 */
public interface Smack {

	public boolean login(String account, String password) throws XXException;

	public boolean logout();

	public boolean isAuthenticated();

	public void setStatusFromConfig();

	/**
	 * Roster edits that can fail report it through XXException; renaming and adding groups and
	 * requesting authorization declare no exception.
	 */
	public void addRosterItem(String user, String alias, String group) throws XXException;

	public void removeRosterItem(String user) throws XXException;

	public void renameRosterItem(String user, String newName) throws XXException;

	public void moveRosterItemToGroup(String user, String group) throws XXException;

	public void renameRosterGroup(String group, String newGroup);

	public void requestAuthorizationForRosterItem(String user);

	public void addRosterGroup(String group);

	/**
	 * @param from 自己的账号
	 * @param toJID 对端（客服）
	 * @param saveDataFlag 是否保存到本地消息库
	 * @param groupid 当前工作组 jid
	 */
	public void sendMessage(String from, String toJID, String message, boolean saveDataFlag, String groupid);

	public String getNameForJID(String jid);

	public void sendServerPing();
}

/*
 * Holds one row of the chats table in plain fields with getters and setters. No conversion or
 * validation happens here, so flag and status values are stored exactly as set.
 */
package com.meltaza.db;

/**
 * chats 表的一行消息（见 ChatProvider）。
 */
public class ChatBean {

	/** 1 = 自己发出的消息，0 = 收到的消息 */
	private int from_me;
	/** 自己的账号 */
	private String mjid;
	/** 对端 jid */
	private String jid;
	/**
	 * The bean stores whatever text it is given. It neither encrypts nor decrypts, although
	 * ChatProvider marks this column as DES encrypted.
	 */
	private String message;
	/** 收到的消息：0 未读，1 已读；发出的消息：0 未发送，1 已发送，2 对方已收到 */
	private int read;
	/** 时间（毫秒） */
	private long date;
	/** 消息包 id */
	private String pid;
	/** chat / groupchat */
	private String msgType;
	private String workgroup_jid;

	public int getFrom_me() {
		return from_me;
	}

	public void setFrom_me(int from_me) {
		this.from_me = from_me;
	}

	public String getMjid() {
		return mjid;
	}

	public void setMjid(String mjid) {
		this.mjid = mjid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getWorkgroup_jid() {
		return workgroup_jid;
	}

	public void setWorkgroup_jid(String workgroup_jid) {
		this.workgroup_jid = workgroup_jid;
	}
}

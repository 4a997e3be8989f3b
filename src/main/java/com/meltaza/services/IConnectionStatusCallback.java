package com.meltaza.services;

import java.util.List;

/**
 * XXService 向绑定它的界面（IM）回报连接状态与登录结果的回调。
 */
public interface IConnectionStatusCallback {

	/**
	 * @param connectedState XXService.DISCONNECTED / CONNECTED / CONNECTING
	 * @param reason 断开原因，连接成功时为空串
	 */
	public void connectionStatusChanged(int connectedState, String reason);

	/**
	 * 对端（客服）jid 的账号部分，没有时为 null
	 */
	public void im_with_jid(String withJid);

	/**
	 * IM 登录成功
	 */
	public void im_login_success(String recAppJabberID, String recWithJabberID);

	/**
	 * 发现到的客服工作组 jid 列表
	 */
	public void im_work_group_jid_list(List<String> workgroupJids);
}

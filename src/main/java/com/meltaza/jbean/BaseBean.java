/*
 * Base class for response beans. It holds the result and msg strings every subclass inherits and
 * does not interpret them.
 */
package com.meltaza.jbean;

import java.io.Serializable;

/**
 * 所有接口返回结果的基类。result："1" 成功，"500" 账号在其它设备登录，"noToken" 需重新获取 token；
 * msg：失败时显示的提示。
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;

	private String msg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

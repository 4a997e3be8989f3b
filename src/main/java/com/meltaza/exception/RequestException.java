package com.meltaza.exception;

/**
 * 网络请求异常：code 为错误类别（2 连接错误，6 超时/编码，7 协议，8 响应码/读取），message 为提示文字
 */
public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public RequestException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

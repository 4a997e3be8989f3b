/*
 * A checked exception that carries a message and, optionally, the underlying cause.
 */
package com.meltaza.exception;

/**
 * IM 登录、花名册等操作失败时抛出的异常，由 SmackImpl 抛出、XXService 捕获。
 */
public class XXException extends Exception {

	private static final long serialVersionUID = 1L;

	public XXException(String message) {
		super(message);
	}

	public XXException(String message, Throwable cause) {
		super(message, cause);
	}
}

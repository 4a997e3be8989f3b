/*
 * Holds one form parameter as an immutable, serializable name-value pair.
 */
package com.meltaza.asynchttp;

import java.io.Serializable;

/** 表单参数（名称、值） */
public class RequestParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are set once in the constructor, and null is kept as given.
	 */
	private final String name;

	private final String value;

	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

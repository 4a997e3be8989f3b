/*
 * Wraps a string map in a Serializable holder so it can be passed through an Intent or Bundle.
 */
package com.meltaza.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 可放入 Bundle 的参数 Map（键 "paramsMap"）
 */
public class SerializableMap implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Serialising succeeds only if the map instance set here is itself serialisable, as HashMap
	 * is.
	 */
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}

/*
 * Base class for requests run on a thread pool. A shared synchronized list tracks the requests in
 * flight, and the base run() removes this object from it, so subclasses call super.run() last.
 */
package com.meltaza.asynchttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 在 DefaultThreadPool 中执行的请求基类。调用方执行请求后把它加入 getBaseRequests()，
 * 以便退出页面时中止；子类的 run() 结束时调用 super.run()，把自己从列表中移除。
 */
public abstract class BaseRequest implements Runnable, Serializable {

	private static final long serialVersionUID = 1L;

	/** 正在进行的请求 */
	private static final List<BaseRequest> baseRequests = Collections
			.synchronizedList(new ArrayList<BaseRequest>());

	/** 请求地址 */
	protected String url;

	/** 请求回调 */
	protected RequestResultCallback requestCallback;

	/** 执行中的 HTTP 请求，run() 之前为 null */
	protected transient HttpRequestBase request;

	/** 连接超时（毫秒） */
	protected int connectTimeout = 15000;

	/** 读取超时（毫秒） */
	protected int readTimeout = 30000;

	/**
	 * The list object itself is returned, so iterating over it needs a synchronized block on the
	 * list.
	 */
	public static List<BaseRequest> getBaseRequests() {
		return baseRequests;
	}

	public HttpRequestBase getRequest() {
		return request;
	}

	/** 请求结束：从进行中的列表移除 */
	@Override
	public void run() {
		// Removing a request that was never added leaves the list unchanged.
		baseRequests.remove(this);
	}
}

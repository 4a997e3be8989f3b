/*
 * Receives request results: response text on success, exception on failure.
 */
package com.meltaza.asynchttp;

/** 请求结果处理回调 */
public interface RequestResultCallback {

	public void onSuccess(String msg);

	public void onFail(Exception e);
}

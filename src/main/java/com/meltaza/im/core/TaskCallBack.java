/*
 * Callback contract that receives either a result object on success or the exception on failure.
 */
package com.meltaza.im.core;

public interface TaskCallBack {

	void onSuccess(Object ret);

	void onFail(Exception e);

}

/*
 * When run, this request task calls getServiceWrokGroupJIDS on the stored IIMService and passes
 * the returned value to onSuccess, or a RemoteException to onFail.
 */
package com.meltaza.im.task;

import android.os.RemoteException;

import com.meltaza.asynchttp.BaseRequest;
import com.meltaza.im.IIMService;
import com.meltaza.im.core.TaskCallBack;

public class T_GetGroup extends BaseRequest {

	private TaskCallBack callBack;
	private IIMService iimService;

	public T_GetGroup(IIMService iimService, TaskCallBack callBack) {
		this.iimService = iimService;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		try {
			// Only RemoteException is caught here; any runtime exception, including one thrown
			// inside onSuccess, propagates out of run.
			callBack.onSuccess(iimService.getServiceWrokGroupJIDS());
		} catch (RemoteException e) {
			callBack.onFail(e);
		}
	}
}

/*
 * Bind-phone screen reused for changing the bound phone. An instance initializer swaps in the
 * BindPhone_Modify message ids, the title is overridden, and initCurrentPhone shows the currently
 * bound number from SystemInfo.
 */
package com.meltaza._ui.p_center.account;

import android.view.View;

import com.meltaza.base.Constants;
import com.meltaza.base.SystemInfo;
import com.meltaza.R;

/**
 * 账户安全-修改绑定手机：与绑定手机相同，另外显示当前绑定的手机
 */
public class P_Center_BindPhone_modify extends P_Center_BindPhone_new {

	{
		// Instance initializers run after the superclass field initializers, so these values
		// replace the BindPhone_New ids before onCreate. The handler reads the fields when each
		// message arrives.
		getAuthSuccess = Constants.BindPhone_Modify.getAuthSuccess;
		getAuthFailure = Constants.BindPhone_Modify.getAuthFailure;
	}

	@Override
	protected String getHeaderTitle() {
		return "修改绑定手机";
	}

	@Override
	protected void initCurrentPhone() {
		findViewById(R.id.bindphone_current_layout).setVisibility(View.VISIBLE);
		bindphone_current.setText(SystemInfo.getInstance(this).getPhone());
	}
}

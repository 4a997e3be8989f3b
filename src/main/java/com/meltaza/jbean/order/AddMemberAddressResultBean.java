/*
 * Carries the response to adding an address, returning the stored address as an SsoMemberAddress.
 */
package com.meltaza.jbean.order;

import com.meltaza.jbean.BaseBean;

public class AddMemberAddressResultBean extends BaseBean {
	// 新增的地址
	private SsoMemberAddress memberAddress;

	public SsoMemberAddress getMemberAddress() {
		return memberAddress;
	}
}

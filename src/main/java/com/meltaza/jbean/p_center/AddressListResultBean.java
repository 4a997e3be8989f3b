/*
 * Carries the member's delivery addresses as SsoMemberAddress entries, read through one getter.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.order.SsoMemberAddress;
import java.util.List;

public class AddressListResultBean extends BaseBean {
	// 收货地址列表
	private List<SsoMemberAddress> memberAddressList;

	public List<SsoMemberAddress> getMemberAddressList() {
		return memberAddressList;
	}
}

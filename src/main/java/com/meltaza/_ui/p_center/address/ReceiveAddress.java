/*
 * Reuses the address activity for checkout, replacing only its first page with a list that marks
 * the address already in use.
 */
package com.meltaza._ui.p_center.address;

import android.support.v4.app.Fragment;

import com.meltaza.jbean.order.SsoMemberAddress;

/**
 * 结算时选择收货地址。extra "address" 为当前使用的地址（可为空），
 * 选中的地址以 result 3、extra "address" 返回给结算页。
 */
public class ReceiveAddress extends P_ReceiveAddress {

	/**
	 * 第一页：结算用的地址列表，当前地址的 id 用于在列表中标出正在使用的地址
	 */
	@Override
	protected Fragment createListFragment() {
		SsoMemberAddress address = (SsoMemberAddress) getIntent().getSerializableExtra("address");
		// A missing extra and a null id both give null, so no list entry is marked.
		String addressId = (address == null || address.getAddressId() == null) ? null : address.getAddressId().toString();
		return new ReceiveAddress_List(fh, addressId);
	}
}

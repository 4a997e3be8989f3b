/*
 * Carries the member's B2C invoices, each an SsoInvoice with id, title type and header name.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.order.SsoInvoice;
import java.util.List;

public class B2CInvoiceListResultBean extends BaseBean {
	// B2C发票列表
	private List<SsoInvoice> memberB2CInvoiceList;

	public List<SsoInvoice> getMemberB2CInvoiceList() {
		return memberB2CInvoiceList;
	}
}

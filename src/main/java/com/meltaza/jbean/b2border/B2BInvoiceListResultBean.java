/*
 * Response bean that extends BaseBean with a list of CmallInvoice entries, held unchanged as given
 * to the setter.
 */
package com.meltaza.jbean.b2border;

import com.meltaza.jbean.BaseBean;

import java.util.List;

public class B2BInvoiceListResultBean extends BaseBean {

	private List<CmallInvoice> invoiceList;

	public List<CmallInvoice> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<CmallInvoice> invoiceList) {
		this.invoiceList = invoiceList;
	}

}

/*
 * Result holding a list of PrtQa and an int total; total is stored on its own, not derived from
 * the list size, and defaults to 0.
 */
package com.meltaza.jbean.product.productdetails;

import com.meltaza.jbean.BaseBean;

import java.util.List;

public class QaListResultBean extends BaseBean {
	private List<PrtQa> prtQas;
	
	private int total;

	public List<PrtQa> getPrtQas() {
		return prtQas;
	}

	public void setPrtQas(List<PrtQa> prtQas) {
		this.prtQas = prtQas;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}

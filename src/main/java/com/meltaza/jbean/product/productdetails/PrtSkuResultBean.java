/*
 * Wraps a list of PrtSku in a BaseBean result.
 */
package com.meltaza.jbean.product.productdetails;

import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.product.PrtSku;

import java.util.ArrayList;
import java.util.List;

public class PrtSkuResultBean extends BaseBean {
	/**
	 * Starts as an empty ArrayList, so getList returns null only after setList(null).
	 */
	private List<PrtSku> list = new ArrayList<PrtSku>();

	public List<PrtSku> getList() {
		return list;
	}

	public void setList(List<PrtSku> list) {
		this.list = list;
	}
	

}

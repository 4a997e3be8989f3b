/*
 * Response for a supplier list: the total count and the TShopSupplier entries, on top of
 * BaseBean's fields.
 */
package com.meltaza._ui.supplier;

import com.meltaza.jbean.BaseBean;
import java.util.List;

/**
 * supplier 返回值：供应商列表
 */
public class SupplierBean extends BaseBean {

	private int total;//供应商总数
	private List<TShopSupplier> data;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<TShopSupplier> getData() {
		return data;
	}

	public void setData(List<TShopSupplier> data) {
		this.data = data;
	}

}

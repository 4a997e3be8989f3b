/*
 * Carries the towns a salesperson covers, each a Town holding only a name.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;
import java.util.List;

public class TownListBean extends BaseBean {
	// 业务员负责的乡镇
	private List<Town> list;

	public List<Town> getList() {
		return list;
	}

	public void setList(List<Town> list) {
		this.list = list;
	}

}

/*
 * Carries the customers under a salesperson, each a TSsoMember; the list also has a setter.
 */
package com.meltaza.jbean.p_center;

import com.meltaza.jbean.BaseBean;
import java.util.List;

public class MemberListBean extends BaseBean {
	// 业务员名下的客户
	private List<TSsoMember> list;

	public List<TSsoMember> getList() {
		return list;
	}

	public void setList(List<TSsoMember> list) {
		this.list = list;
	}

}

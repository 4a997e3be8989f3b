/*
 * Holds one town name from a salesperson's coverage list.
 */
package com.meltaza.jbean.p_center;

import java.io.Serializable;

public class Town implements Serializable {
	// 乡镇名称
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

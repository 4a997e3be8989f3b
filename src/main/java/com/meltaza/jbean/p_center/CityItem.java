/*
 * Describes one region row read from the local database; its pcode is the parentId used to query
 * the next level down.
 */
package com.meltaza.jbean.p_center;

/**
 * 地区选择的一行（省、市、区/县、街道/乡镇），由本地数据库读出
 */
public class CityItem {
	// 地区名称
	private String name;
	// 本行的编码（下一级的 parentId）
	private String pcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

}

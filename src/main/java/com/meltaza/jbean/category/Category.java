/*
 * Describes a shop category node that nests its child categories in list, forming a tree of any
 * depth. pId and pName can be written but have no getters here.
 */
package com.meltaza.jbean.category;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺内的商品分类（商铺首页侧滑栏），list 为下级分类
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String pId;//上级分类ID
	private String pName;//上级分类名称
	/**
	 * Stays null unless set, so a walk over the tree must handle null as well as an empty list.
	 */
	private List<Category> list;//下级分类

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public List<Category> getList() {
		return list;
	}

	public void setList(List<Category> list) {
		this.list = list;
	}
}

/*
 * Carries the findFirstGradeCategory response: a flat list of first-level categories, each with
 * id, name, image and ad link.
 */
package com.meltaza.jbean.category;

import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.category.bean.PrtCatgory;
import java.util.List;

/**
 * findFirstGradeCategory 返回值：第一级分类
 */
public class Category_Level1_jsonBean extends BaseBean {

	private List<PrtCatgory> items;

	public List<PrtCatgory> getItems() {
		return items;
	}

	public void setItems(List<PrtCatgory> items) {
		this.items = items;
	}

}

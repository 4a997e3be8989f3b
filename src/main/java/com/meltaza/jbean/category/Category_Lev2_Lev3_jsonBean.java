/*
 * Carries the findSecThirdGradeCategory response: a list of second-level categories, each holding
 * its own third-level children.
 */
package com.meltaza.jbean.category;

import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.category.bean.Category_Lev2;
import java.util.List;

/**
 * findSecThirdGradeCategory 返回值：第二级分类及其第三级分类
 */
public class Category_Lev2_Lev3_jsonBean extends BaseBean {

	private List<Category_Lev2> items;

	public List<Category_Lev2> getItems() {
		return items;
	}

	public void setItems(List<Category_Lev2> items) {
		this.items = items;
	}

}

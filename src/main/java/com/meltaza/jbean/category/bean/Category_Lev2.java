/*
 * Holds a second-level category with its third-level children, plus two view-state flags the UI
 * toggles that the data does not supply.
 */
package com.meltaza.jbean.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 第二级分类及其第三级分类
 */
public class Category_Lev2 implements Serializable {
	private static final long serialVersionUID = 1L;

	private String lev2_name;
	private List<Category_Lev3> lev3Items;

	// 以下两项是界面状态，不是接口数据
	private boolean lev3CanDraw;//第三级多于6个，可以展开/收起
	/**
	 * Starts true so a freshly loaded category shows collapsed, while lev3CanDraw stays false
	 * until a caller sets it.
	 */
	private boolean drawNow = true;//true 收起（只显示两行）

	public String getLev2_name() {
		return lev2_name;
	}

	public List<Category_Lev3> getLev3Items() {
		return lev3Items;
	}

	public boolean isLev3CanDraw() {
		return lev3CanDraw;
	}

	public void setLev3CanDraw(boolean lev3CanDraw) {
		this.lev3CanDraw = lev3CanDraw;
	}

	public boolean isDrawNow() {
		return drawNow;
	}

	public void setDrawNow(boolean drawNow) {
		this.drawNow = drawNow;
	}
}

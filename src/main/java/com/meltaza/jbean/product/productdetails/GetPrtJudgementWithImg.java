/*
 * Result of the product review request: the total review count and one list of reviews with
 * images, on top of BaseBean's fields.
 */
package com.meltaza.jbean.product.productdetails;

import com.meltaza.jbean.BaseBean;
import java.util.List;

/**
 * judgementList 返回值：商品评价（带图片）
 */
public class GetPrtJudgementWithImg extends BaseBean {

	private int total;//评价总数
	private List<VPrtJudgementImg> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<VPrtJudgementImg> getList() {
		return list;
	}

	public void setList(List<VPrtJudgementImg> list) {
		this.list = list;
	}

}

/*
 * Describes a sales promotion: its id, whether purchases are capped, the cap itself, and its start
 * and end times.
 */
package com.meltaza.jbean.product.productdetails;

import java.io.Serializable;
import java.util.Date;

/**
 * 促销活动
 */
public class TSalesActivity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;//活动ID
	private String isLimit;//1 限购
	/**
	 * The cap is a boxed Integer and can be null, so check it before unboxing.
	 */
	private Integer limitNum;//限购数量
	/**
	 * Both dates are mutable and are returned as the same objects the bean holds.
	 */
	private Date startDate;//开始时间
	private Date endDate;//结束时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}

	public Integer getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(Integer limitNum) {
		this.limitNum = limitNum;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}

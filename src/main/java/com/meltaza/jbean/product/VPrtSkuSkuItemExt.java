/*
 * Carries one SKU from the inventory query: its stock, minimum sale quantity, image, display
 * prices and the attribute combination that identifies it. Prices are already Strings for display,
 * while stock and the minimum quantity are boxed numbers that can be null.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;

/**
 * getInventory 返回的SKU：库存、起售量、价格
 */
public class VPrtSkuSkuItemExt implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;//SKU ID
	private String prtId;//商品ID
	/**
	 * A boxed Long, so a missing stock is null; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Long prtAmount;//库存
	private Integer salesVol;//起售量
	private String prtImgPath1;//SKU图片
	/**
	 * Display prices are text ready to show, not numbers to calculate with.
	 */
	private String showPrice;//显示价格
	private String showOldPrice;//显示原价
	private String attrVal;//属性值
	/**
	 * For example, "color@red,size@L" records two selected attributes.
	 */
	private String skuAttr;//选择的属性 name@value[,name2@value2]

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrtId() {
		return prtId;
	}

	public void setPrtId(String prtId) {
		this.prtId = prtId;
	}

	public Long getPrtAmount() {
		return prtAmount;
	}

	public void setPrtAmount(Long prtAmount) {
		this.prtAmount = prtAmount;
	}

	public Integer getSalesVol() {
		return salesVol;
	}

	public void setSalesVol(Integer salesVol) {
		this.salesVol = salesVol;
	}

	public String getPrtImgPath1() {
		return prtImgPath1;
	}

	public void setPrtImgPath1(String prtImgPath1) {
		this.prtImgPath1 = prtImgPath1;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public String getShowOldPrice() {
		return showOldPrice;
	}

	public void setShowOldPrice(String showOldPrice) {
		this.showOldPrice = showOldPrice;
	}

	public String getAttrVal() {
		return attrVal;
	}

	public void setAttrVal(String attrVal) {
		this.attrVal = attrVal;
	}

	public String getSkuAttr() {
		return skuAttr;
	}

	public void setSkuAttr(String skuAttr) {
		this.skuAttr = skuAttr;
	}

}

/*
 * Describes a product as the server sends it: ids, title, prices, attention count, minimum sale
 * quantity, image paths, flags, barcode and three freight prices. It is Serializable with a fixed
 * serialVersionUID, so stored instances stay readable as long as the field set remains compatible.
 * All members are plain accessors, and the favorite package extends this class with a SKU id.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品
 */
public class PrtEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;//商品ID
	private BigDecimal shopId;//店铺ID
	private String prtTitle;//商品名称
	private BigDecimal prtPrice;//商品价格
	private BigDecimal oldPrice;//原价
	/**
	 * Boxed Long, so it is null when absent, and unboxing it to long would then throw.
	 */
	private Long prtAttention;//关注数
	/**
	 * The same lower bound the cart line keeps as a BigDecimal in ShoppingCartSummary.salesVol.
	 */
	private Integer salesVol;//起售量
	private String fpath1;//主图
	/**
	 * Split on "#" to get each image, e.g. "a.jpg#b.jpg" gives two paths, and String.split drops
	 * trailing empty pieces.
	 */
	private String fpath3;//轮播图，#分隔
	/**
	 * Either "#"-joined images or one page URL, so the two cases have to be told apart before
	 * splitting.
	 */
	private String fpath6;//详情图，#分隔，或者详情页URL
	/**
	 * Text flag, so "1".equals(isActivityPrice) is the test that stays false on null.
	 */
	private String isActivityPrice;//1 活动价
	/**
	 * The same "1" meaning as the freightType of the cart's CartSummaryBean.
	 */
	private String freightType;//1 卖家承担运费，0 买家承担
	private String barCode;//条形码
	private BigDecimal emsFreightPrice;//EMS运费
	private BigDecimal expressFreightPrice;//快递运费
	private BigDecimal surfaceFreightPrice;//物流运费

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getShopId() {
		return shopId;
	}

	public void setShopId(BigDecimal shopId) {
		this.shopId = shopId;
	}

	public String getPrtTitle() {
		return prtTitle;
	}

	public void setPrtTitle(String prtTitle) {
		this.prtTitle = prtTitle;
	}

	public BigDecimal getPrtPrice() {
		return prtPrice;
	}

	public void setPrtPrice(BigDecimal prtPrice) {
		this.prtPrice = prtPrice;
	}

	public BigDecimal getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(BigDecimal oldPrice) {
		this.oldPrice = oldPrice;
	}

	public Long getPrtAttention() {
		return prtAttention;
	}

	public void setPrtAttention(Long prtAttention) {
		this.prtAttention = prtAttention;
	}

	public Integer getSalesVol() {
		return salesVol;
	}

	public void setSalesVol(Integer salesVol) {
		this.salesVol = salesVol;
	}

	public String getFpath1() {
		return fpath1;
	}

	public void setFpath1(String fpath1) {
		this.fpath1 = fpath1;
	}

	public String getFpath3() {
		return fpath3;
	}

	public void setFpath3(String fpath3) {
		this.fpath3 = fpath3;
	}

	public String getFpath6() {
		return fpath6;
	}

	public void setFpath6(String fpath6) {
		this.fpath6 = fpath6;
	}

	public String getIsActivityPrice() {
		return isActivityPrice;
	}

	public void setIsActivityPrice(String isActivityPrice) {
		this.isActivityPrice = isActivityPrice;
	}

	public String getFreightType() {
		return freightType;
	}

	public void setFreightType(String freightType) {
		this.freightType = freightType;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public BigDecimal getEmsFreightPrice() {
		return emsFreightPrice;
	}

	public void setEmsFreightPrice(BigDecimal emsFreightPrice) {
		this.emsFreightPrice = emsFreightPrice;
	}

	public BigDecimal getExpressFreightPrice() {
		return expressFreightPrice;
	}

	public void setExpressFreightPrice(BigDecimal expressFreightPrice) {
		this.expressFreightPrice = expressFreightPrice;
	}

	public BigDecimal getSurfaceFreightPrice() {
		return surfaceFreightPrice;
	}

	public void setSurfaceFreightPrice(BigDecimal surfaceFreightPrice) {
		this.surfaceFreightPrice = surfaceFreightPrice;
	}

}

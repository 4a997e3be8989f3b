/*
 * Gathers the data a product detail page renders into one mutable result object that extends
 * BaseBean. Every member is a plain field with a getter and setter and no logic, so the producer
 * may fill fields in any order and readers get back exactly what was set. Unset references stay
 * null and the boolean stays false. Lists, maps, arrays and dates are stored and returned by
 * reference, so a change made through either side after setting is seen by both.
 */
package com.meltaza.jbean.product.productdetails;

import com.meltaza.jbean.BaseBean;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductDetailsResultBean extends BaseBean {
	private String shopName; // 店铺名称
	/**
	 * Date is mutable and kept by reference, so changing the passed instance later also changes
	 * what getSysDate returns.
	 */
	private Date sysDate;// 当前时间
	/**
	 * Exposed through isAttention() and setAttention(), so under the JavaBeans boolean convention
	 * the property name is attention, not isAttention; anything binding properties by name must
	 * use that.
	 */
	private boolean isAttention; //是否关注
	private String isWarn;//是否到货提醒
	
	/**
	 * Counts and scores here (this one, prtQaCount, integscore, judgementCount) are held as
	 * Strings, so this class does no numeric parsing or range checking and leaves formatting to
	 * whoever sets them.
	 */
	private String shopPrtCount; //店铺在售产品数
	private String productName; //商品名称
	/**
	 * Both price fields are arrays; the setters keep the caller's array and the getters hand it
	 * back, so any defensive copying is the caller's job.
	 */
	private String[] showPrice; //商品单价
	private String[] oldShowPrice; //标签价格
	private String unit; //商品单位
	private String isAct;
	private VPrtAmount  prtAmount;
	private List<VPrtRel>  prtRels;
	
	private List<TPrtEngineerComment>  prtEngineerComments;
	 
	private String prtQaCount; //咨询个数
	
	private List<TSsoDic>  ssoDics;
	
	// 用于页面渲染时，直接使用
	//1、套餐属性名->xxxx
	//2、套餐属性value->xxxx
	private LinkedHashMap<String, LinkedHashMap<String,Long>> skuMap; 
	
	private String integscore;//评论分数
	
	private String judgementCount;//被评论次数
	
	private List<String> photos;
	
	private String targetProvince;//目标省份
	private String targetCity;//目标城市
	private String storeProvince;//发货省份
	private String storeCity;//发货城市
	private String freight; //运费
	
	private Brand brand; //品牌
	
	//产品Url
	private String productUrl;

	private TSalesActivity actInfo;
	
	//产品属性信息，大类显示
	private LinkedHashMap<String, VPrtAttrVal>  prtAttrValMap;
	
	/**
	 * Product entity carrying the per-device content strings and skuItems, as defined in
	 * PrtEntityWithBLOBs.
	 */
	private PrtEntityWithBLOBs product;
	
	
	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	
	public Date getSysDate() {
		return sysDate;
	}

	public boolean isAttention() {
		return isAttention;
	}

	public void setAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public void setSysDate(Date sysDate) {
		this.sysDate = sysDate;
	}

	public String getIsWarn() {
		return isWarn;
	}

	public void setIsWarn(String isWarn) {
		this.isWarn = isWarn;
	}

	public TSalesActivity getActInfo() {
		return actInfo;
	}

	public void setActInfo(TSalesActivity actInfo) {
		this.actInfo = actInfo;
	}
	/**
	 * @return isAct
	 */
	public String getIsAct() {
		return isAct;
	}

	/**
	 * @param isAct 要设置的 isAct
	 */
	public void setIsAct(String isAct) {
		this.isAct = isAct;
	}

	/**
	 * Declared among the methods but an ordinary field like the others, null until setPlateList is
	 * called.
	 */
	private List<VProductPlateWithBLOBs>  plateList;
	public List<VProductPlateWithBLOBs> getPlateList() {
		return plateList;
	}

	public void setPlateList(List<VProductPlateWithBLOBs> plateList) {
		this.plateList = plateList;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getShopPrtCount() {
		return shopPrtCount;
	}

	public void setShopPrtCount(String shopPrtCount) {
		this.shopPrtCount = shopPrtCount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String[] getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String[] showPrice) {
		this.showPrice = showPrice;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public VPrtAmount getPrtAmount() {
		return prtAmount;
	}

	public void setPrtAmount(VPrtAmount prtAmount) {
		this.prtAmount = prtAmount;
	}

	public List<VPrtRel> getPrtRels() {
		return prtRels;
	}

	public void setPrtRels(List<VPrtRel> prtRels) {
		this.prtRels = prtRels;
	}

	public List<TPrtEngineerComment> getPrtEngineerComments() {
		return prtEngineerComments;
	}

	public void setPrtEngineerComments(
			List<TPrtEngineerComment> prtEngineerComments) {
		this.prtEngineerComments = prtEngineerComments;
	}

	public String getPrtQaCount() {
		return prtQaCount;
	}

	public void setPrtQaCount(String prtQaCount) {
		this.prtQaCount = prtQaCount;
	}

	public List<TSsoDic> getSsoDics() {
		return ssoDics;
	}

	public void setSsoDics(List<TSsoDic> ssoDics) {
		this.ssoDics = ssoDics;
	}

	/**
	 * LinkedHashMap keeps insertion order on both levels, so the page iterates option names and
	 * their values in exactly the order they were put; the getter returns the live map, not a
	 * copy.
	 */
	public LinkedHashMap<String, LinkedHashMap<String, Long>> getSkuMap() {
		return skuMap;
	}

	public void setSkuMap(
			LinkedHashMap<String, LinkedHashMap<String, Long>> skuMap) {
		this.skuMap = skuMap;
	}

	public String getIntegscore() {
		return integscore;
	}

	public void setIntegscore(String integscore) {
		this.integscore = integscore;
	}

	public String getJudgementCount() {
		return judgementCount;
	}

	public void setJudgementCount(String judgementCount) {
		this.judgementCount = judgementCount;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public String getTargetProvince() {
		return targetProvince;
	}

	public void setTargetProvince(String targetProvince) {
		this.targetProvince = targetProvince;
	}

	public String getTargetCity() {
		return targetCity;
	}

	public void setTargetCity(String targetCity) {
		this.targetCity = targetCity;
	}

	public String getStoreProvince() {
		return storeProvince;
	}

	public void setStoreProvince(String storeProvince) {
		this.storeProvince = storeProvince;
	}

	public String getStoreCity() {
		return storeCity;
	}

	public void setStoreCity(String storeCity) {
		this.storeCity = storeCity;
	}

	public Brand getBrand() {
		return brand;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	/**
	 * Also a LinkedHashMap, so attribute groups come back in insertion order rather than hash
	 * order.
	 */
	public LinkedHashMap<String, VPrtAttrVal> getPrtAttrValMap() {
		return prtAttrValMap;
	}

	public void setPrtAttrValMap(LinkedHashMap<String, VPrtAttrVal> prtAttrValMap) {
		this.prtAttrValMap = prtAttrValMap;
	}

	public PrtEntityWithBLOBs getProduct() {
		return product;
	}

	public void setProduct(PrtEntityWithBLOBs product) {
		this.product = product;
	}

	public String[] getOldShowPrice() {
		return oldShowPrice;
	}

	public void setOldShowPrice(String[] oldShowPrice) {
		this.oldShowPrice = oldShowPrice;
	}
	
}

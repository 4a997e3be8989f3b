/*
 * Plain record for one judgement row: ratings, text, dates, flags, reply, order and SKU
 * references, a comma-separated image string and a user picture. Unlike the result beans it does
 * not extend BaseBean. All members are field accessors except getJudgementImgArray, which turns
 * the stored image string into a new array on each call.
 */
package com.meltaza.jbean.product.productdetails;

import java.math.BigDecimal;
import java.util.Date;

public class VPrtJudgementImg {

    /**
     * The identifier and isUseful are BigDecimal, so compare them with compareTo rather than
     * equals when scale may differ, since equals treats 1 and 1.0 as unequal.
     */
    private BigDecimal judgementId;
    private String productId;
    /**
     * The four rating fields are Strings; any numeric meaning is not enforced here.
     */
    private String descriptionAccord;

    private String service;
    private String deliverySpeed;
    private String productQuality;
    private String judgementContent;
    /**
     * Both dates are mutable Date objects kept and returned by reference.
     */
    private Date createDate;

    /**
     * The flag fields isDelete, isAnonymous and isShow are Strings whose allowed values are not
     * defined in this class.
     */
    private String isDelete;
    private Date modifyDate;
    private String isAnonymous;
    private String loginName;
    
    private String shopId;
    private String reply;
    private String orderNum;
    private String prtSkuId;
    private String prtSkuName;
    private String isShow;
    private String judgementImg;
    private BigDecimal isUseful;
    private String userPic;

    public BigDecimal getJudgementId() {
        return judgementId;
    }

    public void setJudgementId(BigDecimal value) {
        this.judgementId = value;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String value) {
        this.productId = value;
    }

    public String getDescriptionAccord() {
        return descriptionAccord;
    }

    public void setDescriptionAccord(String value) {
        this.descriptionAccord = value;
    }

    public String getService() {
        return service;
    }

    public void setService(String value) {
        this.service = value;
    }

    public String getDeliverySpeed() {
        return deliverySpeed;
    }

    public void setDeliverySpeed(String value) {
        this.deliverySpeed = value;
    }

    public String getProductQuality() {
        return productQuality;
    }

    public void setProductQuality(String value) {
        this.productQuality = value;
    }

    public String getJudgementContent() {
        return judgementContent;
    }

    public void setJudgementContent(String value) {
        this.judgementContent = value;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date value) {
        this.createDate = value;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String value) {
        this.isDelete = value;
    }

    public Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Date value) {
        this.modifyDate = value;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String value) {
        this.isAnonymous = value;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String value) {
        this.loginName = value;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String value) {
        this.orderNum = value;
    }

    public String getPrtSkuId() {
        return prtSkuId;
    }

    public void setPrtSkuId(String value) {
        this.prtSkuId = value;
    }

    public String getPrtSkuName() {
        return prtSkuName;
    }

    public void setPrtSkuName(String value) {
        this.prtSkuName = value;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String value) {
        this.isShow = value;
    }

    public String getJudgementImg() {
        return judgementImg;
    }

    public void setJudgementImg(String value) {
        this.judgementImg = value;
    }

    public BigDecimal getIsUseful() {
        return isUseful;
    }

    public void setIsUseful(BigDecimal value) {
        this.isUseful = value;
    }
    
    /**
     * Splits the comma-separated judgementImg: "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]. Trailing
     * empty pieces are dropped, so "a.jpg," gives one element. When judgementImg is null, an
     * empty array is returned.
     */
    public String[] getJudgementImgArray(){
    	if (judgementImg == null) {
    		// A fresh zero-length array rather than null, so callers can loop over the result
    		// without a null check.
    		return new String[0];
    	}
    	// Leading and inner empty pieces are kept and spaces are not trimmed: ",a.jpg" gives ["",
    	// "a.jpg"] and "a.jpg, b.jpg" gives " b.jpg" as the second item; an empty judgementImg
    	// gives one empty string, not an empty array. Each call builds a new array, so callers may
    	// change it without touching judgementImg.
    	return judgementImg.split(",");
    }

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
    
    
}

/*
 * Holds one supplier record as a mutable, serializable bean made of private fields, each read and
 * written through a plain getter and setter pair with no validation, conversion or defaulting. No
 * field is computed from or checked against another, so every field starts as null and keeps
 * exactly what the last setter call passed in, including null or empty strings. Callers fill it
 * field by field and read it back the same way, and no order of calls is required.
 */
package com.meltaza._ui.supplier;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes that value, and instances serialized before such a change
 * will fail to deserialize afterwards.
 */
public class TShopSupplier implements Serializable{
	/**
	 * The numeric identifiers are BigDecimal, whose equals also compares scale: 5 and 5.0 are not
	 * equal under equals but are equal under compareTo, so matching ids taken from different
	 * sources should use compareTo.
	 */
	private BigDecimal supplierId;
	private BigDecimal auditId;
	private BigDecimal memberId;
	/**
	 * Every Date field stores the caller's instance by plain assignment, so a caller that later
	 * mutates the Date it passed in also changes this record.
	 */
	private Date createDate;
	private String cCompanyName;
	private String cCompanyType;
	private String cLinkProvince;
	private String cLinkCity;
	private String cLinkArea;
	private String cLinkAddress;
	/**
	 * Four groups of six String fields follow the same Name, Position, Phone, Tel, Mail, Fax
	 * pattern under the prefixes cSysoprator, cCompanyLeader, cTechnology and cAftersales; none is
	 * checked for format, so a phone or mail value is whatever text was set.
	 */
	private String cSysopratorName;
	private String cSysopratorPosition;
	private String cSysopratorPhone;
	private String cSysopratorTel;
	private String cSysopratorMail;
	private String cSysopratorFax;
	private String cCompanyLeaderName;
	private String cCompanyLeaderPosition;
	private String cCompanyLeaderPhone;
	private String cCompanyLeaderTel;
	private String cCompanyLeaderMail;
	private String cCompanyLeaderFax;
	private String cTechnologyName;
	private String cTechnologyPosition;
	private String cTechnologyPhone;
	private String cTechnologyTel;
	private String cTechnologyMail;
	private String cTechnologyFax;
	private String cAftersalesName;
	private String cAftersalesPosition;
	private String cAftersalesPhone;
	private String cAftersalesTel;
	private String cAftersalesMail;
	private String cAftersalesFax;
	/**
	 * Monetary amounts are BigDecimal so they keep exact decimal digits; nothing here ties this
	 * value to needPaycostAmount, hasTecPaycost or needTecPaycost, so any relation between them is
	 * kept only by the callers.
	 */
	private BigDecimal paycostAmount;
	private Date cPaycostDate;
	/**
	 * Held as free text, so the setter accepts any status string, and a value outside the set the
	 * rest of the program expects is stored unchanged.
	 */
	private String supplierStatus;
	private String auditName;
	private Date auditDate;
	private Date contractDate;
	private String loginName;
	/**
	 * A String rather than a boolean, so callers must agree on the stored representation
	 * themselves; null and empty are distinct values here.
	 */
	private String smsSwitch;
	private String cLinkMan;
	private String cLinkPhone;
	private String cLinkEmail;
	/**
	 * These fields carry an s prefix in the same way others carry c, and their accessors follow
	 * the same lowercase-prefix naming.
	 */
	private String sShopName;
	private String sShopShortname;
	private String sPrtSource;
	private String shopDetail;
	private String filePath;
	private BigDecimal needPaycostAmount;
	/**
	 * A String flag like smsSwitch; no conversion to boolean happens in this class.
	 */
	private String hasQuoteAuth;
	private BigDecimal needTecPaycost;
	private BigDecimal hasTecPaycost;
	private Date tecPayDate;
	private String bussAssist;
	private String bussAssistPhone;
	/**
	 * Unlike supplierId, auditId and memberId, the work order and case identifiers are Strings, so
	 * leading zeros and non-digit characters survive unchanged.
	 */
	private String workOrderId;
	private String workOrderNum;
	private String caseId;
	private String caseNum;
	private String cCompSite;
	private String cZip;
	private String shopType;
	
	
	
	/**
	 * Each getter returns the stored reference itself, so it yields null until the matching setter
	 * has been called with a value.
	 */
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getShopDetail() {
		return shopDetail;
	}

	public void setShopDetail(String shopDetail) {
		this.shopDetail = shopDetail;
	}

	public BigDecimal getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(BigDecimal supplierId) {
		this.supplierId = supplierId;
	}

	public BigDecimal getAuditId() {
		return auditId;
	}

	public void setAuditId(BigDecimal auditId) {
		this.auditId = auditId;
	}

	public BigDecimal getMemberId() {
		return memberId;
	}

	public void setMemberId(BigDecimal memberId) {
		this.memberId = memberId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * The lowercase c after get keeps the JavaBeans property name equal to the field name:
	 * introspection turns getcCompanyName into the property cCompanyName, whereas getCCompanyName
	 * would yield CCompanyName because two leading capitals are left as they are, which would
	 * change the name seen by reflective binders.
	 */
	public String getcCompanyName() {
		return cCompanyName;
	}

	public void setcCompanyName(String cCompanyName) {
		this.cCompanyName = cCompanyName;
	}

	public String getcCompanyType() {
		return cCompanyType;
	}

	public void setcCompanyType(String cCompanyType) {
		this.cCompanyType = cCompanyType;
	}

	public String getcLinkProvince() {
		return cLinkProvince;
	}

	public void setcLinkProvince(String cLinkProvince) {
		this.cLinkProvince = cLinkProvince;
	}

	public String getcLinkCity() {
		return cLinkCity;
	}

	public void setcLinkCity(String cLinkCity) {
		this.cLinkCity = cLinkCity;
	}

	public String getcLinkArea() {
		return cLinkArea;
	}

	public void setcLinkArea(String cLinkArea) {
		this.cLinkArea = cLinkArea;
	}

	public String getcLinkAddress() {
		return cLinkAddress;
	}

	public void setcLinkAddress(String cLinkAddress) {
		this.cLinkAddress = cLinkAddress;
	}

	public String getcSysopratorName() {
		return cSysopratorName;
	}

	public void setcSysopratorName(String cSysopratorName) {
		this.cSysopratorName = cSysopratorName;
	}

	public String getcSysopratorPosition() {
		return cSysopratorPosition;
	}

	public void setcSysopratorPosition(String cSysopratorPosition) {
		this.cSysopratorPosition = cSysopratorPosition;
	}

	public String getcSysopratorPhone() {
		return cSysopratorPhone;
	}

	public void setcSysopratorPhone(String cSysopratorPhone) {
		this.cSysopratorPhone = cSysopratorPhone;
	}

	public String getcSysopratorTel() {
		return cSysopratorTel;
	}

	public void setcSysopratorTel(String cSysopratorTel) {
		this.cSysopratorTel = cSysopratorTel;
	}

	public String getcSysopratorMail() {
		return cSysopratorMail;
	}

	public void setcSysopratorMail(String cSysopratorMail) {
		this.cSysopratorMail = cSysopratorMail;
	}

	public String getcSysopratorFax() {
		return cSysopratorFax;
	}

	public void setcSysopratorFax(String cSysopratorFax) {
		this.cSysopratorFax = cSysopratorFax;
	}

	public String getcCompanyLeaderName() {
		return cCompanyLeaderName;
	}

	public void setcCompanyLeaderName(String cCompanyLeaderName) {
		this.cCompanyLeaderName = cCompanyLeaderName;
	}

	public String getcCompanyLeaderPosition() {
		return cCompanyLeaderPosition;
	}

	public void setcCompanyLeaderPosition(String cCompanyLeaderPosition) {
		this.cCompanyLeaderPosition = cCompanyLeaderPosition;
	}

	public String getcCompanyLeaderPhone() {
		return cCompanyLeaderPhone;
	}

	public void setcCompanyLeaderPhone(String cCompanyLeaderPhone) {
		this.cCompanyLeaderPhone = cCompanyLeaderPhone;
	}

	public String getcCompanyLeaderTel() {
		return cCompanyLeaderTel;
	}

	public void setcCompanyLeaderTel(String cCompanyLeaderTel) {
		this.cCompanyLeaderTel = cCompanyLeaderTel;
	}

	public String getcCompanyLeaderMail() {
		return cCompanyLeaderMail;
	}

	public void setcCompanyLeaderMail(String cCompanyLeaderMail) {
		this.cCompanyLeaderMail = cCompanyLeaderMail;
	}

	public String getcCompanyLeaderFax() {
		return cCompanyLeaderFax;
	}

	public void setcCompanyLeaderFax(String cCompanyLeaderFax) {
		this.cCompanyLeaderFax = cCompanyLeaderFax;
	}

	public String getcTechnologyName() {
		return cTechnologyName;
	}

	public void setcTechnologyName(String cTechnologyName) {
		this.cTechnologyName = cTechnologyName;
	}

	public String getcTechnologyPosition() {
		return cTechnologyPosition;
	}

	public void setcTechnologyPosition(String cTechnologyPosition) {
		this.cTechnologyPosition = cTechnologyPosition;
	}

	public String getcTechnologyPhone() {
		return cTechnologyPhone;
	}

	public void setcTechnologyPhone(String cTechnologyPhone) {
		this.cTechnologyPhone = cTechnologyPhone;
	}

	public String getcTechnologyTel() {
		return cTechnologyTel;
	}

	public void setcTechnologyTel(String cTechnologyTel) {
		this.cTechnologyTel = cTechnologyTel;
	}

	public String getcTechnologyMail() {
		return cTechnologyMail;
	}

	public void setcTechnologyMail(String cTechnologyMail) {
		this.cTechnologyMail = cTechnologyMail;
	}

	public String getcTechnologyFax() {
		return cTechnologyFax;
	}

	public void setcTechnologyFax(String cTechnologyFax) {
		this.cTechnologyFax = cTechnologyFax;
	}

	public String getcAftersalesName() {
		return cAftersalesName;
	}

	public void setcAftersalesName(String cAftersalesName) {
		this.cAftersalesName = cAftersalesName;
	}

	public String getcAftersalesPosition() {
		return cAftersalesPosition;
	}

	public void setcAftersalesPosition(String cAftersalesPosition) {
		this.cAftersalesPosition = cAftersalesPosition;
	}

	public String getcAftersalesPhone() {
		return cAftersalesPhone;
	}

	public void setcAftersalesPhone(String cAftersalesPhone) {
		this.cAftersalesPhone = cAftersalesPhone;
	}

	public String getcAftersalesTel() {
		return cAftersalesTel;
	}

	public void setcAftersalesTel(String cAftersalesTel) {
		this.cAftersalesTel = cAftersalesTel;
	}

	public String getcAftersalesMail() {
		return cAftersalesMail;
	}

	public void setcAftersalesMail(String cAftersalesMail) {
		this.cAftersalesMail = cAftersalesMail;
	}

	public String getcAftersalesFax() {
		return cAftersalesFax;
	}

	public void setcAftersalesFax(String cAftersalesFax) {
		this.cAftersalesFax = cAftersalesFax;
	}

	public BigDecimal getPaycostAmount() {
		return paycostAmount;
	}

	public void setPaycostAmount(BigDecimal paycostAmount) {
		this.paycostAmount = paycostAmount;
	}

	/**
	 * Returns the same Date instance that was set, not a copy, so changing the returned object
	 * also changes this record.
	 */
	public Date getcPaycostDate() {
		return cPaycostDate;
	}

	public void setcPaycostDate(Date cPaycostDate) {
		this.cPaycostDate = cPaycostDate;
	}

	public String getSupplierStatus() {
		return supplierStatus;
	}

	public void setSupplierStatus(String supplierStatus) {
		this.supplierStatus = supplierStatus;
	}

	public String getAuditName() {
		return auditName;
	}

	public void setAuditName(String auditName) {
		this.auditName = auditName;
	}

	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date contractDate) {
		this.contractDate = contractDate;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getSmsSwitch() {
		return smsSwitch;
	}

	public void setSmsSwitch(String smsSwitch) {
		this.smsSwitch = smsSwitch;
	}

	public String getcLinkMan() {
		return cLinkMan;
	}

	public void setcLinkMan(String cLinkMan) {
		this.cLinkMan = cLinkMan;
	}

	public String getcLinkPhone() {
		return cLinkPhone;
	}

	public void setcLinkPhone(String cLinkPhone) {
		this.cLinkPhone = cLinkPhone;
	}

	public String getcLinkEmail() {
		return cLinkEmail;
	}

	public void setcLinkEmail(String cLinkEmail) {
		this.cLinkEmail = cLinkEmail;
	}

	/**
	 * By the same introspection rule, getsShopName exposes the property sShopName; renaming it to
	 * getSShopName would expose SShopName instead.
	 */
	public String getsShopName() {
		return sShopName;
	}

	public void setsShopName(String sShopName) {
		this.sShopName = sShopName;
	}

	public String getsShopShortname() {
		return sShopShortname;
	}

	public void setsShopShortname(String sShopShortname) {
		this.sShopShortname = sShopShortname;
	}

	public String getsPrtSource() {
		return sPrtSource;
	}

	public void setsPrtSource(String sPrtSource) {
		this.sPrtSource = sPrtSource;
	}

	public String getHasQuoteAuth() {
		return hasQuoteAuth;
	}

	public void setHasQuoteAuth(String hasQuoteAuth) {
		this.hasQuoteAuth = hasQuoteAuth;
	}

	/**
	 * A null here is not treated as zero anywhere in this class, so arithmetic on the returned
	 * value needs a null check by the caller.
	 */
	public BigDecimal getNeedPaycostAmount() {
		return needPaycostAmount;
	}

	public void setNeedPaycostAmount(BigDecimal needPaycostAmount) {
		this.needPaycostAmount = needPaycostAmount;
	}

	/**
	 * Stored as given, with no check that it is non-negative or that it is at least the value held
	 * by hasTecPaycost.
	 */
	public BigDecimal getNeedTecPaycost() {
		return needTecPaycost;
	}

	public void setNeedTecPaycost(BigDecimal needTecPaycost) {
		this.needTecPaycost = needTecPaycost;
	}

	public BigDecimal getHasTecPaycost() {
		return hasTecPaycost;
	}

	public void setHasTecPaycost(BigDecimal hasTecPaycost) {
		this.hasTecPaycost = hasTecPaycost;
	}

	public Date getTecPayDate() {
		return tecPayDate;
	}

	/**
	 * Stores the caller's Date instance by reference, as with the other Date setters.
	 */
	public void setTecPayDate(Date tecPayDate) {
		this.tecPayDate = tecPayDate;
	}

	public String getBussAssist() {
		return bussAssist;
	}

	public void setBussAssist(String bussAssist) {
		this.bussAssist = bussAssist;
	}

	public String getBussAssistPhone() {
		return bussAssistPhone;
	}

	public void setBussAssistPhone(String bussAssistPhone) {
		this.bussAssistPhone = bussAssistPhone;
	}

	public String getWorkOrderNum() {
		return workOrderNum;
	}

	public void setWorkOrderNum(String workOrderNum) {
		this.workOrderNum = workOrderNum;
	}

	/**
	 * The getter and setter for workOrderNum sit above this pair, in a different order from the
	 * field declarations; the order of accessors has no effect on behaviour.
	 */
	public String getWorkOrderId() {
		return workOrderId;
	}

	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getCaseNum() {
		return caseNum;
	}

	public void setCaseNum(String caseNum) {
		this.caseNum = caseNum;
	}

	/**
	 * The accessor again uses the lowercase c form, so the bean property name stays cCompSite.
	 */
	public String getcCompSite() {
		return cCompSite;
	}

	public void setcCompSite(String cCompSite) {
		this.cCompSite = cCompSite;
	}

	public String getcZip() {
		return cZip;
	}

	public void setcZip(String cZip) {
		this.cZip = cZip;
	}

	public String getShopType() {
		return shopType;
	}

	/**
	 * The last setter, like all the others, overwrites the field unconditionally, so calling it
	 * with null clears any earlier value.
	 */
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	
}

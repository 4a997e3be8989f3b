/*
 * Per-product record used in search results: it extends PrtEntityWithBLOBs with string fields for
 * SKU attributes, model, spec and voltage text, location, channel and three category levels, plus
 * a list of PrtSkuExt. Every added field is a getter/setter pair with no validation and defaults
 * to null. SearchProductResultBean carries a list of these as its prtList.
 */
package com.meltaza.jbean.product;

import com.meltaza.jbean.product.productdetails.PrtEntityWithBLOBs;

import java.io.Serializable;
import java.util.List;

public class PrtEntitySearchExtBean extends PrtEntityWithBLOBs implements Serializable{

	/**
	 * Fixed at 1L so serialized instances stay readable after recompiling; changing it makes
	 * previously serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String skuAttr;
	private String prtId;
	private String model_a; 
	private String voltage_a; 
	private String spec_a;
	/**
	 * Counts such as prtJugCount are kept as text; nothing here parses or validates them, so
	 * callers converting to numbers must handle null or non-numeric values.
	 */
	private String prtShotName;
	private String CN3;
	private String prtJugCount;
	private String province;
	private String city;

	private String prtModel;
	private String prtSpec;//规格型号(规格)
	private String prtVol;//规格型号(型号)
	private String prtProperty;
	
	private String bNAME;
	private String bTYPE;
	private String boTYPE;
	private String bMARK;
	private String cNAME;
	private String cTYPE;
	
	private String fChannelId;
	private String fChannelName;
	
	/**
	 * Three id/name pairs, one per category level; each is set independently, so nothing keeps a
	 * level-2 id consistent with its level-1 parent.
	 */
	private String fLev1CatId;
	private String fLev1CatName;
	private String fLev2CatId;
	private String fLev2CatName;
	private String fLev3CatId;
	private String fLev3CatName;
	
	/**
	 * One key per category level, stored apart from the id/name pairs above and never derived from
	 * them here.
	 */
	private String cat1Key;
	private String cat2Key;
	private String cat3Key;
	
	//属性值
	private List<PrtSkuExt> prtSkuExtList;
	
    public String getSkuAttr() {
		return skuAttr;
	}

	public void setSkuAttr(String skuAttr) {
		this.skuAttr = skuAttr;
	}

	public String getPrtId() {
		return prtId;
	}

	public void setPrtId(String prtId) {
		this.prtId = prtId;
	}

	public String getModel_a() {
		return model_a;
	}

	public void setModel_a(String model_a) {
		this.model_a = model_a;
	}

	public String getVoltage_a() {
		return voltage_a;
	}

	public void setVoltage_a(String voltage_a) {
		this.voltage_a = voltage_a;
	}	
	
    public String getSpec_a() {
		return spec_a;
	}

	public void setSpec_a(String spec_a) {
		this.spec_a = spec_a;
	}

	public String getPrtShotName() {
		return prtShotName;
	}

	public void setPrtShotName(String prtShotName) {
		this.prtShotName = prtShotName;
	}

	public String getCN3() {
		return CN3;
	}

	/**
	 * The parameter is cN3 and the field is CN3; Java tells them apart by case, so the assignment
	 * needs no this qualifier, but renaming either to match the other would make it assign the
	 * parameter to itself.
	 */
	public void setCN3(String cN3) {
		CN3 = cN3;
	}

	public String getPrtJugCount() {
		return prtJugCount;
	}

	public void setPrtJugCount(String prtJugCount) {
		this.prtJugCount = prtJugCount;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPrtModel() {
		return prtModel;
	}

	public void setPrtModel(String prtModel) {
		this.prtModel = prtModel;
	}

	public String getPrtSpec() {
		return prtSpec;
	}

	public void setPrtSpec(String prtSpec) {
		this.prtSpec = prtSpec;
	}

	public String getPrtVol() {
		return prtVol;
	}
	
	

	public void setPrtVol(String prtVol) {
		this.prtVol = prtVol;
	}

	
	public String getPrtProperty() {
		return prtProperty;
	}

	public void setPrtProperty(String prtProperty) {
		this.prtProperty = prtProperty;
	}

	/**
	 * Accessors for fields whose second letter is uppercase keep the first letter lowercase
	 * (getbNAME), while boTYPE uses getBoTYPE; reflection-based mappers derive property names from
	 * these method names, so renaming any accessor changes the mapped property.
	 */
	public String getbNAME() {
		return bNAME;
	}

	public void setbNAME(String bNAME) {
		this.bNAME = bNAME;
	}

	public String getbTYPE() {
		return bTYPE;
	}

	public void setbTYPE(String bTYPE) {
		this.bTYPE = bTYPE;
	}

	public String getBoTYPE() {
		return boTYPE;
	}

	public void setBoTYPE(String boTYPE) {
		this.boTYPE = boTYPE;
	}

	public String getbMARK() {
		return bMARK;
	}

	public void setbMARK(String bMARK) {
		this.bMARK = bMARK;
	}

	public String getcNAME() {
		return cNAME;
	}

	public void setcNAME(String cNAME) {
		this.cNAME = cNAME;
	}

	public String getcTYPE() {
		return cTYPE;
	}

	public void setcTYPE(String cTYPE) {
		this.cTYPE = cTYPE;
	}

	public String getfChannelId() {
		return fChannelId;
	}

	public void setfChannelId(String fChannelId) {
		this.fChannelId = fChannelId;
	}

	public String getfChannelName() {
		return fChannelName;
	}

	public void setfChannelName(String fChannelName) {
		this.fChannelName = fChannelName;
	}

	public String getfLev1CatId() {
		return fLev1CatId;
	}

	public void setfLev1CatId(String fLev1CatId) {
		this.fLev1CatId = fLev1CatId;
	}

	public String getfLev1CatName() {
		return fLev1CatName;
	}

	public void setfLev1CatName(String fLev1CatName) {
		this.fLev1CatName = fLev1CatName;
	}

	public String getfLev2CatId() {
		return fLev2CatId;
	}

	public void setfLev2CatId(String fLev2CatId) {
		this.fLev2CatId = fLev2CatId;
	}

	public String getfLev2CatName() {
		return fLev2CatName;
	}

	public void setfLev2CatName(String fLev2CatName) {
		this.fLev2CatName = fLev2CatName;
	}

	public String getfLev3CatId() {
		return fLev3CatId;
	}

	public void setfLev3CatId(String fLev3CatId) {
		this.fLev3CatId = fLev3CatId;
	}

	public String getfLev3CatName() {
		return fLev3CatName;
	}

	public void setfLev3CatName(String fLev3CatName) {
		this.fLev3CatName = fLev3CatName;
	}

	public String getCat1Key() {
		return cat1Key;
	}

	public void setCat1Key(String cat1Key) {
		this.cat1Key = cat1Key;
	}

	public String getCat2Key() {
		return cat2Key;
	}

	public void setCat2Key(String cat2Key) {
		this.cat2Key = cat2Key;
	}

	public String getCat3Key() {
		return cat3Key;
	}

	public void setCat3Key(String cat3Key) {
		this.cat3Key = cat3Key;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean.
	 */
	public List<PrtSkuExt> getPrtSkuExtList() {
		return prtSkuExtList;
	}

	public void setPrtSkuExtList(List<PrtSkuExt> prtSkuExtList) {
		this.prtSkuExtList = prtSkuExtList;
	}


}

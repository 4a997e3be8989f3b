/*
 * SKU record that derives its display name from its own item list instead of keeping a stored
 * name.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;
import java.util.List;

public class PrtSkuExt extends PrtSku implements Serializable{
	private static final long serialVersionUID = -2488288388108181067L;

	/**
	 * 商品SKU名称->动态获取
	 */
	private String prtSkuName;
	
	/**
	 * Rebuilds the name on each call and overwrites the field, so a value passed to setPrtSkuName
	 * is never returned. With items red and XL the result is "red XL " with a trailing space; a
	 * null or empty list gives "".
	 */
	public String getPrtSkuName() {
		
		prtSkuName="";
		
		//将已选择的属性值通过空格拼接
		if(prtSkuItemList!=null&&prtSkuItemList.size()>0){
			String attrVal="";
			for (PrtSkuItem prtSkuItem : prtSkuItemList) {
				
				attrVal=attrVal+prtSkuItem.getAttrVal()+" ";
			}
			
			prtSkuName=attrVal;
		}
		return prtSkuName;
	}

	
	public void setPrtSkuName(String prtSkuName) {
		this.prtSkuName = prtSkuName;
	}
	
	List<PrtSkuItem> prtSkuItemList;

	public List<PrtSkuItem> getPrtSkuItemList() {
		return prtSkuItemList;
	}

	public void setPrtSkuItemList(List<PrtSkuItem> prtSkuItemList) {
		this.prtSkuItemList = prtSkuItemList;
	}
	
	
	
}

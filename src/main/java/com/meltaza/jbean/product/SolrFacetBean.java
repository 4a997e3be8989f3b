/*
 * Describes one Solr filter attribute: its parameter name, display name, possible values and the
 * value the user picked. getIsSelected derives a checked flag for each value from that pick, keyed
 * by the value's index in facetValue.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Solr 属性（筛选项）：属性名、显示名、属性值，以及用户选择的值
 */
public class SolrFacetBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String facetName;//属性名，筛选时作为参数名
	private String facetCName;//属性显示名
	private String[] facetValue;//属性值
	private String selectedFacetName;//选择的属性值
	private Map<Integer, Boolean> isSelected;//属性值的勾选状态，下标同 facetValue

	public String getFacetName() {
		return facetName;
	}

	public String getFacetCName() {
		return facetCName;
	}

	public String[] getFacetValue() {
		return facetValue;
	}

	public void setFacetValue(String[] facetValue) {
		this.facetValue = facetValue;
	}

	public String getSelectedFacetName() {
		return selectedFacetName;
	}

	public void setSelectedFacetName(String selectedFacetName) {
		this.selectedFacetName = selectedFacetName;
	}

	/**
	 * 接口不返回勾选状态：第一次取时为每个属性值补上，已选的值为 true，其余为 false
	 */
	public Map<Integer, Boolean> getIsSelected() {
		if (isSelected == null) {
			isSelected = new HashMap<Integer, Boolean>();
		}
		if (facetValue != null) {
			for (int i = 0; i < facetValue.length; i++) {
				// Only missing indices are filled, so a flag already in the map survives later
				// calls. For values {"Red","Blue"} with "Blue" selected, the first call gives
				// {0=false, 1=true}; a null value gets false, and a null facetValue gives an empty
				// map.
				if (!isSelected.containsKey(i)) {
					isSelected.put(i, facetValue[i] != null && facetValue[i].equals(selectedFacetName));
				}
			}
		}
		return isSelected;
	}
}

/*
 * Serializable holder for category-filter state: a list of SolrParentCatBean entries plus the
 * chosen CN3 value and the selected group and child positions, with plain accessors and no checks.
 */
package com.meltaza.jbean.product;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Solr分类信息
 *
 */

public class ProductListFilterCatBean implements Serializable{


    /**
     * Starts as an empty string rather than null, so getChooseCN3 returns null only after a caller
     * explicitly sets null.
     */
    private String chooseCN3="";
    /**
     * Both positions start at -1 instead of 0, which keeps a fresh bean distinct from one whose
     * first group or first child has been chosen; nothing here checks them against catgoryList.
     */
    private int selectedGroupPosition=-1;
    private int selectedChildPosition=-1;

    public String getChooseCN3() {
        return chooseCN3;
    }

    public void setChooseCN3(String chooseCN3) {
        this.chooseCN3 = chooseCN3;
    }

    public int getSelectedGroupPosition() {
        return selectedGroupPosition;
    }

    public void setSelectedGroupPosition(int selectedGroupPosition) {
        this.selectedGroupPosition = selectedGroupPosition;
    }

    public int getSelectedChildPosition() {
        return selectedChildPosition;
    }

    public void setSelectedChildPosition(int selectedChildPosition) {
        this.selectedChildPosition = selectedChildPosition;
    }

    private List<SolrParentCatBean> catgoryList;

    public List<SolrParentCatBean> getCatgoryList() {
        return catgoryList;
    }

    public void setCatgoryList(List<SolrParentCatBean> catgoryList) {
        this.catgoryList = catgoryList;
    }
}

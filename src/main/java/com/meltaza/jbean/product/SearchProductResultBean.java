/*
 * Search response holder bundling matched products, category entries, facet entries and a total
 * count, on top of BaseBean's fields; it has no logic beyond accessors.
 */
package com.meltaza.jbean.product;

import com.meltaza.jbean.BaseBean;

import java.util.List;

/**
 *
 * screenModel=search查询的结果类封装
 * webService 返回值
 *
 *
 */
public class SearchProductResultBean extends BaseBean{

    /**
     * Set independently of prtList, so it may differ from prtList.size(); being a long, it holds
     * counts beyond the int range.
     */
    private long totalCount;
    private List<PrtEntitySearchExtBean> prtList;
    private List<SolrParentCatBean> catgoryList;
    private List<SolrFacetBean> attributesList;

    public List<PrtEntitySearchExtBean> getPrtList() {
        return prtList;
    }

    public void setPrtList(List<PrtEntitySearchExtBean> prtList) {
        this.prtList = prtList;
    }


    public List<SolrParentCatBean> getCatgoryList() {
        return catgoryList;
    }

    public void setCatgoryList(List<SolrParentCatBean> catgoryList) {
        this.catgoryList = catgoryList;
    }


    public List<SolrFacetBean> getAttributesList() {
        return attributesList;
    }

    public void setAttributesList(List<SolrFacetBean> attributesList) {
        this.attributesList = attributesList;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }


}

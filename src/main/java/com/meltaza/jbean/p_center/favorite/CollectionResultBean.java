/*
 * Result holder that carries a list of PrtEntity records beside BaseBean's fields; the setter
 * stores the given list reference without copying or checking it.
 */
package com.meltaza.jbean.p_center.favorite;

import com.meltaza.jbean.BaseBean;

import java.util.List;

// ///////////////////////////////////////////////////////////////////////////
// WebService Result Bean
// ///////////////////////////////////////////////////////////////////////////
public class CollectionResultBean extends BaseBean {
    private List<PrtEntity> prt;

    public List<PrtEntity> getPrt() {
        return prt;
    }

    public void setPrt(List<PrtEntity> prt) {
        this.prt = prt;
    }
}

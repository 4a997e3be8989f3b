/*
 * Response bean that extends BaseBean with a single CmallOem, null until setOemDetails runs.
 */
package com.meltaza.jbean.b2border;

import com.meltaza.jbean.BaseBean;

public class OemDetailsResultBean extends BaseBean {
	private CmallOem oemDetails;

	public CmallOem getOemDetails() {
		return oemDetails;
	}

	public void setOemDetails(CmallOem oemDetails) {
		this.oemDetails = oemDetails;
	}

}

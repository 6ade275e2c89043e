/*
 * Subclass of BaseResponseBean that adds one page of bids as its content.
 */
package com.zx.logistic.bean;

public class SelectBidBean extends BaseResponseBean {

	public SelectBidContentBean content;

	public SelectBidContentBean getContent() {
		return content;
	}

	public void setContent(SelectBidContentBean content) {
		this.content = content;
	}

}

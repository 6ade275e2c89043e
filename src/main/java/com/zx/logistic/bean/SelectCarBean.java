/*
 * Subclass of BaseResponseBean that adds one page of car source records as its content.
 */
package com.zx.logistic.bean;

public class SelectCarBean extends BaseResponseBean{
	
	public SelectCarContentBean content;

	public SelectCarContentBean getContent() {
		return content;
	}

	public void setContent(SelectCarContentBean content) {
		this.content = content;
	}

}

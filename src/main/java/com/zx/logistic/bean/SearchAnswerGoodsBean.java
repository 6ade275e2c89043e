/*
 * Subclass of BaseResponseBean that adds one page of goods search results as its content.
 */
package com.zx.logistic.bean;

public class SearchAnswerGoodsBean extends BaseResponseBean{
	
	public SearchAnswerGoodsContentBean content;

	public SearchAnswerGoodsContentBean getContent() {
		return content;
	}

	public void setContent(SearchAnswerGoodsContentBean content) {
		this.content = content;
	}

}

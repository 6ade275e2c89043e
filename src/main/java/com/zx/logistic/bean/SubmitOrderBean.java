/*
 * Subclass of BaseResponseBean whose content is a SubmitOrderContentBean, a type that declares no
 * fields.
 */
package com.zx.logistic.bean;

public class SubmitOrderBean extends BaseResponseBean{
	
	public SubmitOrderContentBean content;

	public SubmitOrderContentBean getContent() {
		return content;
	}

	public void setContent(SubmitOrderContentBean content) {
		this.content = content;
	}

}

/*
 * Extends BaseResponseBean with an EchoDataContentBean held in a public content field.
 */
package com.zx.logistic.bean;

public class EchoDataBean extends BaseResponseBean {
	public EchoDataContentBean content;

	public EchoDataContentBean getContent() {
		return content;
	}

	public void setContent(EchoDataContentBean content) {
		this.content = content;
	}

	
}

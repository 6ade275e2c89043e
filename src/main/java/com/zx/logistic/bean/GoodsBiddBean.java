/*
 * Extends BaseResponseBean with a GoodsBiddContentBean that is exposed both as a public field and
 * through accessors.
 */
package com.zx.logistic.bean;

public class GoodsBiddBean extends BaseResponseBean {
	public GoodsBiddContentBean content;

	public GoodsBiddContentBean getContent() {
		return content;
	}

	public void setContent(GoodsBiddContentBean content) {
		this.content = content;
	}
}

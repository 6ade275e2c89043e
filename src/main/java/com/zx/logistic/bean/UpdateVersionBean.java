/*
 * Subclass of BaseResponseBean whose content holds a list of configuration entries.
 */
package com.zx.logistic.bean;

public class UpdateVersionBean extends BaseResponseBean{
	
	public UpdateVersionContentBean content;

	public UpdateVersionContentBean getContent() {
		return content;
	}

	public void setContent(UpdateVersionContentBean content) {
		this.content = content;
	}

}

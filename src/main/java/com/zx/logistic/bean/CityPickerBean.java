/*
 * Extends BaseResponseBean with a public content field holding the city picker data, which is also
 * reachable through accessors.
 */
package com.zx.logistic.bean;

public class CityPickerBean extends BaseResponseBean {
	public CityPickerContentBean content;

	public CityPickerContentBean getContent() {
		return content;
	}

	public void setContent(CityPickerContentBean content) {
		this.content = content;
	}
}

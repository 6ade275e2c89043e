/*
 * Extends BaseResponseBean with a content field that is public and also exposed through accessors.
 */
package com.zx.logistic.bean;

public class CarTypePickerBean extends BaseResponseBean{
	public CarTypePickerContentBean content;

	public CarTypePickerContentBean getContent() {
		return content;
	}

	public void setContent(CarTypePickerContentBean content) {
		this.content = content;
	}
}

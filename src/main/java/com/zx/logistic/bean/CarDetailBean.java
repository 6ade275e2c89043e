/*
 * Response wrapper whose content holds the car detail items and a row count, and stays null if
 * unset.
 */
package com.zx.logistic.bean;

public class CarDetailBean extends BaseResponseBean {

	private CarDetailContentBean content;

	public CarDetailContentBean getContent() {
		return content;
	}
}

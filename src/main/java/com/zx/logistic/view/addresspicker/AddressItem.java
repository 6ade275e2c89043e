/*
 * A mutable code/name pair with no validation; AddressPickerCache reads only the name.
 */
package com.zx.logistic.view.addresspicker;

/**
 * 地区项：名称和编码
 */
public class AddressItem {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

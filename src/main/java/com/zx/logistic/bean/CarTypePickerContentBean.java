/*
 * Wraps the car-type picker item list in a capitalised field; the setter stores the given list
 * reference as is.
 */
package com.zx.logistic.bean;

import java.util.List;

public class CarTypePickerContentBean {
	 List<CarTypePickerItemBean> SysStaticDatas;

	public List<CarTypePickerItemBean> getSysStaticDatas() {
		return SysStaticDatas;
	}

	public void setSysStaticDatas(List<CarTypePickerItemBean> sysStaticDatas) {
		SysStaticDatas = sysStaticDatas;
	}
	
}

/*
 * Maps a vehicle-type display text to its numeric code, using the "VEHICLE_TYPE" name-to-value map
 * from SysStaticDataDbUtil.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

/**
 * 一个根据车辆类型文字, 返回车辆类型标识码的工具类
 */
public class VehicleTypeLookup {

	private SysStaticDataDbUtil dictionary;
	private Context context;

	public VehicleTypeLookup(Context context) {
		this.context = context;
		this.dictionary = SysStaticDataDbUtil.getInstance(context);
	}

	/**
	 * 根据车辆类型文字, 返回车辆类型标识码
	 */
	public int lookupTypeCode(String typeText) {
		Map<?, ?> typeCodes = dictionary
				.queryNameValueMap("VEHICLE_TYPE");
		// The map is read again on each call. Text with no entry gives null, and parseInt then
		// throws NumberFormatException.
		return Integer.parseInt((String) typeCodes.get(typeText));
	}
}

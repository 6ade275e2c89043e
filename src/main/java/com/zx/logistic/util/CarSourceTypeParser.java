/*
 * Maps a car source type name to its numeric code through the CAR_SOURCE_TYPE dictionary held by
 * SysStaticDataDbUtil.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

public class CarSourceTypeParser {
	
	private Context context;
	private SysStaticDataDbUtil dictionary;
	
	public CarSourceTypeParser(Context context) {
		this.context = context;
		dictionary = SysStaticDataDbUtil.getInstance(context);
	}
	
	public int getCarSourceType(String name) {
		Map<String, String> carSourceTypeMap = dictionary.queryNameValueMap("CAR_SOURCE_TYPE");

		String carSourceTypeValue = carSourceTypeMap.get(name);
		// An empty value gives -1, but a name absent from the map yields null, which passes this
		// check and makes parseInt throw NumberFormatException.
		if (!"".equals(carSourceTypeValue)) {
			return Integer.parseInt(carSourceTypeValue);
		} else {
			return -1;
		}
	}
}

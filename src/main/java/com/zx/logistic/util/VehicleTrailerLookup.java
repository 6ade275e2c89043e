/*
 * Maps a vehicle-trailer display text to its numeric code, using the "VEHI_TRAILER" name-to-value
 * map from SysStaticDataDbUtil.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

/**
 * 一个根据车辆挂靠文字, 返回车辆挂靠标识码的工具类
 */
public class VehicleTrailerLookup {

	private SysStaticDataDbUtil dictionary;
	private Context context;

	public VehicleTrailerLookup(Context context) {
		this.context = context;
		this.dictionary = SysStaticDataDbUtil.getInstance(context);
	}

	/**
	 * 根据车辆挂靠文字, 返回车辆挂靠标识码
	 */
	public int lookupTrailerCode(String trailerText) {
		Map<?, ?> trailerCodes = dictionary
				.queryNameValueMap("VEHI_TRAILER");
		// The map is queried on every call. Text with no entry gives null, and Integer.parseInt
		// then throws NumberFormatException.
		return Integer.parseInt((String) trailerCodes.get(trailerText));
	}

}

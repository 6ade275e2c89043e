/*
 * Looks up a vehicle status key in the VEHICLE_STATUS dictionary and returns its numeric code.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

public class VehicleStatusParser {
	
	private Context context;
	private SysStaticDataDbUtil dictionary;
	
	public VehicleStatusParser(Context context) {
		this.context = context;
		dictionary = SysStaticDataDbUtil.getInstance(context);
	}

	public int getVehicleStatus(String key) {
		Map<String, String> vehicleStatusMap = dictionary.queryNameValueMap("VEHICLE_STATUS");

		String vehicleStatusValue = vehicleStatusMap.get(key);
		// A key missing from the map passes null to parseInt, which throws NumberFormatException;
		// there is no fallback value.
		return Integer.parseInt(vehicleStatusValue);

	}
}

/*
 * Looks up a vehicle length name in the VEHICLE_LENGTH dictionary and returns it as a float.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

public class VehicleLengthParser {

	private Context context;
	private SysStaticDataDbUtil dictionary;

	public VehicleLengthParser(Context context) {
		this.context = context;
		dictionary = SysStaticDataDbUtil.getInstance(context);
	}

	public float getVehicleLength(String name) {
		Map<String, String> vehicleLengths = dictionary.queryNameValueMap("VEHICLE_LENGTH");
		
		// A name missing from the map passes null to Float.parseFloat, which throws
		// NullPointerException.
		return Float.parseFloat(vehicleLengths.get(name));
	}
}

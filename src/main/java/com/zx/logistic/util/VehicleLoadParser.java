/*
 * Looks up a vehicle load name in the VEHICLE_LOAD dictionary and returns its numeric code.
 */
package com.zx.logistic.util;

import android.content.Context;

import com.zx.logistic.cache.SysStaticDataDbUtil;

import java.util.Map;

public class VehicleLoadParser {
	
	private Context context;
	private SysStaticDataDbUtil dictionary;
	
	public VehicleLoadParser(Context context) {
		this.context = context;
		dictionary = SysStaticDataDbUtil.getInstance(context);
	}
	
	public int getVehicleLoad(String name) {
		Map<String, String> vehicleLoadNames = dictionary.queryNameValueMap("VEHICLE_LOAD");
		
		String vehicleLoad = vehicleLoadNames.get(name);
		// A name missing from the map passes null to parseInt, which throws NumberFormatException;
		// no default is returned.
		return Integer.parseInt(vehicleLoad);
	}
}

/*
 * Turns province, city and district names into numeric ids using name-to-id maps from the city
 * data cache, fetching the relevant map on every call. Each level keeps its own last id, so a
 * failed lookup at one level falls back only to that level's previous result.
 */
package com.zx.logistic.util;

import android.content.Context;

public class AddressIdResolver {
	private Context context;
	private com.zx.logistic.cache.CityDataDbUtil addressCache;

	// last resolved ids, returned again when a lookup finds no value
	private int provinceId;
	private int cityId;
	private int districtId;

	public AddressIdResolver(Context context) {
		this.context = context;
		addressCache = com.zx.logistic.cache.CityDataDbUtil.getInstance(context);
	}

	public int getProvinceId(String name) {
		String provinceIdValue = addressCache.queryProvinceIds().get(name);
		// Null, empty and the literal text "null" all count as no value; before any successful
		// lookup the getter returns 0, the field's default.
		if (provinceIdValue != null && !"".equals(provinceIdValue) && !"null".equals(provinceIdValue)) {
			// A non-numeric value makes parseInt throw NumberFormatException and leaves the stored
			// id unchanged.
			provinceId = Integer.parseInt(provinceIdValue);
		}
		Logger.debug("GetAddressId", "provinceAddress---------------" + provinceIdValue);
		return provinceId;
	}

	public int getCityId(String name) {
		String cityIdValue = addressCache.queryCityIds().get(name);
		// Example: a known name resolving to "12" returns 12, then an unknown name returns 12
		// again, while province and district ids are unaffected.
		if (cityIdValue != null && !"".equals(cityIdValue) && !"null".equals(cityIdValue)) {
			cityId = Integer.parseInt(cityIdValue);
		}
		Logger.debug("GetAddressId", "provinceAddress---------------" + cityIdValue);
		return cityId;
	}

	public int getDistrictId(String name) {
		String districtIdValue = addressCache.queryDistrictIds().get(name);
		// Same rule as the province lookup: a missing or blank value returns the last district id,
		// initially 0.
		if (districtIdValue != null && !"".equals(districtIdValue) && !"null".equals(districtIdValue)) {
			districtId = Integer.parseInt(districtIdValue);
		}
		Logger.debug("GetAddressId", "provinceAddress---------------" + districtIdValue);
		return districtId;
	}
}

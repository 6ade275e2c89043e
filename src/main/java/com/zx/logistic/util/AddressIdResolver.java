package com.zx.logistic.util;

import android.content.Context;

/**
 * Resolves names to ids through the city cache, which is re-queried on every call.
 */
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

	/**
	 * A miss returns the previous hit for this instance, or 0 if there has been none.
	 */
	public int getProvinceId(String name) {
		String provinceAddress = addressCache.queryProvinceIds().get(name);
		// Blank values and the literal text "null" leave the stored id unchanged. A non-numeric
		// value throws NumberFormatException.
		if (provinceAddress != null && !"".equals(provinceAddress) && !"null".equals(provinceAddress)) {
			provinceId = Integer.parseInt(provinceAddress);
		}
		Logger.debug("GetAddressId", "provinceAddress---------------" + provinceAddress);
		return provinceId;
	}

	public int getCityId(String name) {
		String cityAddress = addressCache.queryCityIds().get(name);
		if (cityAddress != null && !"".equals(cityAddress) && !"null".equals(cityAddress)) {
			cityId = Integer.parseInt(cityAddress);
		}
		Logger.debug("GetAddressId", "provinceAddress---------------" + cityAddress);
		return cityId;
	}

	public int getDistrictId(String name) {
		String districtAddress = addressCache.queryDistrictIds().get(name);
		if (districtAddress != null && !"".equals(districtAddress) && !"null".equals(districtAddress)) {
			districtId = Integer.parseInt(districtAddress);
		}
		Logger.debug("GetAddressId", "provinceAddress---------------" + districtAddress);
		return districtId;
	}
}

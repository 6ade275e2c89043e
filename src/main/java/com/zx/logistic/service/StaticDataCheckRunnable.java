/*
 * Runs on its own thread to make sure the city table is filled from the bundled asset. It then
 * picks how to refresh static data from the lastCheckStaticData timestamp in the service's
 * preferences.
 */
package com.zx.logistic.service;

import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.zx.logistic.util.Logger;

class StaticDataCheckRunnable implements Runnable {
	
	final SysStaticDataService service;
	
	StaticDataCheckRunnable(SysStaticDataService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Logger.debug("SysStaticDataService", "cityDbUtil.hasCityData():" + service.cityDbUtil.hasCityData());
		boolean cityDataPrepared = service.prefs.getBoolean("isDataPrepared", false);
		
		// If hasCityData is false, the asset is loaded again. Otherwise the table is cleared
		// and reloaded only while isDataPrepared is unset.
		if (!service.cityDbUtil.hasCityData()) {
			Log.d("SysStaticDataService", "cityDBUtil");
			service.loadCityData();
		} else if (!cityDataPrepared) {
			boolean clear = service.cityDbUtil.clearCityData();
			System.out.println("clear:" +clear);
			service.loadCityData();
		}
		
		long lastCheckStaticTime = service.prefs.getLong("lastCheckStaticData", -1);
		Logger.debug("SysStaticDataService", "lastCheckStaticTime:" + lastCheckStaticTime);
		// -1 means no check was ever recorded, so every type is fetched and the time is stored
		// now. A stamp from an earlier day hands the decision to the server's cache-ident config.
		// A stamp from today only refills types that are missing or not marked prepared.
		if (lastCheckStaticTime == -1) {
			for (String typeItem : service.staticDataTypes) {
				service.fetchStaticData(typeItem);
			}
			
			SharedPreferences.Editor editor = service.prefs.edit();
			editor.putLong("lastCheckStaticData", System.currentTimeMillis());
			editor.commit();
		} else if (!DateUtils.isToday(lastCheckStaticTime)) {
			Logger.debug("SysStaticDataService", "not today");
			service.fetchCacheIdentConfig();
		} else {
			Logger.debug("SysStaticDataService", "today");
			
			service.checkStaticDataPrepared();
		}
	}
}

/*
 * Listens for connectivity changes on behalf of the service, records availability in
 * AppConfig.isNetworkAvailable and, when a network is up, restarts the service's data checks.
 */
package com.zx.logistic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.Logger;

class ConnectivityReceiver extends BroadcastReceiver {
	
	final SysStaticDataService service;

	ConnectivityReceiver(SysStaticDataService service) {
		super();
		this.service = service;
	}
	
	// 监听网络是否可用
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connMgr = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		String action = intent.getAction();
		
		Logger.debug("SysStaticDataService", "onReceive action: " + action);

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				AppConfig.isNetworkAvailable = true;
				// locationDist stays 0 until a non-empty value is loaded, so its config is
				// requested again on each connect until then.
				if (SysStaticDataService.locationDist == 0) {
					service.fetchLocationDistConfig();
				}
				// Each available-network broadcast starts a new check thread.
				service.startCityDataCheck();
				
				Logger.debug("SysStaticDataService", "onReceive AppConstants.NET_FLAG is true");
			} else {
				// Only the flag changes when offline, and no requests are started.
				AppConfig.isNetworkAvailable = false;
				Logger.debug("SysStaticDataService", "onReceive AppConstants.NET_FLAG is false");
			}
		}
	}
}

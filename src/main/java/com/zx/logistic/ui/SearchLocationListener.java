package com.zx.logistic.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zx.logistic.service.SysStaticDataService;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.util.Logger;

/**
 * Handles location fixes. Each non-null fix becomes MapViewActivity.currentLocation before any
 * other step.
 */
public class SearchLocationListener implements BDLocationListener{
	final SearchMode_IndexActivity activity;

	public SearchLocationListener(SearchMode_IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null){
			MapViewActivity.currentLocation = location;
			// Reverse geocoding runs only for the first fix after firstLoad is set.
			if(activity.firstLoad){
				activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
				activity.firstLoad=false;
			}
			if(!activity.locationReported){
				activity.lastLocation=location;
				// A lastPostTime of 0 means nothing has been posted yet, so the first fix posts
				// at once; later fixes post at most once per 60 s.
				if(activity.lastPostTime==0){
					Logger.debug(SearchMode_IndexActivity.logTag, "lastTime");
					activity.lastPostTime=System.currentTimeMillis();
					activity.postLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
				}else if(System.currentTimeMillis()-activity.lastPostTime>60000){
					activity.lastPostTime=System.currentTimeMillis();
					activity.postLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
				}
			}else{
				long lastLocationTime=activity.preferences.getLong("lastLocationTime", 0);
				Logger.debug(SearchMode_IndexActivity.logTag, "lastLocationListennerTime:"+lastLocationTime);
				long delta=System.currentTimeMillis()-lastLocationTime;
				Logger.debug(SearchMode_IndexActivity.logTag, "delta:"+delta);
				// While locationReported, a fix is handled only if over 5 minutes (300000 ms) have
				// passed since lastLocationTime. A missing value reads as 0, so the first fix
				// passes.
				if(delta>5*60*1000){
					// locationDist 0 selects loadLocationConfig; any other value goes to
					// onLocationChanged.
					if(SysStaticDataService.locationDist==0){
						activity.loadLocationConfig(location);
					}else{
						activity.onLocationChanged(location);
					}
					
				}
			
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

}

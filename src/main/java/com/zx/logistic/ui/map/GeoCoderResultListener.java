/*
 * Receives Baidu geocoding results for the map screen. A reverse result is logged, and then a null
 * result or one with any error returns early; a successful result also does nothing further.
 * Forward geocoding results are ignored.
 */
package com.zx.logistic.ui.map;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zx.logistic.util.Logger;

class GeoCoderResultListener implements OnGetGeoCoderResultListener {
	final MapViewActivity activity;

	GeoCoderResultListener(MapViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		Logger.debug("tmp", "onGetReverseGeoCodeResult result: "+result);
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}
}

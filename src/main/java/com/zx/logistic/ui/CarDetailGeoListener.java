/*
 * Receives geocoding results for CarDetailActivity and only acts on reverse lookups. A successful
 * lookup stores the resolved address on the activity and shows it in addressText.
 */
package com.zx.logistic.ui;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zx.logistic.util.Logger;

class CarDetailGeoListener implements OnGetGeoCoderResultListener {

	final CarDetailActivity activity;

	CarDetailGeoListener(CarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or any error code is only logged, which leaves addressText as it was.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Logger.debug("CarDetailActivity", "error");
			return;
		} else {
			activity.address = result.getAddress();
			Logger.debug("CarDetailActivity", "detailAddress:"
					+ activity.address);
			activity.addressText.setText(activity.address);
		}
	}

}

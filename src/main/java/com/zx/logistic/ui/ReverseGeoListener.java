/*
 * Receives reverse-geocoding answers for GoodsDetailActivity. A result with no error puts its
 * address into addressTV; a null or failed result is only logged, and the view keeps its earlier
 * text. Forward geocoding results are ignored.
 */
package com.zx.logistic.ui;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zx.logistic.util.Logger;

class ReverseGeoListener implements OnGetGeoCoderResultListener {
	final GoodsDetailActivity activity;

	ReverseGeoListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR) {
			String detailAddress = result.getAddress();
			Logger.debug("GoodsDetailActivity", "detailAddress:"
					+ detailAddress);
			activity.addressTV.setText(detailAddress);
		} else {
			Logger.debug("GoodsDetailActivity", "error");
		}

	}
}

/*
 * Closes any open info window when the bare map is tapped. It also clears the activity's
 * reference, so the next marker click builds a new window. POI taps return false.
 */
package com.zx.logistic.ui.map;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

// 为了关闭已经弹出的infoWindow而设。
class MapClickListener implements OnMapClickListener {
	final MapViewActivity activity;

	MapClickListener(MapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		activity.baiduMap.hideInfoWindow();
		activity.infoWindow = null;
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}

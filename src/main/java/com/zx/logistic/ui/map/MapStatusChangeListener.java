package com.zx.logistic.ui.map;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusChangeListener implements OnMapStatusChangeListener {
	final MapViewActivity activity;

	MapStatusChangeListener(MapViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 地图状态发生变化
	 */
	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		// While the map moves, the centre marker (once a position has been shown) follows its
		// target. Loading nearby info waits for the finish callback, so it runs once per gesture.
		if (activity.centerMarker != null)
			activity.centerMarker.setPosition(mapStatus.target);
		activity.currentLatLng = mapStatus.target;
	}

	/**
	 * 地图状态改变结束
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		LatLng ll = mapStatus.target;
		double latitude = ll.latitude;
		double longitude = ll.longitude;
		activity.currentLatLng = ll;
		activity.loadAroundInfo(latitude, longitude);
	}

	/**
	 * 地图状态开始改变（此时可能由用户触摸整个地图引起的）
	 */
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}
}

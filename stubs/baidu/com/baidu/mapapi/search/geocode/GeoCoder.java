// Stand-in for the Baidu geocoding SDK: reverse geocoding against a small table of district
// centres (names as in the app's assets/address.json). Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	// province, city, district, latitude, longitude
	static final Object[][] PLACES = {
		{"北京市", "北京市", "东城区", 39.9288, 116.4160},
		{"北京市", "北京市", "朝阳区", 39.9215, 116.4431},
		{"北京市", "北京市", "海淀区", 39.9599, 116.2981},
		{"上海市", "上海市", "黄浦区", 31.2317, 121.4846},
		{"上海市", "上海市", "浦东新区", 31.2215, 121.5447},
		{"河南省", "郑州市", "中原区", 34.7480, 113.6130},
		{"河南省", "郑州市", "二七区", 34.7245, 113.6400},
		{"河南省", "郑州市", "金水区", 34.7800, 113.6700},
		{"河南省", "洛阳市", "老城区", 34.6830, 112.4690},
		{"河南省", "洛阳市", "西工区", 34.6600, 112.4370},
		{"广东省", "广州市", "越秀区", 23.1290, 113.2670},
		{"广东省", "广州市", "天河区", 23.1245, 113.3612},
		{"广东省", "深圳市", "福田区", 22.5410, 114.0550},
		{"广东省", "深圳市", "南山区", 22.5330, 113.9300},
	};

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = find(option.location);
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	static ReverseGeoCodeResult find(LatLng ll) {
		Object[] best = null;
		double bestDist = Double.MAX_VALUE;
		double cos = Math.cos(Math.toRadians(ll.latitude));
		for (Object[] p : PLACES) {
			double dLat = (Double) p[3] - ll.latitude;
			double dLng = ((Double) p[4] - ll.longitude) * cos;
			double dist = dLat * dLat + dLng * dLng;
			if (dist < bestDist) {
				bestDist = dist;
				best = p;
			}
		}
		if (best == null) {
			return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
		}
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.province = (String) best[0];
		detail.city = (String) best[1];
		detail.district = (String) best[2];
		// The address is only province, city and district, with the city left out when it repeats
		// the province (北京市 and 东城区 give 北京市东城区); the Baidu service's address also names the
		// street.
		String address = detail.province + (detail.city.equals(detail.province) ? "" : detail.city) + detail.district;
		return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address, detail);
	}
}

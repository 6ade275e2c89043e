/*
 * Builds and shows the info window for a tapped map marker. It closes any open window and asks the
 * activity to add a marker at the tapped point. It then looks up the car or goods record at that
 * point by the activity's tab type and fills a layout from it. Tapping the filled window opens the
 * matching detail screen through CarDetailClickListener or GoodsDetailClickListener, which reach
 * the activity through this object.
 */
package com.zx.logistic.ui.map;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zx.logistic.R;
import com.zx.logistic.bean.CarInfo;
import com.zx.logistic.bean.GoodsInfo;
import com.zx.logistic.http.image.ImageLoader;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.GeoUtil;
import com.zx.logistic.util.Logger;

// 用于地图上标记物点击事件， 为了弹出物流车或货的详细信息
class MarkerClickListener implements OnMarkerClickListener {
	final MapViewActivity activity;

	MarkerClickListener(MapViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 此处是为了解决后台返回null字符串，在前台不显示任何内容
	 */
	private String nullToEmpty(String str) {
		if ("null".equals(str)) {

			return "";
		}

		return str;
	}

	// 点击框中的默认详细信息
	@Override
	public boolean onMarkerClick(Marker marker) {
		Logger.debug("MapViewActivity", "onMarkerClick");
		// Clearing infoWindow here lets the null check below build a window from this click's
		// layout.
		activity.baiduMap.hideInfoWindow();
		activity.infoWindow = null;
		LinearLayout mapInfoLL;
		LatLng targetLatLng = marker.getPosition();

		// 将标记物添加到地图上
		activity.addMarkerAt(targetLatLng);

		// 设置弹出框的内容，从地图信息框map_detail_info.xml中生成
		View contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.map_detail_info, null);

		mapInfoLL = (LinearLayout) contentView.findViewById(R.id.mapInfoLL);
		ImageView iconIV = (ImageView) contentView.findViewById(R.id.iconIV);

		TextView nameTV = (TextView) contentView.findViewById(R.id.nameTV);
		TextView typeTV = (TextView) contentView.findViewById(R.id.typeTV);
		TextView disanceTV = (TextView) contentView.findViewById(R.id.disanceTV);
		ImageView authorityIV = (ImageView) contentView.findViewById(R.id.authorityIV);
		ImageView carIV = (ImageView) contentView.findViewById(R.id.carIV);

		// The offset is the truck icon's pixel height plus 5. It is later negated and scaled by
		// densityScale so the window sits above the marker. For example, height 60 and scale 1.5
		// give -97.5, which the int cast truncates to -97.
		int infowindowVerticalOffset = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map_label_truck)
				.getHeight() + 5;

		// The coordinates are passed in the text form String.valueOf prints, and that is what
		// findCarInfo and findGoodsInfo receive to match a record.
		String latitude = String.valueOf(targetLatLng.latitude);
		String longitude = String.valueOf(targetLatLng.longitude);

		// Tab types 0 and 1 show car records, and 2 and 3 show goods records. Any other value
		// leaves the layout unfilled, but the window is still shown.
		if (activity.tabType == 1 || activity.tabType == 0) {// 如果所选标签为货车信息
			nameTV.setTextColor(AppUtil.getColor(R.color.map_car_name));

			// 从carInfos数组中根据标记的坐标找到对应下标
			final CarInfo carInfo = activity.findCarInfo(latitude, longitude);

			// With no matching car, the window shows the layout's defaults and has no click
			// listener.
			if (carInfo != null) {

				final String carSourceId = carInfo.getCarSourceId();
				ImageLoader.displayCopy(iconIV, carInfo.getUrl());
				nameTV.setText(nullToEmpty(carInfo.getUserName()));
				typeTV.setText(nullToEmpty(carInfo.getVehicleLengthName()) + " "
						+ nullToEmpty(carInfo.getVehicleStatusName())+ " " +  nullToEmpty(carInfo.getVehicleTypeName()));

				// 添加距离
				Logger.debug("MapViewActivity",
						"curLoc.getLongitude():" + MapViewActivity.currentLocation.getLongitude()
								+ ",curLoc.getLatitude():" + MapViewActivity.currentLocation.getLatitude()
								+ ",ll.longitude:" + targetLatLng.longitude + ",ll.latitude:" + targetLatLng.latitude);
				// The distance runs from the shared static currentLocation to the tapped marker,
				// not from the map centre.
				disanceTV.setText(GeoUtil.formatDistance(MapViewActivity.currentLocation.getLongitude(),
						MapViewActivity.currentLocation.getLatitude(), targetLatLng.longitude, targetLatLng.latitude));

				/* 点击弹出的货车详情框让其跳转到货车详情页面 */
				mapInfoLL.setOnClickListener(new CarDetailClickListener(this,carSourceId));
				
			}

		} else if (activity.tabType == 3 || activity.tabType == 2) {// 如果所选标签为货源信息
			nameTV.setTextColor(AppUtil.getColor(R.color.map_good_owner));
			// 从goodsInfos数组中根据标记的坐标找到对应下标
			GoodsInfo goodsInfo = activity.findGoodsInfo(latitude, longitude);

			if (goodsInfo != null) {
				final String goodsId = goodsInfo.getGoodsId();
				ImageLoader.displayCopy(iconIV, goodsInfo.getUrl());
				nameTV.setText(nullToEmpty(goodsInfo.getUserName()));

				// The unit and unit name are joined without a space, unlike the other fields.
				typeTV.setText(nullToEmpty(goodsInfo.getGoodsTypeName()) + " " + nullToEmpty(goodsInfo.getUnit())
						+ nullToEmpty(goodsInfo.getUnitName()));

				Logger.debug("MapViewActivity",
						"curLoc.getLongitude():" + MapViewActivity.currentLocation.getLongitude()
								+ ",curLoc.getLatitude():" + MapViewActivity.currentLocation.getLatitude()
								+ ",ll.longitude:" + targetLatLng.longitude + ",ll.latitude:" + targetLatLng.latitude);
				disanceTV.setText(GeoUtil.formatDistance(MapViewActivity.currentLocation.getLongitude(),
						MapViewActivity.currentLocation.getLatitude(), targetLatLng.longitude, targetLatLng.latitude));

				/* 点击弹出的货源详情框让其跳转到货源详情页面 */
				mapInfoLL.setOnClickListener(new GoodsDetailClickListener(this,goodsId));
			}

		}

		if (activity.infoWindow == null) {
			activity.infoWindow = new InfoWindow(contentView, marker.getPosition(),
					(int) (-infowindowVerticalOffset * activity.densityScale));
		}

		// 让infoWindow显示到地图上
		activity.baiduMap.showInfoWindow(activity.infoWindow);
		// Returning true reports the marker click as handled.
		return true;
	}

}

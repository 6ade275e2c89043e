/*
 * Shows one location on a Baidu map, read from the launching intent's latitude and longitude
 * extras, and offers zoom, locate, refresh and publish buttons. onCreate reads the extras and
 * builds the views and map. The marker is first drawn by onResume, which calls refreshLocation.
 * Each redraw clears the map and adds one marker, with its icon chosen from fromOrder, isCarDetail
 * and whether the point is the user's own position. The publish buttons go through register or
 * complete-info dialogs, and onActivityResult turns the returned request codes into the next
 * screen.
 */
package com.zx.logistic.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.BaseTitleActivity;
import com.zx.logistic.ui.PublishCarSourceActivity;
import com.zx.logistic.ui.PublishGoodsSourceActivity;
import com.zx.logistic.ui.RegistStep2Activity;
import com.zx.logistic.ui.RegistStep3Activity;
import com.zx.logistic.util.AppUtil;
import com.zx.logistic.util.DialogUtil;
import com.zx.logistic.util.IntentUtil;
import com.zx.logistic.util.Logger;

/**
 * Handles clicks for its own buttons and the header back controls.
 */
public class MyLocationActivity extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * True when opened with the "isfromOrder" extra. Such screens use only the location icon and
	 * register no marker click listener.
	 */
	private boolean fromOrder;
	private ImageView zoomInIV, zoomOutIV;
	private Button publishCarBT, publishGoodsBT;
	private MapView mapView;
	private int screenWidth;
	private ImageView locationIV;
	private ImageView refreshIV;
	/**
	 * This instance's map. onDestroy sets it to null, and the other callers check for null before
	 * using it.
	 */
	BaiduMap map = null;
	float mapScale = 1.0f;

	InfoWindow infoWindow = null;
	/**
	 * Coordinates as strings from the extras. An empty value means none was given, and
	 * refreshLocation then only shows a toast.
	 */
	private String latitude = "";
	private String longitude = "";
	private LocationMode locationMode;
	private Marker marker;
	private OverlayOptions markerOptions;
	/**
	 * All three icons are recycled in onDestroy.
	 */
	BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_position);
	BitmapDescriptor goodsIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_label_goods);
	BitmapDescriptor truckIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_label_truck);
	/**
	 * Picks the truck icon over the goods icon for points that are not the user's own.
	 */
	boolean isCarDetail = false;
	String vehicleTypeName, vehicleLengthName, vehicleStatusName, url, userName;
	private String carSourceId;
	String goodsTypeName, unitName;
	private String goodsId;

	// 地图上标记物的点击事件
	OnMarkerClickListener markerClickListener = new MarkerClickListener2(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When isLoggedIn is false, no result leads anywhere and it is passed straight to super. 105
		// and 106 come from the register dialog. 141 and 142 come from the complete-info dialog or
		// startRegistActivity.
		if (AppConfig.isLoggedIn) {
			switch (requestCode) {
			case 105:
				// Profile state "Y" goes straight to publishing. Anyone else is sent to the
				// complete-info screen under 141 or 142, and a RESULT_OK from that screen then
				// opens publishing.
				if (AppConfig.profileComplete.equals("Y")) {
					IntentUtil.startActivity(this, PublishCarSourceActivity.class);
				} else {
					startRegistActivity(141);
				}
				break;

			case 106:
				if (AppConfig.profileComplete.equals("Y")) {
					IntentUtil.startActivity(this, PublishGoodsSourceActivity.class);
				} else {
					startRegistActivity(142);
				}
				break;
			case 141:
				if (resultCode == RESULT_OK) {
					IntentUtil.startActivity(this, PublishCarSourceActivity.class);
				}
				break;
			case 142:
				if (resultCode == RESULT_OK) {
					IntentUtil.startActivity(this, PublishGoodsSourceActivity.class);
				}
				break;
			default:
				break;
			}
		}
		// super runs for every result, whether or not it was handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		zoomInIV = (ImageView) findViewById(R.id.mapZoomInIV);
		zoomOutIV = (ImageView) findViewById(R.id.mapZoomOutIV);
		locationIV = (ImageView) findViewById(R.id.mapLocationIV);
		refreshIV = (ImageView) findViewById(R.id.mapRefreshIV);
		publishCarBT = (Button) findViewById(R.id.mapPublishCarBT);
		publishGoodsBT = (Button) findViewById(R.id.mapPublishGoodsBT);
		initMap();
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// For example, a density of 3.0 gives a mapScale of 1.5.
		mapScale = metric.density / 2.0f;

		mapView = (MapView) findViewById(R.id.mapView);
		map = mapView.getMap();
		map.setMyLocationEnabled(true);
		locationMode = LocationMode.NORMAL;
		MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, null);

		map.setMyLocationConfigeration(config);
		if (!fromOrder)
			map.setOnMarkerClickListener(markerClickListener);
		// Hides the map view's built-in zoom control, found as its first ZoomControls child,
		// because the screen has its own zoom buttons. If no such child is found, nothing is
		// hidden.
		View zoomControl = null;
		for (int i = 0, size = mapView.getChildCount(); i < size; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoomControl = child;
				break;
			}
		}
		if (zoomControl != null) {
			zoomControl.setVisibility(View.GONE);
		}
	}

	/**
	 * 定位到地图上
	 */
	private void showLocation(double latitude, double longitude, boolean isCurrent) {
		Logger.debug("MyLocationActivity", "latitude:" + latitude + ",longitude:" + longitude);
		LatLng ll = new LatLng(latitude, longitude);
		BitmapDescriptor icon;
		// fromOrder or isCurrent selects the location icon. Otherwise isCarDetail picks the truck
		// icon over the goods icon.
		if (fromOrder) {
			icon = locationIcon;
		} else {
			if (isCurrent) {
				icon = locationIcon;
			} else {
				if (isCarDetail) {
					icon = truckIcon;

				} else {
					icon = goodsIcon;
				}

			}

		}
		markerOptions = new MarkerOptions().position(ll).icon(icon);
		// The view first jumps to the point and then animates to zoom 18 on it. Both zoom buttons
		// are re-enabled because the zoom level has been reset.
		marker = (Marker) (map.addOverlay(markerOptions));
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(18).target(ll).build());
		map.animateMapStatus(u);
		zoomInIV.setEnabled(true);
		zoomOutIV.setEnabled(true);
	}

	/**
	 * 刷新地图控制点位置
	 */
	public void refreshLocation() {
		// Needs both coordinates and a live map. Clearing first keeps just one marker on screen.
		// isCurrent is false, so the icon follows the extras, not the user's position.
		if (!"".equals(latitude) && !"".equals(longitude) && map != null) {
			map.clear();
			showLocation(Double.valueOf(latitude), Double.valueOf(longitude), false);
		} else {
			AppUtil.showToast("没有获取到其定位信息", getApplicationContext());
		}

	}

	@Override
	public void onClick(View v) {
		MapStatusUpdate u = null;
		switch (v.getId()) {
		case R.id.mapZoomInIV:// 放大
			// Zooming in is allowed while the level is at most 18, so from 18.0 one more step is
			// taken. Above 18 the button is disabled until a zoom-out or a redraw enables it
			// again.
			if (map.getMapStatus().zoom <= 18.0f) {
				u = MapStatusUpdateFactory.zoomIn();
				map.setMapStatus(MapStatusUpdateFactory.zoomIn());
				zoomInIV.setEnabled(true);
				zoomOutIV.setEnabled(true);
			} else {
				Toast.makeText(AppUtil.getContext(), "已经放至最大！", Toast.LENGTH_SHORT).show();
				zoomInIV.setEnabled(false);
			}
			break;

		case R.id.mapZoomOutIV:// 缩小
			// Zooming out stops at level 4. At 4.0 or below the button is disabled and a toast is
			// shown.
			if (map.getMapStatus().zoom > 4.0f) {
				u = MapStatusUpdateFactory.zoomOut();

				map.setMapStatus(u);
				zoomOutIV.setEnabled(true);
				zoomInIV.setEnabled(true);

			} else {
				zoomOutIV.setEnabled(false);
				Toast.makeText(AppUtil.getContext(), "已经缩至最小！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mapLocationIV:// 定位地图
			// Centres on MapViewActivity's static current position with the location icon,
			// replacing any marker drawn from the extras.
			if (map != null) {
				map.clear();
				showLocation(Double.valueOf(MapViewActivity.currentLocation.getLatitude()),
						Double.valueOf(MapViewActivity.currentLocation.getLongitude()), true);
			}
			break;
		case R.id.mapRefreshIV:// 刷新地图显示位置
			refreshLocation();
			break;
		case R.id.mapPublishCarBT:// 报车源
			// When logged in, a "N" user is asked to complete their info under 141. Otherwise,
			// the register dialog is shown under 105.
			if (AppConfig.isLoggedIn) {
				if (AppConfig.profileComplete.equals("N")) {
					DialogUtil.showCompleteInfoDialog(this, 141);
				} else {
					IntentUtil.startActivity(this, PublishCarSourceActivity.class);
				}
			} else {
				DialogUtil.showRegisterDialog(this, 105);
			}

			break;
		case R.id.mapPublishGoodsBT:// 报货源
			if (AppConfig.isLoggedIn) {
				if (AppConfig.profileComplete.equals("N")) {
					DialogUtil.showCompleteInfoDialog(this, 142);
				} else {
					IntentUtil.startActivity(this, PublishGoodsSourceActivity.class);
				}
			} else {
				DialogUtil.showRegisterDialog(this, 106);
			}
			break;
		// The header back controls close the screen.
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 根据userType判断进行哪个完善信息页面
	 * 
	 * @param requestCode
	 *            请求code，当返回时，根据此code判断来自哪个页面的回调
	 */
	private void startRegistActivity(int requestCode) {
		Class<?> registActivity;
		// userType "3" or "9" opens step 2 and anything else opens step 3. The request code is
		// passed through so onActivityResult can tell the flows apart.
		if (AppConfig.userType.equals("3")
				|| AppConfig.userType.equals("9")) {
			registActivity = RegistStep2Activity.class;
		} else {
			registActivity = RegistStep3Activity.class;
		}
		Intent intent = new Intent(this, registActivity);
		startActivityForResult(intent, requestCode);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_location_map);
		setHeader(0, this, "定位", 0, null);
		Bundle bundle = getIntent().getExtras();
		// With no extras the coordinates stay empty, so the first refresh only shows a toast. An
		// order launch reads just the coordinates. Any other launch also reads the car or goods
		// detail fields.
		if (bundle != null) {

			if (bundle.getBoolean("isfromOrder")) {
				this.fromOrder = bundle.getBoolean("isfromOrder");
				this.latitude = bundle.getString("latitude");
				this.longitude = bundle.getString("longitude");
			} else {
				latitude = bundle.getString("latitude");
				longitude = bundle.getString("longitude");
				isCarDetail = bundle.getBoolean("isCarDetail", false);
				url = bundle.getString("url");
				userName = bundle.getString("userName");
				carSourceId = bundle.getString("carSourceId");
				vehicleLengthName = bundle.getString("vehicleLengthName");
				vehicleStatusName = bundle.getString("vehicleStatusName");
				vehicleTypeName = bundle.getString("vehicleTypeName");
				goodsId = bundle.getString("goodsId");
				goodsTypeName = bundle.getString("goodsTypeName");
				unitName = bundle.getString("unitName");
			}

		}
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		// initViews assigns the views, so it must run before their click listeners are set below.
		initViews();
		zoomInIV.setOnClickListener(this);
		zoomOutIV.setOnClickListener(this);
		locationIV.setOnClickListener(this);
		refreshIV.setOnClickListener(this);
		publishCarBT.setOnClickListener(this);
		publishGoodsBT.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Turns off the location layer and clears this screen's map so later callbacks skip it.
		// Then it releases the map view and recycles the three icons.
		if (map != null) {
			map.setMyLocationEnabled(false);// 关闭定位图层
			map = null;
		}
		mapView.onDestroy();
		mapView = null;
		locationIcon.recycle();
		goodsIcon.recycle();
		truckIcon.recycle();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();// 暂停地图的绘制
		super.onPause();

	}

	@Override
	protected void onResume() {
		mapView.onResume();
		// Turns the location layer back on after onStop and redraws the marker. This also runs
		// right after onCreate, so it draws the first marker.
		if (map != null) {
			map.setMyLocationEnabled(true);
			refreshLocation();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// 关闭定位图层
		if (map != null)
			map.setMyLocationEnabled(false);
		// Paired with onResume, which turns the location layer back on.
		super.onStop();
	}
}

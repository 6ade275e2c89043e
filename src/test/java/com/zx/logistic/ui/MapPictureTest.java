/*
 * Tests the map mode, the single-point map and list pictures against data placed in server.store.
 * The map tests find markers by converting a latitude and longitude into a screen point from the
 * map's current status. They keep tapping there until an info window with a click listener
 * appears, then follow where that window leads. They also check that zoom buttons change the zoom
 * by one step and that a second copy of a map screen, destroyed at once, leaves the first one
 * working.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.zx.logistic.R;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.ui.map.MyLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** 地图模式、单点地图、图片（jobs 32-34） */
public class MapPictureTest extends HomeFixture {

	/** Job 32：地图显示周边车源（40065），点标记出信息窗，点信息窗打开车源详情；切到货主看货源 */
	@Test
	public void mapShowsNearbySourcesAndOpensTheirDetail() {
		Store.User owner = user("13800000003", "王五", "34.8500", "113.7000");
		Store.CarSource c = car(owner);
		Store.Goods g = goods(owner, "水泥");
		SearchMode_IndexActivity home = startHome();
		// The map screen is opened only after the home screen has a location fix.
		waitFor(() -> MapViewActivity.currentLocation != null);
		home.findViewById(R.id.tv_mapmode).performClick();
		Intent mapIntent = shadowOf(home).getNextStartedActivity();
		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, mapIntent).setup().get();
		MapView mapView = (MapView) map.findViewById(R.id.mapView);

		// The owner was created at 34.8500, 113.7000, which is where the car source's marker is
		// expected.
		View info = waitForInfoWindow(mapView, 34.85, 113.70);
		assertEquals("王五", StartHomeTest.text(info, R.id.nameTV));
		assertEquals("9.6米 厢式车 普通货车", StartHomeTest.text(info, R.id.typeTV));
		info.performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(String.valueOf(c.carSourceId), detail.getStringExtra("carSourceId"));

		// Switching to the goods-owner tab reloads the markers. The same owner's goods sits at the
		// same point, so the same tap finds it.
		map.findViewById(R.id.authorGoodOwnerTV).performClick();
		info = waitForInfoWindow(mapView, 34.85, 113.70);
		assertEquals("普通货物 12吨", StartHomeTest.text(info, R.id.typeTV));
		info.performClick();
		detail = shadowOf(map).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(String.valueOf(g.goodsId), detail.getStringExtra("goodsId"));
	}

	/** 定位之前打开的地图：刷新、切页签、缩放都不崩；另开一个地图页再关掉，这一页的地图仍在 */
	@Test
	public void mapOpenedBeforeAFixAndASecondCopyClosed() {
		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class).setup().get();
		// A second map activity is created and destroyed straight away. The first one must still
		// handle refresh, tab changes and zoom without failing.
		Robolectric.buildActivity(MapViewActivity.class).setup().destroy();
		map.findViewById(R.id.mapRefreshIV).performClick();
		map.findViewById(R.id.allGoodOwnerTV).performClick();
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		float zoom = mapView.getMap().getMapStatus().zoom;
		map.findViewById(R.id.mapZoomInIV).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the main looper is idled, the zoom-in button has raised the zoom by exactly one
		// level.
		assertEquals(zoom + 1, mapView.getMap().getMapStatus().zoom, 0.01);
	}

	/** 在 lat,lng 处点地图，直到那里有标记并弹出信息窗 */
	private View waitForInfoWindow(MapView mapView, double lat, double lng) {
		// A one-element array lets the polling lambda hand the found view back, because a local
		// variable captured by a lambda cannot be reassigned.
		View[] info = new View[1];
		waitFor(() -> {
			MapStatus s = mapView.getMap().getMapStatus();
			// Pixels per degree of longitude is 256 times 2 to the zoom, divided by 360. At zoom
			// 18 that is 67108864 / 360, about 186414 px per degree.
			double ppd = 256 * Math.pow(2, s.zoom) / 360;
			// The point is offset from the view centre in proportion to its distance from the map
			// target. Latitude is subtracted because screen y grows downward. The conversion is
			// linear, which works here only because the point lies close to the target.
			float x = (float) (mapView.getWidth() / 2.0 + (lng - s.target.longitude) * ppd);
			float y = (float) (mapView.getHeight() / 2.0 - (lat - s.target.latitude) * ppd);
			long t = SystemClock.uptimeMillis();
			// Only an ACTION_UP is sent. The tap is repeated on every poll until the marker exists
			// and its window has a click listener.
			mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			info[0] = mapView.findViewById(R.id.mapInfoLL);
			return info[0] != null && info[0].hasOnClickListeners();
		});
		return info[0];
	}

	/** Job 33：单点地图显示车源位置，点标记出信息窗，点信息窗返回 */
	@Test
	public void onePointMapShowsTheCarAndClosesFromItsWindow() {
		startHome();
		waitFor(() -> MapViewActivity.currentLocation != null);
		Intent intent = new Intent().putExtra("isCarDetail", true).putExtra("latitude", "34.7480")
				.putExtra("longitude", "113.6130").putExtra("userName", "赵六").putExtra("vehicleLengthName", "6.8米")
				.putExtra("vehicleStatusName", "平板车").putExtra("vehicleTypeName", "冷藏车").putExtra("url", "");
		MyLocationActivity loc = Robolectric.buildActivity(MyLocationActivity.class, intent).setup().get();
		MapView mapView = (MapView) loc.findViewById(R.id.mapView);
		// The single-point map opens at zoom 18, centred on the latitude passed in the intent.
		assertEquals(18f, mapView.getMap().getMapStatus().zoom, 0.01);
		assertEquals(34.748, mapView.getMap().getMapStatus().target.latitude, 1e-6);
		// As in the earlier test, a second copy is built and destroyed. The zoom-out button on the
		// first copy still lowers the zoom from 18 to 17.
		Robolectric.buildActivity(MyLocationActivity.class, intent).setup().destroy();
		loc.findViewById(R.id.mapZoomOutIV).performClick();
		assertEquals(17f, mapView.getMap().getMapStatus().zoom, 0.01);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The map is centred on the car's position, so a tap at the middle of the view hits its
		// marker.
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
		View info = mapView.findViewById(R.id.mapInfoLL);
		assertEquals("赵六", StartHomeTest.text(info, R.id.nameTV));
		assertEquals("6.8米 平板车 冷藏车", StartHomeTest.text(info, R.id.typeTV));
		info.performClick();
		// Clicking the info window finishes the single-point map screen.
		assertTrue(loc.isFinishing());
	}

	/** Job 34：列表头像由 ImageLoader 从服务端替身的图片地址加载 */
	@Test
	public void listPictureIsLoadedFromTheServer() {
		Store.User owner = user("13800000004", "孙七", "34.80", "113.66");
		goods(owner, "木材");
		SearchMode_IndexActivity home = startHome();
		ListView list = (ListView) home.findViewById(R.id.list_view);
		// Passing a null convertView makes the adapter build row 0 afresh from its data.
		ImageView head = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.itemHeadIV);
		// The image first shows the default_img_pic resource. The wait ends once the drawable
		// comes from something else, which is the loaded picture.
		waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_img_pic);
		assertNotEquals(R.drawable.default_img_pic, shadowOf(head.getDrawable()).getCreatedFromResId());
	}
}

/*
 * Base class for the order, appraisal and address UI tests. Before each test it loads static data
 * and creates a goods-side user and a car-side user with coordinates. Its helpers seed a goods
 * source and a car source together, send one raw app request, place an order through that request
 * and read an order's state back from the server store. Both @Before methods run before any test
 * body, so goodsOwner and carOwner are set before pair, vehicle or order uses them.
 */
package com.zx.logistic.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.zx.logistic.AppTest;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Shared setup of the orders/appraisals/addresses tests: static data in the app's DB, users in the store. */
abstract class OrdersTestBase extends AppTest {

	@Before
	public void prepareStaticData() throws Exception {
		staticData();
	}

	/**
	 * Delegates to the two-argument user helper, then sets userType on the record it returned, so
	 * the caller holds that same record.
	 */
	Store.User user(String phone, String name, String userType) {
		Store.User u = user(phone, name);
		u.userType = userType;
		return u;
	}

	/** One request as the app sends it (HttpManager.postJson). */
	static String post(String inCode, Object... kv) throws Exception {
		// Varargs are read in pairs: even indexes are keys cast to String, odd ones are values. An
		// odd-length array fails on the last key, and a non-String key throws ClassCastException.
		// Example: post("30005", "userId", 7) sends content {userId=7}.
		Map<String, Object> content = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			content.put((String) kv[i], kv[i + 1]);
		}
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("inCode", inCode);
		req.put("tokenId", AppConfig.apiKey);
		req.put("content", content);
		return HttpManager.postJson(RuntimeEnvironment.getApplication(), req);
	}

	/** While down, the app's requests find nothing listening (a failed request); up points them back at the server. */
	void network(boolean up) {
		// Sets a process-wide static, so every later request from the app is affected until this
		// is called again with true.
		AppConfig.serverUrl = up ? server.intfUrl() : "http://127.0.0.1:1/intf";
	}

	static void confirmDialog() {
		// Runs pending main-looper work first, so the dialog the app posted is showing before the
		// latest AlertDialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	Store.User goodsOwner, carOwner;

	@Before
	public void people() {
		goodsOwner = user("13800000001", "张货主", "2");
		carOwner = user("13800000002", "李车主", "3");
		carOwner.longitude = "113.66";
		carOwner.latitude = "34.80";
	}

	/** A goods source and a car source (with its vehicle), ready for an order. */
	long[] pair(String goodsName, String plate) {
		// Seeding under the store's monitor keeps the goods, vehicle and car source from being
		// seen half-built by code that locks the same store.
		synchronized (server.store) {
			Store.Goods g = goods(goodsOwner, goodsName, 410000, 410100, 410105, 440000, 440100, 440106);
			g.weight = "10";
			g.deliveryBegin = "2030-01-02 08:00:00";
			Store.Vehicle v = vehicle(plate);
			Store.CarSource c = carSource(carOwner, plate, 410000, 410100, 0, 440000, 440100, 0);
			// Copies the vehicle's attributes onto the car source so the two agree; the array
			// returned is {goodsId, carSourceId}, the shape order expects.
			c.vehicleType = v.type; c.vehicleStatus = v.status; c.vehicleLength = v.length; c.vehicleLoad = v.load;
			return new long[] { g.goodsId, c.carSourceId };
		}
	}

	Store.Vehicle vehicle(String plate) {
		Store.Vehicle v = vehicle(carOwner.userId, plate);
		v.type = "1"; v.status = "1"; v.length = "6.8"; v.load = "10";
		return v;
	}

	/** An order made by the app's 30005 request of the given user; returns its id. */
	long order(Store.User by, long[] pair) throws Exception {
		post("30005", "userId", by.userId, "goodsId", String.valueOf(pair[0]), "carSourceId", String.valueOf(pair[1]));
		// Finds the new order by its goods id. If several orders share it, the last one iterated
		// wins, and 0 is returned when no order was made.
		long id = 0;
		for (Store.Order o : server.store.orders.values()) {
			if (o.goodsId == pair[0]) {
				id = o.orderId;
			}
		}
		return id;
	}

	String state(long orderId) {
		// Throws NullPointerException when no order has that id, for example the 0 that order
		// returns when nothing was made.
		return server.store.orders.get(orderId).state;
	}
}

package com.zx.logistic.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zx.logistic.AppTest;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.service.SysStaticDataService;
import com.zx.logistic.util.HttpManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Shared setup of the orders/appraisals/addresses tests: static data in the app's DB, users in the store. */
abstract class OrdersTestBase extends AppTest {

	@Before
	public void prepareStaticData() throws Exception {
		// the DB helpers are singletons; each test has a fresh application and database
		for (Class<?> c : new Class<?>[] { SysStaticDataDbUtil.class, CityDataDbUtil.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// the app fills its static data when the service sees a network
		Robolectric.buildService(SysStaticDataService.class).create().startCommand(0, 1);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> SysStaticDataDbUtil.getInstance(RuntimeEnvironment.getApplication())
				.queryNameValueMap("ORDER_STATE").size() == 6
				&& !CityDataDbUtil.getInstance(RuntimeEnvironment.getApplication()).queryProvinceIds().isEmpty());
	}

	Store.User user(String phone, String name, String userType) {
		Store.User u = new Store.User();
		u.userId = server.store.nextId();
		u.billId = phone;
		u.password = "123456";
		u.userType = userType;
		u.flag = "Y";
		u.linkMan = name;
		u.mobilePhone = phone;
		server.store.users.put(u.userId, u);
		return u;
	}

	static void login(Store.User u) {
		AppConfig.userId = u.userId;
		AppConfig.userType = u.userType;
		AppConfig.token = u.billId;
		AppConfig.userPhone = u.billId;
		AppConfig.userName = u.linkMan;
	}

	/** One request as the app sends it (HttpManager.postJson), off the main thread. */
	static String post(String inCode, Object... kv) throws Exception {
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

	static void confirmDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}

package com.zx.logistic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zx.logistic.AppTest;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.manager.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StaticDataServiceTest extends AppTest {

	/** Job 2: the application starts the service, which fills both tables and reads the config. */
	@Test
	public void applicationStartFillsCityAndCodeTables() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BaseApplication);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SysStaticDataService.class.getName(), started.getComponent().getClassName());
		SysStaticDataService.configVersion = 0;
		Robolectric.buildService(SysStaticDataService.class, started).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		final SysStaticDataDbUtil codes = SysStaticDataDbUtil.getInstance(app);
		final String[] types = { "USER_TYPE", "VEHICLE_STATUS", "VEHICLE_TYPE", "VEHICLE_LENGTH", "VEHICLE_LOAD",
				"CAR_PUB_STS", "GOODS_PUB_STS", "GOODS_TYPE", "ORDER_STATE", "CAR_SOURCE_TYPE", "VEHI_TRAILER",
				"CYCLE_DATA" };
		waitFor(() -> {
			for (String type : types) {
				if (!codes.isExistInSysStaticDataByType(type)) {
					return false;
				}
			}
			return SysStaticDataService.configVersion == 100;
		});
		waitFor(() -> CityDataDbUtil.getInstance(app).queryProvinceNames().contains("河南"));
		assertEquals("5", codes.queryNameValueMap("ORDER_STATE").get("已取消"));
		assertEquals("410105", CityDataDbUtil.getInstance(app).queryDistrictIds().get("金水区"));
	}
}

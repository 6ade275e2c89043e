/*
 * Checks that starting the application launches SysStaticDataService, and that the service fills
 * the code and city tables and reads its config value.
 */
package com.zx.logistic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zx.logistic.AppTest;
import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.manager.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StaticDataServiceTest extends AppTest {

	/** Job 2: the application starts the service, which fills both tables and reads the config. */
	@Test
	public void applicationStartFillsCityAndCodeTables() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BaseApplication);
		// The field is static and keeps its value across tests. Zeroing it means the wait below
		// passes only once this run's service has set it again.
		SysStaticDataService.locationDist = 0;
		staticData();
		waitFor(() -> SysStaticDataService.locationDist == 100);
		// Both lookups go through getInstance, which startServer reset, so they read the tables
		// this test's service filled.
		assertEquals("5", SysStaticDataDbUtil.getInstance(app).queryNameValueMap("ORDER_STATE").get("已取消"));
		assertEquals("410105", CityDataDbUtil.getInstance(app).queryDistrictIds().get("金水区"));
	}
}

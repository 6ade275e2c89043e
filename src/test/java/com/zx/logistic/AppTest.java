/*
 * Each Robolectric test gets a freshly started BackendServer, and the app's AppConfig is pointed
 * at its interface URL. The static fields the app keeps across screens are reset, so every test
 * begins logged out, with no location and no cached database helper. Subclasses put records
 * straight into server.store through user, goods, carSource and vehicle, and set a logged-in
 * AppConfig with loggedIn. They drive asynchronous screens with waitFor, which pumps the main
 * looper until a condition holds. staticData and serveApk prepare the two flows that need extra
 * setup: code-table loading by SysStaticDataService, and the version download.
 */
package com.zx.logistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zx.logistic.cache.CityDataDbUtil;
import com.zx.logistic.cache.SysStaticDataDbUtil;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.service.SysStaticDataService;
import com.zx.logistic.ui.SearchMode_IndexActivity;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Base of the app's tests: a fresh server replacement for each test, with the app pointed at it,
 * and the process-wide state of a freshly started app (logged out, no location fix, no open database).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * A new server is assigned in every startServer and stopped in stopServer. Subclasses read and
	 * change its store directly, both to arrange data and to check what the app sent.
	 */
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
		// This is set before any screen or service is built. Tests that swap in an unreachable URL
		// to force failures restore it from server.intfUrl().
		AppConfig.serverUrl = server.intfUrl();
		AppConfig.userId = -1L;
		AppConfig.isLoggedIn = false;
		AppConfig.profileComplete = "N";
		AppConfig.userType = "";
		AppConfig.userPhone = "";
		AppConfig.contactName = "";
		AppConfig.photoUrl = "";
		// The flag starts false. A test that needs the version check sets it to true itself.
		AppConfig.isNetworkAvailable = false;
		// These statics survive from one test to the next in the same JVM. Without this reset, a
		// place picked in an earlier test would still be selected.
		SearchMode_IndexActivity.currentProvince = SearchMode_IndexActivity.currentCity = SearchMode_IndexActivity.currentDistrict = "";
		MapViewActivity.currentLocation = null;
		// the database helpers are singletons, and each test has a fresh application and database
		for (Class<?> c : new Class<?>[] { SysStaticDataDbUtil.class, CityDataDbUtil.class }) {
			// Each helper class must declare a static field named exactly "instance". If it is
			// renamed, getDeclaredField throws NoSuchFieldException and every test fails in setup.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			// A null instance makes the next getInstance build a helper on the current test's
			// application rather than reuse one bound to an earlier, discarded application.
			f.set(null, null);
		}
	}

	@After
	public void stopServer() {
		// JUnit runs @After even when the test fails, so a server is never left running into the
		// next test.
		server.stop();
	}

	/**
	 * staticData waits on one "<type>dataPrepared" flag per entry. A code type that is missing
	 * from this list is not waited for.
	 */
	static final String[] CODE_TYPES = { "USER_TYPE", "VEHICLE_STATUS", "VEHICLE_TYPE", "VEHICLE_LENGTH", "VEHICLE_LOAD",
			"CAR_PUB_STS", "GOODS_PUB_STS", "GOODS_TYPE", "ORDER_STATE", "CAR_SOURCE_TYPE", "VEHI_TRAILER", "CYCLE_DATA" };

	/**
	 * Job 2 as the app runs it: the service that the application started fills the city table and
	 * the code tables once the network is up.
	 */
	protected static void staticData() {
		Application app = RuntimeEnvironment.getApplication();
		// This consumes the start intent recorded when the application was created. If no service
		// was started, started is null and the getComponent call throws before the assertion can
		// report it.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SysStaticDataService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run a started service by itself. The service is therefore built
		// from the same intent and taken through onCreate and onStartCommand, with flags 0 and
		// start id 1.
		Robolectric.buildService(SysStaticDataService.class, started).create().startCommand(0, 1);
		// The broadcast is sent only after startCommand, so anything the service set up while
		// starting is already in place to receive it.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// a table is complete when its flag is set, after all its rows ("<type>dataPrepared", "isDataPrepared")
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The flags may be set in any order, because waitFor re-evaluates the whole condition
		// after every looper pass.
		waitFor(() -> {
			for (String type : CODE_TYPES) {
				if (!prefs.getBoolean(type + "dataPrepared", false)) {
					return false;
				}
			}
			return prefs.getBoolean("isDataPrepared", false);
		});
	}

	/**
	 * The server replacement offers version {@code version} (forced when {@code forced} is 1) and
	 * serves its APK; when {@code signed}, that APK has this app's package and signature. Returns
	 * where the app saves the download.
	 */
	protected String serveApk(String version, int forced, boolean signed) throws IOException {
		// The file's content only needs to exist for the server to send it. System properties are
		// process-wide, so the server, running in this JVM, can read the path.
		File apk = File.createTempFile("logistic", ".apk");
		Files.write(apk.toPath(), new byte[] { 'P', 'K', 3, 4 });
		System.setProperty("logistic.apk", apk.getPath());
		server.store.setVersion(version, forced);
		// For version "2", this is the download subdirectory path followed by "logistic_2.apk". It
		// must be exactly the path the app saves to, because the archive info below is registered
		// under this string.
		String saved = FileUtil.getSubDirPath("download") + "logistic_" + version + ".apk";
		if (signed) {
			PackageInfo archive = new PackageInfo();
			archive.packageName = "com.zx.logistic";
			archive.signatures = new Signature[] { new Signature("0102") };
			ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
			// The installed package gets the same signature array as the archive. A comparison of
			// package name and signatures between the download and the installed app therefore
			// matches. When signed is false, nothing is registered at the saved path.
			pm.getInternalMutablePackageInfo("com.zx.logistic").signatures = archive.signatures;
			pm.setPackageArchiveInfo(saved, archive);
		}
		return saved;
	}

	/** A user in the server's store: an individual (type "3") with a complete profile, password "123456". */
	protected Store.User user(String phone, String name) {
		Store.User u = new Store.User();
		// nextId gives each record its own key, so several users in one test never overwrite each
		// other in the users map.
		u.userId = server.store.nextId();
		// The phone goes into both billId and mobilePhone. loggedIn copies billId into
		// AppConfig.userPhone.
		u.billId = u.mobilePhone = phone;
		u.linkMan = name;
		u.password = "123456";
		u.userType = "3";
		u.flag = "Y";
		u.createDate = Store.now();
		server.store.users.put(u.userId, u);
		return u;
	}

	/** A goods source of the owner in the store, published and looking for a car; route: six place codes. */
	protected Store.Goods goods(Store.User owner, String name, int... route) {
		// The record is built and put while the store's monitor is held. Code that synchronizes on
		// the same store never sees a half-filled goods source.
		synchronized (server.store) {
			Store.Goods g = new Store.Goods();
			g.goodsId = server.store.nextId();
			g.userId = owner.userId;
			g.setRoute(route);
			g.goodsName = name;
			g.goodsType = "1";
			g.weight = "12";
			g.isBidd = "0";
			g.deliveryBegin = "2030-01-02 00:00:00";
			g.pubDate = Store.now();
			g.pubSts = "1";
			server.store.goods.put(g.goodsId, g);
			return g;
		}
	}

	/** A car source of the owner in the store, published and looking for goods; route: six place codes. */
	protected Store.CarSource carSource(Store.User owner, String plate, int... route) {
		// The same lock as in goods. The carSourceId comes from the same nextId sequence, so it
		// never collides with a goods or user id.
		synchronized (server.store) {
			Store.CarSource c = new Store.CarSource();
			c.carSourceId = server.store.nextId();
			c.userId = owner.userId;
			c.setRoute(route);
			c.plateNumber = plate;
			c.carSourceType = "1";
			c.pubTime = Store.now();
			c.pubSts = "1";
			server.store.carSources.put(c.carSourceId, c);
			return c;
		}
	}

	/** A vehicle of the user in the store. */
	protected Store.Vehicle vehicle(long userId, String plate) {
		synchronized (server.store) {
			Store.Vehicle v = new Store.Vehicle();
			v.vehicleCode = server.store.nextId();
			v.userId = userId;
			v.plateNumber = plate;
			server.store.vehicles.put(v.vehicleCode, v);
			return v;
		}
	}

	/** The state a log-in leaves in AppConfig (LoginTask). */
	protected static void loggedIn(Store.User u) {
		// Only AppConfig's static fields change. No request reaches the server, and photoUrl keeps
		// the value startServer gave it.
		AppConfig.isLoggedIn = true;
		AppConfig.userId = u.userId;
		AppConfig.userPhone = u.billId;
		AppConfig.contactName = u.linkMan;
		AppConfig.userType = u.userType;
		AppConfig.profileComplete = u.flag;
	}

	/** Taps the list's footer, its "load more" row. */
	protected static void tapFooter(ListView list) {
		// The footer is taken to be the adapter's last position. For five rows plus a footer,
		// getCount() is 6 and position 5 is built, with no convertView, and clicked.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Runs the main looper until the condition holds (background work posts back to it). */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 15 seconds from the first check. fail throws an AssertionError, which
		// ends the loop and the test.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Idling runs the tasks that background work has posted to the main thread. Without
			// it, results would never reach the screens and the condition would stay false.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// InterruptedException is rethrown unchecked, because waitFor declares no
				// exceptions and its callers are lambdas and tests.
				throw new RuntimeException(e);
			}
		}
	}
}

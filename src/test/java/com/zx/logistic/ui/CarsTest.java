/*
 * Shared setup and UI driving for the vehicle and car source tests. Before each test it runs
 * staticData, then seeds the server's store with users, vehicles and car sources that carry fixed
 * defaults the subclasses' expected strings rely on. The widget helpers act the way a finger
 * would: clicks that must be handled, wheel drags, a confirmed date dialog and a gallery pick
 * served by a fake content cursor. After each synthetic event the main looper is idled, so pickers
 * settle before their text is read.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zx.logistic.AppTest;
import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.ui.map.MapViewActivity;
import com.zx.logistic.view.dialog.CityPickDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import backend.Store;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the vehicle and car source tests: a user, the dictionaries, pickers, photos. */
public abstract class CarsTest extends AppTest {

	@Before
	public void freshCaches() throws Exception {
		// Runs before every test in the subclasses.
		staticData();
	}

	/** A user in the server's store, logged in the way LoginTask fills AppConfig. */
	Store.User login(String phone, String name) {
		// Seeds the user and sets the logged-in state, so the screens opened after this see that
		// user.
		Store.User u = user(phone, name);
		loggedIn(u);
		return u;
	}

	/** The device position, as the home screen's location listener stores it. */
	void locate() {
		// A real location client is started only until its listener has stored one fix in
		// MapViewActivity.currentLocation. The field stays set after stop for the screens that
		// read it.
		LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
		client.registerLocationListener(new com.baidu.location.BDLocationListener() {
			public void onReceiveLocation(com.baidu.location.BDLocation location) {
				MapViewActivity.currentLocation = location;
			}

			public void onReceivePoi(com.baidu.location.BDLocation location) {
			}
		});
		client.start();
		waitFor(() -> MapViewActivity.currentLocation != null);
		client.stop();
	}

	@Override
	protected Store.Vehicle vehicle(long userId, String plate) {
		// These defaults are what the publish test expects back as 1/1/1/4.2/2 for a picked
		// vehicle.
		Store.Vehicle v = super.vehicle(userId, plate);
		v.status = "1";
		v.type = "1";
		v.trailer = "1";
		v.length = "4.2";
		v.load = "2";
		v.linkMan = "老王";
		return v;
	}

	/** A car source; sts is a CAR_PUB_STS code, daysAgo its publishing age. */
	Store.CarSource carSource(Store.User owner, String plate, String length, int daysAgo, String sts, int... route) {
		// route must hold four codes: start province, start city, destination province,
		// destination city. Counties are always 0, and fewer codes throw.
		Store.CarSource c = carSource(owner, plate, route[0], route[1], 0, route[2], route[3], 0);
		c.vehicleType = "2";
		c.vehicleStatus = "3";
		c.vehicleTrailer = "2";
		c.vehicleLength = length;
		c.vehicleLoad = "10";
		c.addedTel = owner.billId;
		c.addedMan = owner.linkMan;
		// daysAgo is multiplied by a long number of milliseconds per day. An int product would
		// overflow past 24 days; for example, 20 days is 1,728,000,000 ms.
		c.pubTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
		c.pubSts = sts;
		return c;
	}

	static void tap(Activity a, int id) {
		// performClick returns true only when a click listener ran, so a tap on an unwired view
		// fails here.
		assertTrue(a.findViewById(id).performClick());
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The content of the picker dialog just shown, once its wheels are filled. */
	static View dialog() {
		// Idling the main looper lets the dialog fill its wheels before they are read.
		View v = ((CityPickDialog) ShadowDialog.getLatestDialog()).getContentView();
		shadowOf(Looper.getMainLooper()).idle();
		return v;
	}

	/** Scrolls the wheel row by row, as a finger does, until it shows the text. */
	static void choose(View root, int wheelId, String text) {
		com.zx.logistic.view.addresspicker.ScrollerNumberPicker wheel = root.findViewById(wheelId);
		waitFor(() -> wheel.getListSize() > 0);
		// One row is taken as 40 density-independent pixels.
		float row = 40 * wheel.getResources().getDisplayMetrics().density;
		// The first drag moves a full list's height downward to reach the top. The loop then moves
		// one row up at a time, at most 50 rows, until the text shows.
		drag(wheel, row * wheel.getListSize());
		for (int i = 0; i < 50 && !text.equals(wheel.getSelectedText()); i++) {
			drag(wheel, -row);
		}
		assertEquals(text, wheel.getSelectedText());
	}

	private static void drag(View wheel, float dy) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one timestamp and a fixed x, so only the vertical offset dy
		// moves the wheel.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a picker field, picks the text on the wheel and confirms. */
	static void pick(Activity a, int field, String text, int confirm) {
		tap(a, field);
		View d = dialog();
		// Every picker these tests use keeps its wheel under the id carType.
		choose(d, R.id.carType, text);
		assertTrue(d.findViewById(confirm).performClick());
	}

	/** Picks a photo from the gallery the form opens. */
	static void photo(Activity a) throws Exception {
		tap(a, R.id.addCarPhoto1IV);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.selectPicTV).performClick());
		// A 40 by 30 JPEG is written to the cache dir under a time-based name, so repeated picks
		// do not collide.
		File file = new File(a.getCacheDir(), "car" + SystemClock.uptimeMillis() + ".jpg");
		try (FileOutputStream os = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		Uri picked = Uri.parse("content://gallery/images/" + file.getName());
		// The fake content cursor answers the picked Uri with the file's path in the DATA column.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { file.getPath() } });
		shadowOf(a.getContentResolver()).setCursor(picked, row);
		// Hands the form the gallery's RESULT_OK with the picked Uri, as if the chooser it started
		// had returned.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
	}

	static void pickDate(Activity a, int field) {
		tap(a, field);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stand-in for the device that hosts the app: starts the app under Robolectric from the manifest's
 * launcher, with the server replacement running, and walks it as a user does on a first start
 * (splash, guide pages, home) and on a later start (splash, home). It prints each screen's name
 * and saves a picture of each screen under target/screens/.
 * Run: mvn test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	private final File screens = new File(System.getProperty("host.screens", "target/screens"));
	private int shot;

	@Test
	public void run() throws Exception {
		BackendServer server = BackendServer.start();
		AppConfig.serverUrl = server.intfUrl();
		Application app = RuntimeEnvironment.getApplication();
		// The host runs the service the application started and tells it the network is up.
		Intent service = shadowOf(app).getNextStartedService();
		// Robolectric only records the intent passed to startService, unlike a device, which
		// creates and starts the service itself, so the service is built here and given one start
		// command.
		Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
				.create().startCommand(0, 1);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		System.out.println("First start");
		Activity home = start(app);
		home.finish();
		System.out.println("Later start");
		start(app);
		server.stop();
	}

	/** Starts the launcher activity and follows the screens it opens until the home screen. */
	private Activity start(Application app) throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		Activity activity = open(new Intent(launch).setClassName(app, info.activityInfo.name));
		while (true) {
			idle(4000);
			// Started activities are likewise only recorded, not launched as on a device; open
			// builds each recorded intent, and null means this screen started none.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager);
				if (pager == null) {
					return activity;
				}
				// The guide: swipe to the last page and tap its start button.
				for (int i = 1; i < pager.getAdapter().getCount(); i++) {
					pager.setCurrentItem(i);
					idle(500);
					save(activity);
				}
				pager.findViewById(R.id.guideFourButtonIV).performClick();
				continue;
			}
			activity = open(next);
		}
	}

	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println("Screen: " + cls.getSimpleName());
		idle(1500);
		save(activity);
		return activity;
	}

	private static void idle(long millis) {
		for (long done = 0; done < millis; done += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		screens.mkdirs();
		File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  saved " + file);
	}
}

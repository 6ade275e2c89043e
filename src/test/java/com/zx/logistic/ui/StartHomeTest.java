/*
 * Covers start-up and the home screen: the splash and its one-time guide, exit on a double back
 * press, the home list and order count, and location fill-in with throttled reporting. It also
 * covers pull-to-refresh, search routing per tab and its refusal without a destination, and the
 * login and profile gates on restricted buttons. The last group is the version check, with
 * download, signature check, install and refused forced update. Most tests seed the server store
 * or AppConfig statics, start the home screen through startHome, and then wait on asynchronous
 * results with waitFor or by advancing the main looper.
 */
package com.zx.logistic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.logistic.R;
import com.zx.logistic.config.AppConfig;
import com.zx.logistic.util.FileUtil;
import com.zx.logistic.view.dialog.CityPickDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** 启动、首页、定位、受限按钮、版本更新、退出（jobs 1, 3-8） */
public class StartHomeTest extends HomeFixture {

	/** Job 1：首次启动 启动页 → 引导页 → 首页；以后启动 启动页 → 首页 */
	@Test
	public void firstStartShowsGuideThenHome_laterStartsGoHome() {
		// setup() runs the splash; afterSplash then moves the clock past its wait.
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent guideIntent = afterSplash(splash);
		assertEquals(GuidActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, guideIntent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four pages. The looper is idled so the page change settles
		// before its button is clicked.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.guideFourButtonIV).performClick();
		assertEquals(SearchMode_IndexActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// A second splash, started after the guide was left, must go straight to the home screen.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(SearchMode_IndexActivity.class.getName(), afterSplash(again).getComponent().getClassName());
	}

	private Intent afterSplash(MainActivity splash) {
		// Advances the main looper by 3200 ms, then reads the activity the splash started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Job 8：首页按两次返回键退出应用 */
	@Test
	public void backTwiceOnHomeClosesTheApp() {
		SearchMode_IndexActivity home = startHome();
		// The first back press only warns. The second finishes the activity and kills the process,
		// which ShadowProcess records.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Job 3：首页列表来自 50002（新的在前），登录后显示订单数（30009） */
	@Test
	public void homeListsLatestSourcesAndLoggedInOrderCount() {
		Store.User owner = user("13800000001", "张三", "34.80", "113.66");
		Store.Goods g = goods(owner, "钢材");
		Store.CarSource c = car(owner);
		// An order where this user is both goods owner and car owner is stored, so the logged-in
		// count label is expected to read 1.
		Store.Order o = new Store.Order();
		o.orderId = server.store.nextId();
		o.goodsId = g.goodsId;
		o.carSourceId = c.carSourceId;
		o.goodsOwnerId = owner.userId;
		o.carOwnerId = owner.userId;
		o.state = "1";
		server.store.orders.put(o.orderId, o);
		AppConfig.isLoggedIn = true;
		AppConfig.userId = owner.userId;

		SearchMode_IndexActivity home = startHome();
		ListView list = (ListView) home.findViewById(R.id.list_view);
		// Two rows: the car source first, with its route shown as province and city, then the
		// goods.
		assertEquals(2, list.getAdapter().getCount());
		View carRow = list.getAdapter().getView(0, null, list);
		assertEquals("车源", text(carRow, R.id.itemKindTV));
		assertEquals("河南郑州市 → 北京市北京市", text(carRow, R.id.itemRouteTV));
		View goodsRow = list.getAdapter().getView(1, null, list);
		assertEquals("张三", text(goodsRow, R.id.itemNameTV));
		assertTrue(text(goodsRow, R.id.itemDetailTV).startsWith("钢材"));
		// The count arrives asynchronously, so the test waits on the label text before checking
		// that its container is visible.
		waitFor(() -> "1".equals(text(home.getWindow().getDecorView(), R.id.tv_myOrderCount)));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_myOrderCount).getVisibility());
	}

	/** 未登录时不显示订单数 */
	@Test
	public void loggedOutHomeHidesOrderCount() {
		SearchMode_IndexActivity home = startHome();
		assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_myOrderCount).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_up_myOrderCount).getVisibility());
	}

	/** Job 5 与 Job 4：定位填入始发地并上报（40064）；选目的地与"货源"后搜索打开货源结果页 */
	@Test
	public void locationFillsStart_pickedDestinationAndTabOpenResults() {
		// The user starts with empty coordinates, so any reported position stands out.
		Store.User me = user("13800000002", "李四", "", "");
		AppConfig.userPhone = me.billId;
		SearchMode_IndexActivity home = startHome();
		TextView source = (TextView) home.findViewById(R.id.sourceAddressTV);
		// The start field is filled from the location. The report then updates the user's latitude
		// in the store and records a lastLocationTime above 0.
		waitFor(() -> "河南 郑州市 金水区".equals(source.getText().toString()));
		waitFor(() -> "34.7997".equals(me.latitude));
		assertEquals("113.66", me.longitude);
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(home).getLong("lastLocationTime", 0) > 0);

		home.findViewById(R.id.destAddressTV).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CityPickDialog dialog = (CityPickDialog) ShadowDialog.getLatestDialog();
		// The destination dialog is confirmed without turning any wheel; the trimmed field then
		// reads 广东.
		dialog.getContentView().findViewById(R.id.destConfirm).performClick();
		TextView dest = (TextView) home.findViewById(R.id.destAddressTV);
		assertEquals("广东", dest.getText().toString().trim());

		// text2 selects the goods tab, so the search opens the goods results with the route split
		// into extras. text3 and text1 then send img_search to the bidding screen and the car
		// screen.
		home.findViewById(R.id.text2).performClick();
		home.findViewById(R.id.ll_img_search).performClick();
		Intent result = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchGoodsAnswerActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("isFromIndex", result.getStringExtra("TIPSTATU"));
		assertEquals("河南", result.getStringExtra("sourceProvinceStr"));
		assertEquals("郑州市", result.getStringExtra("sourceCityStr"));
		assertEquals("金水区", result.getStringExtra("sourceCountryStr"));
		assertEquals("广东", result.getStringExtra("destProvinceStr"));

		home.findViewById(R.id.text3).performClick();
		home.findViewById(R.id.img_search).performClick();
		assertEquals(SearchBidAnswerActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.text1).performClick();
		home.findViewById(R.id.img_search).performClick();
		assertEquals(SearchCarsAnswerActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** 上报之后 5 分钟内不再上报；之后移动超过 APP_LOCATION_DIST 米再上报新位置 */
	@Test
	public void positionIsReportedAgainOnlyAfterFiveMinutesAndAMove() {
		Store.User me = user("13800000005", "周八", "", "");
		AppConfig.userPhone = me.billId;
		SearchMode_IndexActivity home = startHome();
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(home).getLong("lastLocationTime", 0) > 0);
		assertEquals("34.7997", me.latitude);
		// After the first report, this system property supplies a different position.
		System.setProperty("logistic.location", "34.7480,113.6130");
		try {
			// Three seconds on, the latitude has not changed, because the last report is under
			// five minutes old.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals("34.7997", me.latitude);
			// Moving lastLocationTime six minutes back allows a new report. The loop advances the
			// looper one second at a time until the store holds 34.748, the new latitude with its
			// trailing zero dropped.
			PreferenceManager.getDefaultSharedPreferences(home).edit()
					.putLong("lastLocationTime", System.currentTimeMillis() - 6 * 60 * 1000).commit();
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return "34.748".equals(me.latitude);
			});
		} finally {
			// The property is cleared in finally so it cannot leak into later tests.
			System.clearProperty("logistic.location");
		}
	}

	/** 首页下拉松手后重新加载列表 */
	@Test
	public void pullingHomeDownReloadsTheList() {
		Store.User owner = user("13800000006", "吴九", "34.80", "113.66");
		goods(owner, "钢材");
		SearchMode_IndexActivity home = startHome();
		ListView list = (ListView) home.findViewById(R.id.list_view);
		assertEquals(1, list.getAdapter().getCount());
		goods(owner, "玻璃");
		View scroll = home.findViewById(R.id.myscrollview);
		// The pull is 120 dp in pixels, e.g. 240 px at density 2, so the gesture has the same
		// length on any screen.
		float pull = 120 * home.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// The gesture is a down at y 10 and an up 300 ms later, pull pixels lower, with no move
		// events between them.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The newer goods 玻璃 is listed first; its name is the first space-separated part of the
		// detail text.
		assertEquals("玻璃", text(list.getAdapter().getView(0, null, list), R.id.itemDetailTV).split(" ")[0]);
	}

	/** 没有目的地时搜索被拒绝，给出代码自己的提示 */
	@Test
	public void searchWithoutDestinationIsRefused() {
		SearchMode_IndexActivity home = startHome();
		home.findViewById(R.id.img_search).performClick();
		assertEquals("请先选地点", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** Job 6：未登录 → 登录/注册对话框；登录后（资料完善）打开发布车源 */
	@Test
	public void loggedOutUserLogsInThenGetsPublishCar() {
		SearchMode_IndexActivity home = startHome();
		home.findViewById(R.id.img_publishcar).performClick();
		clickPositive("您还未登录，请先登录或注册");
		// Login is started for a result with request code 101. Returning RESULT_OK, after the
		// statics mark the user logged in with a complete profile, resumes the publish-car action.
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(101, login.requestCode);

		AppConfig.isLoggedIn = true;
		AppConfig.profileComplete = "Y";
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals(PublishCarSourceActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// 菜单里登录的结果（124）到达一个没开过菜单的（重建的）首页
		home.onActivityResult(124, Activity.RESULT_OK, null);
		assertEquals(MyCarSourceActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 6：资料未完善 → 完善资料对话框 → 完善后打开我的订单 */
	@Test
	public void incompleteProfileCompletesThenGetsMyOrders() {
		AppConfig.isLoggedIn = true;
		AppConfig.userType = "3";
		SearchMode_IndexActivity home = startHome();
		home.findViewById(R.id.img_myorder).performClick();
		clickPositive("您的资料尚未完善，请先完善资料");
		// The profile step uses request code 121. Once it returns OK with the profile complete,
		// the my-orders action it blocked goes on.
		ShadowActivity.IntentForResult step = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(RegistStep2Activity.class.getName(), step.intent.getComponent().getClassName());
		assertEquals(121, step.requestCode);

		AppConfig.profileComplete = "Y";
		shadowOf(home).receiveResult(step.intent, Activity.RESULT_OK, null);
		assertEquals(MyOrderActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 7：服务端版本号更高时提示更新；确认后在通知里下载，与本应用同包同签名的安装包交给安装程序一次 */
	@Test
	public void newerServerVersionIsOfferedDownloadedAndInstalled() throws IOException {
		// The returned path is the file the install intent must point at.
		String apk = serveApk("2", 0, true);
		SearchMode_IndexActivity home = startHome();
		waitForDialog("检测到有版本更新，更新新版本？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertInstalledOnce(home, apk);
	}

	/** 强制更新（非 Wi-Fi）确认后带进度框下载，交给安装程序 */
	@Test
	public void confirmedForcedUpdateDownloadsAndInstalls() throws IOException {
		String apk = serveApk("3", 1, true);
		SearchMode_IndexActivity home = startHome();
		waitForDialog("请更新后再使用，取消会退出应用").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertInstalledOnce(home, apk);
	}

	private static void assertInstalledOnce(SearchMode_IndexActivity home, String apk) {
		// Waits for isUpdating to clear, then idles the looper so the posted install start runs.
		// Exactly one ACTION_VIEW intent with the package-archive type must point at the served
		// file.
		waitFor(() -> !home.isUpdating);
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk, install.getData().getPath());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** 下载的安装包与本应用签名不同：删除，不安装 */
	@Test
	public void downloadedApkSignedOtherwiseIsNotInstalled() throws IOException {
		serveApk("2", 0, false);
		SearchMode_IndexActivity home = startHome();
		waitForDialog("检测到有版本更新，更新新版本？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !home.isUpdating);
		shadowOf(Looper.getMainLooper()).idle();
		// A signature mismatch ends with the busy toast, no install, and logistic_2.apk deleted
		// from the download directory.
		assertEquals("服务器忙，请稍后再试....", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(new File(FileUtil.getSubDirPath("download") + "logistic_2.apk").exists());
	}

	/** 版本号不高于本机时不提示，当天不再检查 */
	@Test
	public void sameVersionIsNotOffered() {
		SearchMode_IndexActivity home = startHome();
		// A lastCheckVersionTime above 0 shows the check has finished; after that, no showing
		// AlertDialog may carry the update message.
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(home).getLong("lastCheckVersionTime", -1) > 0);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof AlertDialog && d.isShowing()
					&& "检测到有版本更新，更新新版本？".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
		}
	}

	/** 强制更新（非 Wi-Fi）：取消即关闭应用 */
	@Test
	public void refusedForcedUpdateClosesTheApp() {
		// No apk is served, because the negative button closes the app instead of downloading.
		server.store.setVersion("3", 1);
		SearchMode_IndexActivity home = startHome();
		waitForDialog("请更新后再使用，取消会退出应用").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	private AlertDialog waitForDialog(String message) {
		// A one-element array lets the lambda hand the dialog out. String.valueOf turns a null
		// message into the text null instead of throwing.
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing()
						&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
					found[0] = (AlertDialog) d;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private void clickPositive(String message) {
		waitForDialog(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper after the click so the activity the button starts is recorded
		// before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		// The cast is unchecked, so the id must name a TextView under root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
